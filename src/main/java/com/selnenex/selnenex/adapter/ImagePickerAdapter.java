/*
 * Feeds a RecyclerView grid of picked images. The visible count is capped at maxImgCount, and each
 * bind either shows the add cell, for the marker path, or loads the image file with Glide. Every
 * cell's click passes its path to the one listener, which may be set before or after binding.
 */
package com.selnenex.selnenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.MImage;

import java.util.List;

/**
 * 发布商品的图片格: one cell per chosen image; the item whose path is "default_add" is the add
 * button. A tap reports the cell's path.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Marker path compared with each MImage path; an entry built with MImage.of(ADD_PATH) renders
     * as the add button rather than an image.
     */
    private static final String ADD_PATH = "default_add";

    private Context mContext;
    private List<MImage> mData;
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context context, List<MImage> data, int maxImgCount) {
        mContext = context;
        mData = data;
        this.maxImgCount = maxImgCount;
    }

    /**
     * The listener is read at click time, so setting or replacing it later also affects cells that
     * are already bound.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The caller keeps the list at most maxImgCount long.
     */
    @Override
    public int getItemCount() {
        // Entries past the cap are never shown; for example, 10 entries with maxImgCount 9 give 9
        // cells, and the tenth is hidden.
        return Math.min(mData.size(), maxImgCount);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false);
        return new SelectedPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        final String path = mData.get(position).getPath();
        // Calling equals on the constant means a null path falls through to the image branch
        // instead of throwing here.
        if (ADD_PATH.equals(path)) {
            // Cancels any Glide load still pending for this recycled holder, so an earlier image
            // can't arrive after the cell has turned into the add button.
            Glide.clear(holder.ivImg);
            holder.ivImg.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            Glide.with(mContext).load(path).centerCrop().into(holder.ivImg);
        }
        // A new listener is set on every bind, so the click captures this position's path and not
        // the one a recycled holder had before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, path);
                }
            }
        });
    }

    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvAdd;

        /**
         * Looks both child views up once per holder, so binding avoids repeated findViewById
         * calls.
         */
        SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }
}
