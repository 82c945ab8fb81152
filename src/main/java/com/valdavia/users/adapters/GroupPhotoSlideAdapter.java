/*
 * Pages through a list of RecommendBean items, one inflated slide per page showing a photo, a
 * name, an optional price and an optional reason. instantiateItem builds each page, attaches it to
 * the container and returns the root view as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it. Glide loads the photo, and its listener swaps the progress
 * bar for the image once the picture is ready. getUrl gives callers the bean behind a page, with
 * bounds checks.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valdavia.users.R;
import com.valdavia.users.beans.RecommendBean;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class GroupPhotoSlideAdapter extends PagerAdapter {

    /**
     * Held as given, not copied. A null list yields zero pages, so instantiateItem is only reached
     * with a non-null list.
     */
    private List<RecommendBean> urls;
    private Context context;

    public GroupPhotoSlideAdapter(Context context, List<RecommendBean> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated root view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_group_photo_slide, container, false);
        final ImageView photoIv = view.findViewById(R.id.photo_iv);
        final ProgressBar pg =  view.findViewById(R.id.progress_bar);
        final TextView name =  view.findViewById(R.id.name);
        final TextView price =  view.findViewById(R.id.tv_price);
        final TextView desc =  view.findViewById(R.id.desc);
        // The price view is written only when a price exists; otherwise it keeps its layout text.
        // The name is set in both branches.
        if(!TextUtils.isEmpty(urls.get(position).getPrice())){
            name.setText(urls.get(position).getName());
            price.setText("¥"+urls.get(position).getPrice());
        }else{
            name.setText(urls.get(position).getName());
        }

        // An empty reason leaves desc at its layout text; otherwise a fixed label is put in front
        // of the reason.
        if(!TextUtils.isEmpty(urls.get(position).getReason())){
            desc.setText("推荐理由："+urls.get(position).getReason());
        }

        // The same placeholder is shown while loading and on error, and fitCenter scales the whole
        // image to fit inside the view.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.list_default_img);
        options.error(R.drawable.list_default_img);
        options.fitCenter();
        Glide.with(context).load(this.urls.get(position).getPic())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide apply the error drawable itself; the progress
                        // bar is left as it is.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        photoIv.setVisibility(View.VISIBLE);
                        pg.setVisibility(View.INVISIBLE);
                        // Returning false here lets Glide still put the drawable into photoIv
                        // after the visibility swap.
                        return false;
                    }
                })
                .into(photoIv);
        // The page is added to the container before it is returned, as the PagerAdapter contract
        // requires for the pager to show it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    public RecommendBean getUrl (int position){

        // Returns null for a null list or for any position outside 0..size-1, for example position
        // 3 of a 3-item list.
        return this.urls != null && position >= 0 && position < this.urls.size() ? this.urls.get(position) : null;
    }

}
