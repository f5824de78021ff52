/*
 * Shows video articles as thumbnail-and-name cards and passes taps to a listener. It starts with
 * no items until setDatas supplies a list.
 */
package com.midevan.thanhduoc.activity.product.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.model.Article;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ItemViewHolder> {
    private List<Article> mList;
    private OnVideoClickListener event;

    VideoListAdapter(OnVideoClickListener event) {
        this.event = event;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row rebinds;
     * passing null empties the strip through getItemCount.
     */
    void setDatas(List<Article> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
    
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView imgPhoto;
        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
        }
        
        void bind(Article article) {
            // The grey rounded background is passed to ImageLoader in both image-id arguments.
            ImageLoader.load(article.getThumbnailSrc(), R.drawable.bg_grey_grey_radius_8, R.drawable.bg_grey_grey_radius_8, imgPhoto);
            tvName.setText(article.getName());
            // Set again on each bind so a recycled holder reports its current article; with a null
            // listener taps are ignored.
            itemView.setOnClickListener(v -> {
                if (event != null) {
                    event.onVideoClicked(article);
                }
            });
        }
    }

    public interface OnVideoClickListener {
        void onVideoClicked(Article article);
    }
}
