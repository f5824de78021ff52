/*
 * Fetches products, slider images and video articles through the API manager that BasePresenter
 * provides, and hands each result to the attached IProductListContract view. onCreate must run
 * before getAllProductLoadmore, because it creates the ProductRequest that call reuses and
 * changes. Each callback first checks isAttachView and returns if the view is gone, so responses
 * that arrive after detach are dropped. Product paging turns an offset into a 1-based page number.
 */
package com.midevan.thanhduoc.activity.product.list;

import android.util.Log;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.request.product.ProductRequest;
import com.midevan.thanhduoc.data.rest.response.ArticleResponse;
import com.midevan.thanhduoc.data.rest.response.SliderResponse;
import com.midevan.thanhduoc.data.rest.response.product.ListProductResponse;
import com.midevan.thanhduoc.model.ImportRangeItem;
import com.midevan.thanhduoc.model.SliderItem;
import com.midevan.thanhduoc.utils.Constance;

import java.util.ArrayList;
import java.util.List;

public class ProductPresenter extends BasePresenter<IProductListContract.IProductListView> implements IProductListContract.IProductListPresenter {
    /**
     * Reused across calls, so fields persist: a range id set by an earlier call stays on the
     * request when a later call passes null.
     */
    private ProductRequest productRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        productRequest = new ProductRequest();
    }

    @Override
    public void getAllProduct(final ImportRangeItem item) {

    }

    @Override
    public void getAllProductLoadmore(int limit, int offset, boolean isOnlyRefresh, Integer importRangeId) {
        // isOnlyRefresh only skips showLoading; success and fail still call hideLoading.
        if (!isOnlyRefresh) {
            getView().showLoading();
        }
        // pages are 1-based
        int page = offset / limit + 1;

        if (importRangeId != null) {
            productRequest.setImport_range_id(importRangeId);
        }
        // limit and page go on the request and also as separate arguments; e.g. offset 40 with
        // limit 20 gives page 3, an offset that is not a multiple of limit rounds down, and a
        // limit of 0 throws ArithmeticException in the division.
        productRequest.setLimit(limit);
        productRequest.setPage(page);
        getApiManager().getProductByCondition(productRequest, limit, page, new ApiCallback<ListProductResponse>() {
            @Override
            public void success(ListProductResponse response) {
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                // A null product list means the view gets no list callback, so its offset and
                // paging state stay as they were.
                if (response.getData().getListProduct() != null) {
                    getView().notifyGetListSuccess(response.getData().getListProduct());
                }
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                // A failure is shown as a toast with the error message and is not retried.
                getView().showToast(error.getMessage());
            }
        });
    }

    @Override
    public void getTopSlider() {
        // Slider 1 fills the top slider; a failure is only logged and the view is left as it was.
        getApiManager().getSlider(1, new ApiCallback<SliderResponse>() {
            @Override
            public void success(SliderResponse response) {
                if (!isAttachView()) {
                    return;
                }
                getView().getTopSliderSuccess(convertSlider(response));
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()) {
                    return;
                }
                Log.e("getTopSlider", "Fail");
            }
        });
    }

    @Override
    public void getBottomSlider() {
        // Slider 2 fills the bottom slider, with the same log-only failure handling.
        getApiManager().getSlider(2, new ApiCallback<SliderResponse>() {
            @Override
            public void success(SliderResponse response) {
                if (!isAttachView()) {
                    return;
                }
                getView().getBottomSliderSuccess(convertSlider(response));
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()) {
                    return;
                }
                Log.e("getBottomSlider", "Fail");
            }
        });
    }

    @Override
    public void getVideo() {
        getView().showLoading();
        // Video fetching is not paged: always the first 20 video-type articles from offset 0.
        int limit = 20;
        int offset = 0;
        getApiManager().getArticle(Constance.TYPE_SLUG.VIDEO, limit, offset, new ApiCallback<ArticleResponse>() {
            @Override
            public void success(ArticleResponse response) {
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                if (response.getData().getArticles() != null) {
                    getView().getVideoSuccess(response.getData().getArticles());
                }
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
            }
        });
    }

    /**
     * Keeps only each item's image source, in response order.
     */
    private List<String> convertSlider(SliderResponse response) {
        List<String> urls = new ArrayList<>();
        for (SliderItem item : response.getSliderItems()) {
            urls.add(item.getImageSrc());
        }
        return urls;
    }
}
