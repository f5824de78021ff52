/*
 * Shows a product's image, short description and price, and lets a user who is not an admin pick a
 * quantity and add the product to the cart. The product comes serialized in the arguments from
 * createInstance. onCreateView binds the views and fills them from that product and the stored
 * user, then attaches ProductDetailPresenter and requests fresh details. notifyGetDetailSuccess
 * stores the fetched product without redrawing. Ordering updates the local AppCache cart and also
 * calls the server with the current import range. The fragment observes ImportRangeRepository from
 * onCreateView until onDestroy, so import-range changes refetch the product.
 */
package com.midevan.thanhduoc.activity.product.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.guide_detail.GuideDetailActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.activity.product.observer.ImportRangeRepository;
import com.midevan.thanhduoc.activity.product.observer.RepositoryObserver;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.base.type.UserStatus;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.custom_view.PickupOrderView;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.ImportRangeItem;
import com.midevan.thanhduoc.model.Product;
import com.midevan.thanhduoc.model.User;
import com.midevan.thanhduoc.utils.CommonUtil;

/**
 * Implements both the marker view interface and the detail view contract, so
 * ProductDetailPresenter can attach to it.
 */
public class ProductDetailFragment extends BaseFragment implements IProductDetailContract.IProductView, RepositoryObserver, ProductDetailContract.IProductDetailView {
    public static final String TAG = ProductDetailFragment.class.getSimpleName();
    /**
     * Bundle key shared by createInstance and onCreate.
     */
    private static String KEY_PRODUCT = "KEY_PRODUCT";
    private ImageView imvProduct;
    private TextView tvPrice;
    private TextView tvDescription;
    /**
     * Quantity picker; its count is read at click time for both the local cart entry and the
     * server request.
     */
    private PickupOrderView pkCountOrder;
    private Button btnOrder;
    private Button btn_order_now;

    private Product product;
    /**
     * Read from shared preferences under "USER" in initData; it stays null when initData returns
     * early because there is no product.
     */
    private User user;
    private ProductDetailPresenter mPresenter = new ProductDetailPresenter();
    private ImportRangeRepository importRangeRepository = ImportRangeRepository.getInstance();
    private LinearLayout llPickup;

    public static ProductDetailFragment createInstance(Product product) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PRODUCT, product);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_product, container, false);
        initView(view);
        // initData runs before the presenter is attached, so the screen first shows the fields of
        // the product that was passed in.
        initData();
        mPresenter.onAttach(this);
        mPresenter.onCreate();
        mPresenter.getDetail(String.valueOf(product.getId()));
        importRangeRepository.registerObserver(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.onCreate();
        // Without arguments the product stays null, and initData then skips filling the views.
        if (getArguments() != null) {
            product= (Product) getArguments().getSerializable(KEY_PRODUCT);
        }
    }

    private void initData() {
        if(product==null){
            return;
        }
        user = MainApplication.getAppComponent().getSharePreManager().get("USER", User.class);
        ImageLoader.load(product.getImageUrl(),0,0, imvProduct);
        tvDescription.setText(product.getShortContent());
        // The distribution price is used when present and converted with intValue before currency
        // formatting; otherwise the plain price is formatted.
        if(product.getDistribution_price()!=null)
            tvPrice.setText(CommonUtil.currencyVnd(product.getDistribution_price().intValue()));
        else
            tvPrice.setText(CommonUtil.currencyVnd(product.getPrice()));

        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only ACTIVE users may order; any other status just shows the error_order
                // message.
                if(user.getStatus()==UserStatus.ACTIVE){
                    // user type 0 must pick an import range before ordering
                    if(getUserType() == UserType.CTV) {
                        // AppCache holds the selected range for the whole process; returning here
                        // leaves both the cart and the server untouched.
                        if (AppCache.getInstance().getCurrentImportRange() == null) {
                            Toast.makeText(getContext(), "Vui lòng chọn hạn mức", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Stores the chosen quantity on the product object before it is cached, so the
                    // cart entry carries the count.
                    product.setCountPicker(pkCountOrder.getCount());
                    // The local cart is updated before the server call and is kept whatever its
                    // outcome.
                    AppCache.getInstance().addItemToCard(product);
                    // For user types other than CTV the range passed here may be null, since only
                    // CTV is checked above.
                    MainApplication.getAppComponent().getApiManager().
                            addItemToCart(String.valueOf(product.getId()), pkCountOrder.getCount(), AppCache.getInstance().getCurrentImportRange(), new ApiCallback<BaseResponse>() {
                                @Override
                                public void success(BaseResponse response) {
                                    Log.d("addItem", "success");
                                    Toast.makeText(getActivityOf(), R.string.product_added_to_cart, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void fail(ANError error) {
                                    Log.d("addItem", "fail" + error.getMessage());
                                    // The server's error message is shown to the user as it is.
                                    Toast.makeText(getActivityOf(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }else{
                    Toast.makeText(getActivityOf(), R.string.error_order, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView(View view) {
        imvProduct = view.findViewById(R.id.imv_product);
        tvPrice = view.findViewById(R.id.tv_promotion_price);
        tvDescription = view.findViewById(R.id.tv_description);
        pkCountOrder = view.findViewById(R.id.pk_count_order);
        btnOrder = view.findViewById(R.id.btn_order);
        btn_order_now = view.findViewById(R.id.btn_order_now);
        TextView btnViewDetail = view.findViewById(R.id.btn_view_detail);
        llPickup = view.findViewById(R.id.ll_temp);

        // The cast means the host activity must be a ProductActivity; the full-description
        // fragment receives the product held at click time.
        btnViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ProductActivity)getActivityOf()).startFragment(product.getName(), true, ProductDetail2Fragment.createInstance(product),
                        ProductDetail2Fragment.TAG,true);
            }
        });

        TextView tvViewGuide = view.findViewById(R.id.tv_view_guide);
        // Opens the usage guide with the current product under the extra key "data".
        tvViewGuide.setOnClickListener(v -> {
            Intent intent=new Intent(getActivity(), GuideDetailActivity.class);
            intent.putExtra("data",product);
            startActivity(intent);
        });
        // user type 1 cannot order from this screen
        if (MainApplication.getAppComponent().getSharePreManager().get("USER_TYPE", Integer.class).intValue() == UserType.ADMIN){
            btnOrder.setVisibility(View.GONE);
            btn_order_now.setVisibility(View.GONE);
            llPickup.setVisibility(View.GONE);
        }else{
            // btn_order_now is hidden in both branches, so only btnOrder and the picker row change
            // with the user type.
            btnOrder.setVisibility(View.VISIBLE);
            btn_order_now.setVisibility(View.GONE);
            llPickup.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Pairs with registerObserver in onCreateView; observation lasts until the fragment itself is
     * destroyed, not just its view.
     */
    @Override
    public void onDestroy() {
        importRangeRepository.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onUserDataChanged(ImportRangeItem data) {
        // The new range data is ignored; the product is refetched by its id and delivered to
        // notifyGetDetailSuccess.
        mPresenter.getDetail(String.valueOf(product.getId()));
    }

    @Override
    public void notifyGetDetailSuccess(Product product) {
        // Only the field is replaced: the image, price and description keep the values set in
        // initData, while later clicks use the fetched product.
        this.product=product;
    }
}
