/*
 * Links the article screen to its presenter: the presenter gets a category, offset, limit and
 * load-more flag, and the view gets back either a list or an error message.
 */
package com.midevan.thanhduoc.activity.article;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.model.Article;
import com.midevan.thanhduoc.utils.Constance;

import java.util.List;

public interface IArticleContract {
    interface IArticleView extends IView{
        void notifyGetArticleSuccess(List<Article> articles);
        void notifyGetArticleFail(String msgError);
    }

    interface IArticlePresenter{
        void getArticles(Constance.TYPE_SLUG typeSlug, int offset, int limit, boolean isLoadmore);
    }
}
