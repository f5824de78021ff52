/*
 * Renders articles as rows, each with its created time, name and an icon chosen by category. The
 * list is held by reference, so the activity's clear and addAll show up here once it notifies the
 * adapter. Each holder forwards row taps to the ArticleListener with the row's current adapter
 * position.
 */
package com.midevan.thanhduoc.activity.article;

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
import com.midevan.thanhduoc.utils.Constance;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder>{

    /**
     * Shared with the activity rather than copied; a null list counts as zero rows.
     */
    private List<Article> guideList;
    /**
     * EVENT_BUSINESS, which gets the news icon, is used until setType_slug is called.
     */
    private Constance.TYPE_SLUG type_slug = Constance.TYPE_SLUG.EVENT_BUSINESS;
    /**
     * Must be set before any row can be tapped, since the click handler calls it directly.
     */
    private ArticleListener articleListener;

    public ArticleAdapter(List<Article> guideList) {
        this.guideList = guideList;
    }

    public ArticleAdapter(List<Article> guideList, Constance.TYPE_SLUG type_slug) {
        this.guideList = guideList;
        this.type_slug = type_slug;
    }

    /**
     * Only rows bound after this call pick up the new icon.
     */
    public void setType_slug(Constance.TYPE_SLUG type_slug) {
        this.type_slug = type_slug;
    }

    public void setArticleListener(ArticleListener articleListener) {
        this.articleListener = articleListener;
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return guideList == null ? 0 : guideList.size();
    }

    class ArticleHolder extends RecyclerView.ViewHolder{

        TextView tvTime, tvTitle;
        ImageView imv_primary;
        /**
         * One Calendar per holder, reused on every bind for DateUtil.
         */
        Calendar cal = Calendar.getInstance();
        private String[] dayOfWeeds;

        public ArticleHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            imv_primary = itemView.findViewById(R.id.imv_primary);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // Weekday names are read from resources once per holder, not once per bind.
            dayOfWeeds = itemView.getContext().getResources().getStringArray(R.array.day_of_weeds);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the position at tap time, which is -1 (NO_POSITION)
                    // while the row has no adapter position.
                    articleListener.onClickItem(getAdapterPosition());
                }
            });
        }

        void bind(int position){
            Article article = guideList.get(position);
            // createdAt is handed over together with the pattern yyyy-MM-dd HH:mm:ss that
            // describes how it is written.
            tvTime.setText(DateUtil.formatDateHeader(dayOfWeeds, cal, article.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
            tvTitle.setText(article.getName());
            // VIDEO gets the video icon; the four other categories share the news icon.
            switch (type_slug){
                case VIDEO:
                    ImageLoader.load(R.drawable.ic_video, imv_primary);
                    break;
                case FEED_BACK:
                case TRAINING:
                case SUCCESS_STORY:
                case EVENT_BUSINESS:
                    ImageLoader.load(R.drawable.ic_news, imv_primary);
                    break;
            }
        }
    }

    public interface ArticleListener{
        void onClickItem(int position);
    }
}
