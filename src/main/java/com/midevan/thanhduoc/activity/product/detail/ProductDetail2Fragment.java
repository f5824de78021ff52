/*
 * Shows a product's image and two HTML descriptions, filled by a detail request through
 * ProductDetailPresenter. The product arrives serialized in the argument bundle that
 * createInstance builds, and onCreate reads it back. onCreateView finds the views, loads the
 * image, attaches the presenter and requests details by the product id. notifyGetDetailSuccess
 * renders the content and contentEn fields and replaces the held product with the fetched one. The
 * fragment also observes the shared ImportRangeRepository, so each import-range change refetches
 * the details until onDestroyView unregisters it.
 */
package com.midevan.thanhduoc.activity.product.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.guide_detail.GuideDetailActivity;
import com.midevan.thanhduoc.activity.product.observer.ImportRangeRepository;
import com.midevan.thanhduoc.activity.product.observer.RepositoryObserver;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.model.ImportRangeItem;
import com.midevan.thanhduoc.model.Product;

public class ProductDetail2Fragment extends BaseFragment  implements ProductDetailContract.IProductDetailView, RepositoryObserver {
    public static final String TAG = ProductDetail2Fragment.class.getSimpleName();
    /**
     * Bundle key written by createInstance and read back in onCreate.
     */
    private static String KEY_PRODUCT = "KEY_PRODUCT";


    private ImageView imvProduct;
    private TextView tvDes1;
    private TextView tvDes2;
    private TextView tvViewGuide;
    private Product product;

    /**
     * One presenter per fragment; onAttach in onCreateView links it to this view before getDetail
     * runs.
     */
    private ProductDetailPresenter mPresenter = new ProductDetailPresenter();
    /**
     * Process-wide repository; the registration made in onCreateView is undone in onDestroyView.
     */
    private ImportRangeRepository importRangeRepository = ImportRangeRepository.getInstance();

    public static ProductDetail2Fragment createInstance(Product product) {
        ProductDetail2Fragment fragment = new ProductDetail2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PRODUCT, product);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ProductDetail2Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.onCreate();
        // Without arguments there is no product to show, so the fragment pops itself off the back
        // stack.
        if (getArguments() != null) {
            product=(Product) getArguments().getSerializable(KEY_PRODUCT);
        }else{
            popStackFragment();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_2_product, container, false);
        findView(view);
        initData();
        mPresenter.onAttach(this);
        mPresenter.onCreate();
        // The numeric id is sent as a string, e.g. id 42 becomes "42".
        mPresenter.getDetail(String.valueOf(product.getId()));
        importRangeRepository.registerObserver(this);
        return view;
    }

    private void initData() {
        if(product==null){
            popStackFragment();
        }
        ImageLoader.load(product.getImageUrl(),0,0, imvProduct);
    }

    private void findView(View view) {
        imvProduct = view.findViewById(R.id.imv_product);
        tvDes1 = view.findViewById(R.id.tv_description);
        tvDes2 = view.findViewById(R.id.tv_description2);
        tvViewGuide = view.findViewById(R.id.tv_view_guide);
        tvViewGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), GuideDetailActivity.class);
                // Passes the product held at click time, which is the fetched one once a detail
                // request has succeeded.
                intent.putExtra("data",product);
                startActivity(intent);
            }
        });
    }


    @Override
    public void notifyGetDetailSuccess(Product product) {
        // Html.fromHtml turns the server's HTML markup into styled text for display.
        tvDes1.setText(Html.fromHtml(product.getContent()));
        tvDes2.setText(Html.fromHtml(product.getContentEn()));
        // Later guide clicks and refetches use this fetched product instead of the one from the
        // arguments.
        this.product=product;
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerObserver in onCreateView, so each view creation adds one registration
        // and each destruction removes it.
        importRangeRepository.removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onUserDataChanged(ImportRangeItem data) {
        // The changed range data is not used; the product is simply refetched by its id.
        mPresenter.getDetail(String.valueOf(product.getId()));
    }
}
