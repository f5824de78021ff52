/*
 * Fetches one page of articles for a category and passes the outcome to the attached view. It
 * turns the row offset into a page number, shows loading only for the first request, and ignores
 * replies that arrive after the view has detached.
 */
package com.midevan.thanhduoc.activity.article;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.ArticleResponse;
import com.midevan.thanhduoc.utils.Constance;

public class ArticlePresenter extends BasePresenter<IArticleContract.IArticleView> implements IArticleContract.IArticlePresenter{
    @Override
    public void getArticles(Constance.TYPE_SLUG typeSlug, int offset, int limit, boolean isLoadmore) {
        if (!isLoadmore){
            getView().showLoading();
        }
        // pages are 1-based, 20 items per page
        int page = offset/20 + 1;
        // e.g. offset 40 gives page 3. limit goes to the API separately, but the page maths
        // assumes 20 per page.
        getApiManager().getArticle(typeSlug, limit, page, new ApiCallback<ArticleResponse>() {
            @Override
            public void success(ArticleResponse response) {
                // The screen may have been destroyed while the request was running.
                if (!isAttachView()){
                    return;
                }
                getView().hideLoading();
                // A null article list hides loading without notifying the view, so the list stays
                // as it was.
                if (response.getData().getArticles() != null) {
                    getView().notifyGetArticleSuccess(response.getData().getArticles());
                }
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()){
                    return;
                }
                getView().hideLoading();
                getView().notifyGetArticleFail(error.getMessage());
            }
        });
    }
}
