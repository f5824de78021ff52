/*
 * Shows one category of articles as a list that loads more pages on scroll, with the category
 * picked by an ordinal index passed in the launching intent. onCreate attaches the activity to
 * ArticlePresenter, finds the views, then sets the toolbar title, adapter and listeners and asks
 * for the first page. The presenter calls back notifyGetArticleSuccess, which appends to the list
 * the adapter shares and advances offset. EndlessRecyclerView's load-more callback then requests
 * the next page. A tapped row opens its video URL in another app for VIDEO, and WebViewActivity
 * for every other category.
 */
package com.midevan.thanhduoc.activity.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.WebViewActivity;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.custom_view.endless_recycler.EndlessRecyclerView;
import com.midevan.thanhduoc.model.Article;
import com.midevan.thanhduoc.utils.Constance;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends BaseActivity implements IArticleContract.IArticleView {

    CustomToolbarTitle customToolbarTitle;
    EndlessRecyclerView rcvGuide;
    ArticlePresenter articlePresenter = new ArticlePresenter();
    private ArticleAdapter articleAdapter;
    private List<Article> articles = new ArrayList<>();
    /**
     * Count of articles loaded so far; the presenter turns it into a page number, and it marks
     * where newly added rows start.
     */
    private int offset;
    private Constance.TYPE_SLUG typeSlug;
    public static final String KEY_SLUG = "KEY_SLUG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // Attach must come before initData, because initData asks the presenter for articles and
        // the presenter reports back through its view.
        articlePresenter.onAttach(this);
        // initView must run first, since initData uses customToolbarTitle and rcvGuide.
        initView();
        initData();
    }

    private void initData() {
        // The extra is an index into TYPE_SLUG.values(), so 0 picks the first declared constant;
        // -1 is the default when no extra is given.
        int position = getIntent().getIntExtra(KEY_SLUG, -1);
        if (position >= 0 && position < Constance.TYPE_SLUG.values().length){
            typeSlug = Constance.TYPE_SLUG.values()[position];
        }
        switch (typeSlug){
            case VIDEO:
                customToolbarTitle.setTitle(getString(R.string.video_guild));
                break;
            case TRAINING:
                customToolbarTitle.setTitle(getString(R.string.train_marketing));
                break;
            case EVENT_BUSINESS:
                customToolbarTitle.setTitle(getString(R.string.business_event));
                break;
            case SUCCESS_STORY:
                customToolbarTitle.setTitle(getString(R.string.success_story));
                break;
            case FEED_BACK:
                customToolbarTitle.setTitle(getString(R.string.feed_back));
                break;
        }
        articleAdapter = new ArticleAdapter(articles);
        rcvGuide.setAdapter(articleAdapter);
        // The adapter uses the slug to choose each row's icon.
        articleAdapter.setType_slug(typeSlug);
        customToolbarTitle.setListener(new CustomToolbarTitle.OnClickBackListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });
        rcvGuide.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(EndlessRecyclerView recyclerView) {
                // Passing true means no loading indicator is shown for later pages.
                articlePresenter.getArticles(typeSlug, offset, 20, true);
            }
        });
        // First request, with offset still 0, which shows the loading indicator.
        articlePresenter.getArticles(typeSlug, offset, 20, false);
        articleAdapter.setArticleListener(new ArticleAdapter.ArticleListener() {
            @Override
            public void onClickItem(int position) {
                initClickItem(position);
            }
        });
    }

    private void initView() {
        customToolbarTitle = findViewById(R.id.cus_toolbar_title);
        rcvGuide = findViewById(R.id.rcv_guide);
        rcvGuide.setLayoutManager(new LinearLayoutManager(this));
        rcvGuide.setHasFixedSize(true);
    }

    @Override
    public void notifyGetArticleSuccess(List<Article> articles) {
        // An offset of 0 means this is the first page, so any earlier rows are dropped.
        if (offset == 0) {
            this.articles.clear();
        }
        if (articles.size() > 0) {
            int itemCount = articles.size();
            this.articles.addAll(articles);
            // The range starts at the old offset, which equals the list size before addAll; e.g.
            // offset 20 plus 15 new items marks rows 20 to 34.
            articleAdapter.notifyItemRangeChanged(offset, itemCount);
            // A page shorter than 20 is the last one; in the example offset becomes 35 and loading
            // stops with DONE.
            if (itemCount < 20) {
                offset += itemCount;
                rcvGuide.setLoading(EndlessRecyclerView.ScrollType.DONE);
            } else {
                offset += 20;
                rcvGuide.setLoading(EndlessRecyclerView.ScrollType.IN_PROGRESS);
            }
        } else {
            // An empty page also ends loading.
            rcvGuide.setLoading(EndlessRecyclerView.ScrollType.DONE);
        }
    }

    @Override
    public void notifyGetArticleFail(String msgError) {
        // On failure the list and offset stay as they were.
        showToast(msgError);
    }

    private void initClickItem(int position) {
        // VIDEO rows hand their video URL to any app that handles ACTION_VIEW; the others send the
        // web URL and the article name as extras.
        if (typeSlug.equals(Constance.TYPE_SLUG.VIDEO)){
            Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse(articles.get(position).getVideoUrl()));
            startActivity( browse );
        }
        else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("KEY_URL", articles.get(position).getUrlWebView());
            intent.putExtra("KEY_TITLE", articles.get(position).getName());
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Detaching before super makes the presenter drop replies that arrive after the screen is
        // gone.
        articlePresenter.onDetach();
        super.onDestroy();
    }
}
