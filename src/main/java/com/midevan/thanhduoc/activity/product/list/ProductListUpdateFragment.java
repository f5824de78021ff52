/*
 * Builds the product home screen: top and bottom image sliders, an embedded web page, a horizontal
 * video strip, a three-column preview of the first 6 products and a link to the full list.
 * onCreate requests the products before any view exists, while onCreateView finds the views and
 * then starts the slider and video requests. Each result returns through an IProductListContract
 * view callback that fills its widget. No load-more listener is set on the preview grid, so
 * fetches from here always start at offset 0, including the refetch when ImportRangeRepository
 * reports a new import range.
 */
package com.midevan.thanhduoc.activity.product.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.activity.product.detail.ProductDetailFragment;
import com.midevan.thanhduoc.activity.product.observer.ImportRangeRepository;
import com.midevan.thanhduoc.activity.product.observer.RepositoryObserver;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.custom_view.CustomSlider;
import com.midevan.thanhduoc.custom_view.TouchyWebView;
import com.midevan.thanhduoc.custom_view.endless_recycler.EndlessRecyclerView;
import com.midevan.thanhduoc.model.Article;
import com.midevan.thanhduoc.model.ImportRangeItem;
import com.midevan.thanhduoc.model.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductListUpdateFragment extends BaseFragment implements IProductListContract.IProductListView, RepositoryObserver {
    public static final String TAG = ProductListUpdateFragment.class.getSimpleName();
    private List<Product> listProduct;
    private EndlessRecyclerView rcvProduct;
    private RecyclerView rcvVideos;
    private VideoListAdapter adapterVideos;
    private ProductListAdapter productListAdapter;
    private ProductPresenter mPresenter = new ProductPresenter();
    private CustomSlider topSlider, bottomSlider;
    private TouchyWebView touchyWebView;
    private TextView tv_more_product;
    private ImportRangeRepository importRangeRepository = ImportRangeRepository.getInstance();
    /**
     * May be null, in which case the presenter does not set a range filter on the request.
     */
    private Integer importRangeId;
    /**
     * Products already shown; 0 makes the next result replace the preview.
     */
    private int offset = 0;

    public static ProductListUpdateFragment createInstance() {
        return new ProductListUpdateFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        importRangeId = AppCache.getInstance().getCurrentImportRange();
        mPresenter.onAttach(this);
        mPresenter.onCreate();

        offset = 0;
        // The preview needs only 6 products: limit 6 and offset 0 become page 1 in the presenter.
        mPresenter.getAllProductLoadmore(6, 0, false, importRangeId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_product, container, false);
        initView(view);
        initData();
        initRCVVideos();
        return view;
    }


    /**
     * Tapping a video gives its URL to an ACTION_VIEW intent, leaving the system to choose the app
     * that opens it.
     */
    private void initRCVVideos() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvVideos.setLayoutManager(layoutManager);
        rcvVideos.setNestedScrollingEnabled(false);


        adapterVideos = new VideoListAdapter(article -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(article.getVideoUrl()));
            startActivity(intent);
        });
        rcvVideos.setAdapter(adapterVideos);

        // The presenter shows loading and fetches the first 20 video-type articles; adapterVideos
        // must exist before the result arrives.
        mPresenter.getVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        importRangeRepository.registerObserver(this);
    }

    private void initData() {
        // Both slider results only touch slider views, which initView has already found.
        mPresenter.getTopSlider();
        mPresenter.getBottomSlider();

        listProduct = new ArrayList<>();
        // A tap opens the product's detail fragment in the host, titled with the product name; the
        // cast requires the host to be ProductActivity.
        productListAdapter = new ProductListAdapter(listProduct, product -> {
            ProductDetailFragment productDetailFragment = ProductDetailFragment.createInstance(product);
            ((ProductActivity)getActivityOf()).startFragment(product.getName(), true, productDetailFragment, ProductDetailFragment.TAG, true);
        });
        rcvProduct.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rcvProduct.setAdapter(productListAdapter);
        rcvProduct.setNestedScrollingEnabled(false);
    }

    private void initView(View view) {
        rcvProduct = view.findViewById(R.id.rcv_product);
        rcvVideos = view.findViewById(R.id.rcvVideos);
        topSlider = view.findViewById(R.id.slider_top);
        bottomSlider = view.findViewById(R.id.slider_bottom);
        touchyWebView = view.findViewById(R.id.web_content);
        tv_more_product = view.findViewById(R.id.tv_more_product);

        // JavaScript and automatic image loading are on for the embedded page.
        touchyWebView.getSettings().setJavaScriptEnabled(true);
        touchyWebView.getSettings().setLoadsImagesAutomatically(true);
        // Links followed inside the page are loaded into this same web view.
        touchyWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading indicator is hidden once the page finishes.
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        touchyWebView.loadUrl("https://pharmacy.example/bai-viet/gioi-thieu");
        touchyWebView.setNestedScrollingEnabled(false);

        // Opens MoreListProductFragment, which pages through the full list on its own.
        tv_more_product.setOnClickListener(v -> {
            MoreListProductFragment moreListProductFragment = MoreListProductFragment.createInstance();
            ((ProductActivity)getActivityOf()).startFragment("Danh sách sản phẩm", true, moreListProductFragment, MoreListProductFragment.TAG, true);
        });
    }

    @Override
    public void notifyGetListSuccess(List<Product> products) {
        // Offset 0 means a fresh load, so earlier rows are dropped before appending.
        if (offset == 0) {
            listProduct.clear();
        }
        if (products.size() > 0) {
            int itemAdded = products.size();
            listProduct.addAll(products);
            productListAdapter.notifyItemRangeChanged(offset, itemAdded);

            // With pages of 6, a full page is still under 20: 6 items give offset 6 and DONE.
            if (itemAdded < 20) {
                offset += itemAdded;
                rcvProduct.setLoading(EndlessRecyclerView.ScrollType.DONE);
            } else {
                offset += 20;
                rcvProduct.setLoading(EndlessRecyclerView.ScrollType.IN_PROGRESS);
            }
        } else {
            // An empty result leaves offset unchanged; on a fresh load the preview has already
            // been cleared.
            rcvProduct.setLoading(EndlessRecyclerView.ScrollType.DONE);
        }
    }

    @Override
    public void getTopSliderSuccess(List<String> urls) {
        // Each slider gets its image URLs in response order.
        topSlider.initViewPagerBanner(urls);
    }

    @Override
    public void getBottomSliderSuccess(List<String> urls) {
        bottomSlider.initViewPagerBanner(urls);
    }

    @Override
    public void getVideoSuccess(List<Article> articles) {
        // Replaces the whole video list at once.
        adapterVideos.setDatas(articles);
    }

    @Override
    public void onDestroyView() {
        importRangeRepository.removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onUserDataChanged(ImportRangeItem importRangeItem) {
        // Resetting offset makes the coming result clear the old preview before the new range's
        // first 6 products are shown.
        offset = 0;
        this.importRangeId = importRangeItem.getId();
        mPresenter.getAllProductLoadmore(6, offset, false, this.importRangeId);
    }
}
