/*
 * Shows chosen images in a grid, each with a delete icon when editing is allowed. While editing
 * with fewer than selectMax images, one extra trailing cell fires the add callback. Row count and
 * view type both follow from the list size and canEdit. The delete listener receives the clicked
 * item and its current adapter position.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valdavia.users.R;
import com.valdavia.users.beans.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 写评价时的图片网格：已选图片（可删除）+ 末尾的“添加图片”格
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * This is the image cap: once the list reaches 9, the add cell disappears.
     */
    private int selectMax = 9;
    private boolean canEdit;
    private onAddPicClickListener mOnAddPicClickListener;
    private delImgClickListener mDelImgClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface delImgClickListener {
        void delImgClick(LocalMedia localMedia, int index);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener, boolean canEdit) {
        this.context = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
        this.canEdit = canEdit;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list != null ? list : new ArrayList<LocalMedia>();
    }

    public void setDelImgClickListener(delImgClickListener delImgClickListener) {
        this.mDelImgClickListener = delImgClickListener;
    }

    /**
     * The add cell sits at index list.size(), one past the last image, and no position qualifies
     * when canEdit is false.
     */
    private boolean showAddItem(int position) {
        return canEdit && position == list.size();
    }

    @Override
    public int getItemCount() {
        // Example: 4 images while editing gives 5 rows, the fifth being the add cell, while 9
        // images gives 9 rows and no add cell.
        if (canEdit && list.size() < selectMax) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showAddItem(position) ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout, and only the binding differs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageIv.setImageResource(R.drawable.ic_add);
            // INVISIBLE rather than GONE keeps the delete icon's space, so the add cell lays out
            // like a picture cell.
            holder.delIv.setVisibility(View.INVISIBLE);
            holder.imageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The path is the first non-empty one of the compressed path, the original path and the
        // cloud URL, tried in that order.
        String path = media.getCompressPath();
        if (TextUtils.isEmpty(path)) {
            path = media.getPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = media.getCloudUrl();
        }
        Glide.with(context).load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.list_default_img).error(R.drawable.list_default_img))
                .into(holder.imageIv);
        // This clears any add-cell listener left on a recycled holder, so tapping a picture never
        // opens the picker.
        holder.imageIv.setOnClickListener(null);
        holder.delIv.setVisibility(canEdit ? View.VISIBLE : View.INVISIBLE);
        holder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live position is read at click time because rows may have shifted since
                // binding, and the bounds check ignores taps that fall past the images.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size() && mDelImgClickListener != null) {
                    mDelImgClickListener.delImgClick(list.get(index), index);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageIv;
        ImageView delIv;

        ViewHolder(View view) {
            super(view);
            imageIv = view.findViewById(R.id.grid_img_iv);
            delIv = view.findViewById(R.id.grid_del_iv);
            // The delete drawable never changes, so it is set once per holder.
            delIv.setImageResource(R.drawable.ic_clear);
        }
    }
}
