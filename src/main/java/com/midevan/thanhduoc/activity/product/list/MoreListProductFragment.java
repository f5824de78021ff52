/*
 * Shows the whole product catalogue as a three-column endless grid, fetched 20 products at a time
 * through ProductPresenter. onCreate requests the first page before any view exists, and the
 * result is then written into the list and adapter that onCreateView builds through initData.
 * offset counts the products already shown: scrolling to the end requests the next page from it,
 * and notifyGetListSuccess advances it. While the fragment is registered with
 * ImportRangeRepository, a change of import range resets offset to 0 and refetches, so the next
 * result replaces the grid.
 */
package com.midevan.thanhduoc.activity.product.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.activity.product.detail.ProductDetailFragment;
import com.midevan.thanhduoc.activity.product.observer.ImportRangeRepository;
import com.midevan.thanhduoc.activity.product.observer.RepositoryObserver;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.custom_view.endless_recycler.EndlessRecyclerView;
import com.midevan.thanhduoc.model.Article;
import com.midevan.thanhduoc.model.ImportRangeItem;
import com.midevan.thanhduoc.model.Product;

import java.util.ArrayList;
import java.util.List;

public class MoreListProductFragment extends BaseFragment implements IProductListContract.IProductListView, RepositoryObserver {
    public static final String TAG = MoreListProductFragment.class.getSimpleName();
    private List<Product> listProduct;
    private EndlessRecyclerView rcvProduct;
    private ProductListAdapter productListAdapter;
    private ProductPresenter mPresenter = new ProductPresenter();
    private ImportRangeRepository importRangeRepository = ImportRangeRepository.getInstance();
    /**
     * May be null, in which case the presenter does not set a range filter on the request.
     */
    private Integer importRangeId;
    /**
     * Count of products already appended; serves as the next request's offset and as the adapter
     * notification start, and 0 means the next result replaces the list.
     */
    private int offset = 0;

    public static MoreListProductFragment createInstance() {
        return new MoreListProductFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        importRangeId = AppCache.getInstance().getCurrentImportRange();
        mPresenter.onAttach(this);
        mPresenter.onCreate();

        offset = 0;
        // First page: limit 20 and offset 0 become page 1 in the presenter, and since this is not
        // a refresh the presenter shows the loading indicator.
        mPresenter.getAllProductLoadmore(20, 0, false, importRangeId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_product_more, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is registered here and removed in onDestroyView, so range changes reach
        // this fragment only in between.
        importRangeRepository.registerObserver(this);
        ((ProductActivity)getActivityOf()).setTitleToolbar("Danh sách sản phẩm");
    }

    private void initData() {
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
        // Next page starts at the current offset: after one full page offset is 20, so the
        // presenter computes page 20 / 20 + 1 = 2.
        rcvProduct.setOnLoadMoreListener(view -> mPresenter.getAllProductLoadmore(20, offset, false, importRangeId));
    }

    private void initView(View view) {
        rcvProduct = view.findViewById(R.id.rcvProduct);
    }

    @Override
    public void notifyGetListSuccess(List<Product> products) {
        // Offset 0 means a fresh load (first page or range change), so earlier rows are dropped
        // before the new ones are appended.
        if (offset == 0) {
            listProduct.clear();
        }
        if (products.size() > 0) {
            int itemAdded = products.size();
            listProduct.addAll(products);
            productListAdapter.notifyItemRangeChanged(offset, itemAdded);

            // A page shorter than 20 is taken as the last one: offset grows by the real count and
            // the list stops asking for more, e.g. 13 items after 40 gives offset 53 and DONE.
            if (itemAdded < 20) {
                offset += itemAdded;
                rcvProduct.setLoading(EndlessRecyclerView.ScrollType.DONE);
            } else {
                offset += 20;
                rcvProduct.setLoading(EndlessRecyclerView.ScrollType.IN_PROGRESS);
            }
        } else {
            // An empty result also ends paging and leaves offset unchanged; on a fresh load the
            // list has already been cleared.
            rcvProduct.setLoading(EndlessRecyclerView.ScrollType.DONE);
        }
    }

    @Override
    public void onDestroyView() {
        importRangeRepository.removeObserver(this);
        super.onDestroyView();
    }

    /**
     * Sliders and videos are not shown on this screen, so their result callbacks do nothing.
     */
    @Override
    public void getTopSliderSuccess(List<String> urls) {

    }

    @Override
    public void getBottomSliderSuccess(List<String> urls) {

    }

    @Override
    public void getVideoSuccess(List<Article> articles) {

    }

    @Override
    public void onUserDataChanged(ImportRangeItem importRangeItem) {
        // Resetting offset first makes the coming result clear the old grid, and the new range id
        // is kept for later load-more requests.
        offset = 0;
        this.importRangeId = importRangeItem.getId();
        mPresenter.getAllProductLoadmore(20, offset, false, this.importRangeId);
    }
}
