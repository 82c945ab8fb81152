/*
 * Shows a shop's photos in up to three two-column grids (store front, kitchen, hall), each fed by
 * a list of image URL strings read from the launching intent's extras. initView does all the
 * wiring: it reads the three lists, and for each non-empty list sets up a grid with a
 * PhotoGalleryAdapter whose click callback opens PhotoSlideAct with the tapped position and that
 * section's full list. A list that is missing or empty hides its section. The back icon registers
 * this activity as its click listener, and widgetClick finishes the activity for that id.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavia.users.R;
import com.valdavia.users.adapters.PhotoGalleryAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.ui.GridItemDecoration;

import java.util.ArrayList;

/**
 * 店铺相册展示
 */
public class WShopEnvironmentAct extends BaseActivity {

    /**
     * Extra keys under which callers put an ArrayList<String> of URLs; any key left out leaves its
     * list null and that section hidden.
     */
    public static final String KEY_STORE_PICS = "storePics";
    public static final String KEY_KITCHEN_PICS = "kitchenPics";
    public static final String KEY_HALL_PICS = "hallPics";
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
    @BindView(R.id.storePicsRv)
    RecyclerView storePicsRv;
    @BindView(R.id.storePicsLayout)
    LinearLayout storePicsLayout;
    @BindView(R.id.kitchenPicsRv)
    RecyclerView kitchenPicsRv;
    @BindView(R.id.kitchenPicsLayout)
    LinearLayout kitchenPicsLayout;
    @BindView(R.id.environmentPicsRv)
    RecyclerView environmentPicsRv;
    @BindView(R.id.environmentPicsLayout)
    LinearLayout environmentPicsLayout;

    /**
     * Column count for all three GridLayoutManagers, so photos are laid out two per row.
     */
    private final int spanCount = 2;//每行图片数量
    /**
     * Spacing value handed to every grid's GridItemDecoration.
     */
    private final int dividerInDp = 15;
    /**
     * Null until initView reads the extras; the click callbacks read these fields when a photo is
     * tapped.
     */
    private ArrayList<String> storePicUrls;
    private ArrayList<String> kitchenPicUrls;
    private ArrayList<String> hallPicUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_wshop_environment;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // The title is set once and stays the same whichever sections end up visible.
        titleTv.setText("店铺门面照");
        backIv.setOnClickListener(this);
        // With no extras at all, all three lists stay null and every section is hidden.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            storePicUrls = extras.getStringArrayList(KEY_STORE_PICS);
            kitchenPicUrls = extras.getStringArrayList(KEY_KITCHEN_PICS);
            hallPicUrls = extras.getStringArrayList(KEY_HALL_PICS);
        }

        // A null list and an empty list are treated alike: both take the else branch and hide the
        // section.
        if (storePicUrls != null && storePicUrls.size() > 0) {
            // Nested scrolling is turned off, so this grid does not join nested scrolling with its
            // parent views.
            storePicsRv.setNestedScrollingEnabled(false);
            storePicsRv.setLayoutManager(new GridLayoutManager(this, spanCount));
            storePicsRv.addItemDecoration(new GridItemDecoration(this, dividerInDp, false));
            // The dp_120 dimension resource, read in pixels and passed to the adapter together
            // with the URLs.
            int height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
            PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(this, storePicUrls, height);
            // A tap sends the whole store list plus the index, so PhotoSlideAct gets every store
            // photo; for example a tap reported as position 2 sends "position"=2 and all store
            // URLs, not just one.
            adapter.setListener(new PhotoGalleryAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position) {
                    ArrayList<String> urls = storePicUrls;
                    Bundle b = new Bundle();
                    b.putInt("position", position);
                    b.putStringArrayList("urls", urls);
                    WShopEnvironmentAct.this.startActivity(PhotoSlideAct.class, b);
                }
            });
            storePicsRv.setAdapter(adapter);
        } else {
            // GONE removes the section from the layout, so it takes up no space.
            storePicsLayout.setVisibility(View.GONE);
        }

        // Same setup as the store grid, built from the kitchen list.
        if (kitchenPicUrls != null && kitchenPicUrls.size() > 0) {
            kitchenPicsRv.setNestedScrollingEnabled(false);
            kitchenPicsRv.setLayoutManager(new GridLayoutManager(this, spanCount));
            kitchenPicsRv.addItemDecoration(new GridItemDecoration(this, dividerInDp, false));
            int height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
            PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(this, kitchenPicUrls, height);
            adapter.setListener(new PhotoGalleryAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position) {
                    ArrayList<String> urls = kitchenPicUrls;
                    Bundle b = new Bundle();
                    b.putInt("position", position);
                    b.putStringArrayList("urls", urls);
                    WShopEnvironmentAct.this.startActivity(PhotoSlideAct.class, b);
                }
            });
            kitchenPicsRv.setAdapter(adapter);
        } else {
            kitchenPicsLayout.setVisibility(View.GONE);
        }

        // The hall list feeds the section whose views are named environment.
        if (hallPicUrls != null && hallPicUrls.size() > 0) {
            environmentPicsRv.setNestedScrollingEnabled(false);
            environmentPicsRv.setLayoutManager(new GridLayoutManager(this, spanCount));
            environmentPicsRv.addItemDecoration(new GridItemDecoration(this, dividerInDp, false));
            int height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
            PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(this, hallPicUrls, height);
            adapter.setListener(new PhotoGalleryAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position) {
                    ArrayList<String> urls = hallPicUrls;
                    Bundle b = new Bundle();
                    b.putInt("position", position);
                    b.putStringArrayList("urls", urls);
                    WShopEnvironmentAct.this.startActivity(PhotoSlideAct.class, b);
                }
            });
            environmentPicsRv.setAdapter(adapter);
        } else {
            environmentPicsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected Handler[] getHandlers() {
        return null; //no handlers
    }

    @Override
    public void widgetClick(View v) {
        // Only the back icon is handled; clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

}
