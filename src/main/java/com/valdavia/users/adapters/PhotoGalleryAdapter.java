/*
 * Displays a grid of images from URL strings. Each cell is an ImageView built in code that fills
 * its column at the fixed height given to the constructor, and each URL is passed to
 * Tools.loadImgCenterCrop when its cell is bound. loadMore either adopts a new list or appends to
 * the existing one, and taps report the cell's adapter position to the listener.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdavia.users.tools.Tools;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends RecyclerView.Adapter {
    private ArrayList<String> urls;
    private Context context;
    private OnPhotoClickListener listener;
    /**
     * Pixel height used in every cell's layout params.
     */
    private int height;



    public PhotoGalleryAdapter(Context context, ArrayList<String> urls, int height) {
        this.context = context;
        this.urls = urls;
        this.height = height;
    }

    /**
     * The first call with no list adopts the given list itself and refreshes everything. Later
     * calls append and announce only the new range: with 10 shown and 5 added, positions 10 to 14
     * are reported. A null argument with a list already present changes nothing.
     */
    public void loadMore(ArrayList<String> urls) {
        if (this.urls == null) {
            this.urls = urls;
            notifyDataSetChanged();
        } else {
            // This must be read before addAll, because it is the start of the inserted range.
            int itemCount = getItemCount();
            if (urls != null) {
                this.urls.addAll(urls);
                notifyItemRangeInserted(itemCount, urls.size());
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        return new PhotoHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder) {
            PhotoHolder ph = (PhotoHolder) holder;
            String url = urls.get(position);
            Tools.loadImgCenterCrop(context, url, ph.photoIv);
        }
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv;

        PhotoHolder(View itemView) {
            super(itemView);
            photoIv = (ImageView) itemView;
            initView();
        }

        void initView() {
            GridLayoutManager.LayoutParams layoutParams=new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT,height);
            photoIv.setLayoutParams(layoutParams);
            photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after cells exist still gets
                    // taps.
                    if (listener != null) {
                        listener.onPhotoClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    /**
     * Returns the adapter's own list, not a copy, and changes made to it are not announced.
     */
    public ArrayList<String> getUrls() {
        return urls;
    }


    public OnPhotoClickListener getListener() {
        return listener;
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }
}
