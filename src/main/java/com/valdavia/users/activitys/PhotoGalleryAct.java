/*
 * Shows a two-column grid of photos and opens PhotoSlideAct at the photo the user taps. The title
 * and the URL list come from the starting intent's extras. doBusiness builds a PhotoGalleryAdapter
 * once and registers this activity as its click listener. onPhotoClick reads the URL list back
 * from that adapter rather than from the intent, so the slide screen gets whatever list the
 * adapter holds.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;
import com.valdavia.users.adapters.PhotoGalleryAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.ui.GridItemDecoration;

import java.util.ArrayList;

public class PhotoGalleryAct extends BaseActivity implements PhotoGalleryAdapter.OnPhotoClickListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.gallery_rv)
    RecyclerView galleryRv;
    @BindView(R.id.spring_view)
    SpringView springView;

    /**
     * Number of columns in the grid, used by the GridLayoutManager in initView.
     */
    private final int spanCount = 2;
    /**
     * Spacing passed to GridItemDecoration, named in dp.
     */
    private final int dividerInDp = 15;

    @Override
    public int getLayout() {
        setSheetStatusBar();
        return R.layout.act_photo_gallery;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.white));
        backIv.setOnClickListener(this);
        galleryRv.setLayoutManager(new GridLayoutManager(this, spanCount));
        galleryRv.addItemDecoration(new GridItemDecoration(this, dividerInDp, false));
    }

    @Override
    public void doBusiness(Context mContext) {
        // With no extras nothing is shown: the title stays unset and no adapter is attached.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            titleTv.setText(title);
            ArrayList<String> urls = bundle.getStringArrayList("urls");
            // Reuses an adapter already on the RecyclerView, so running this again does not
            // replace the list or the listener.
            PhotoGalleryAdapter adapter = getPhotoGalleryAdapter();
            if (adapter == null) {
                // Fixed item height in pixels, converted from the dp_120 dimension resource and
                // handed to the adapter.
                int height = this.getResources().getDimensionPixelOffset(R.dimen.dp_120);
                adapter = new PhotoGalleryAdapter(this, urls, height);
                adapter.setListener(this);
                galleryRv.setAdapter(adapter);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    private PhotoGalleryAdapter getPhotoGalleryAdapter() {
        // Returns null when no adapter is set or when it is some other adapter type; callers treat
        // null as nothing to show.
        RecyclerView.Adapter adapter = galleryRv.getAdapter();
        PhotoGalleryAdapter ad = null;
        if (adapter != null && adapter instanceof PhotoGalleryAdapter) {
            ad = (PhotoGalleryAdapter) adapter;
        }
        return ad;
    }

    @Override
    public void onPhotoClick(int position) {
        PhotoGalleryAdapter adapter = getPhotoGalleryAdapter();
        if (adapter != null) {
            // position indexes this list, so both are sent together to PhotoSlideAct under
            // "position" and "urls".
            ArrayList<String> urls = adapter.getUrls();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putStringArrayList("urls", urls);
            startActivity(PhotoSlideAct.class, bundle);
        }
    }
}
