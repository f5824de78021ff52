/*
 * Tests the product home and the screens it leads to, logged in as a customer, a collaborator or
 * an inactive account. home() starts the screen and waits for the first products. detail() taps a
 * row and waits, by tag, for the detail fragment to have a view. Several checks go beyond the
 * screen. The cart is seeded by a direct API call, and cart contents are read from the app cache
 * or the API. Offline behaviour is tested by stopping the backend in the middle of a test.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.midevan.thanhduoc.activity.cart.CartActivity;
import com.midevan.thanhduoc.activity.guide_detail.GuideDetailActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.activity.product.detail.ProductDetail2Fragment;
import com.midevan.thanhduoc.activity.product.detail.ProductDetailFragment;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The product home, the import range and its cart minimum, the product detail and cart, the description and guide. */
public class ProductTest extends AppTestBase {

    @Test
    public void homeShowsSlidersFirstProductsVideosAndMorePagesTheFullList() {
        login(CUSTOMER, "khach123");
        ProductActivity home = home();
        RecyclerView products = home.findViewById(R.id.rcv_product), videos = home.findViewById(R.id.rcvVideos);
        // The sliders and videos load apart from the products, so the wait covers all three before
        // any counting.
        waitUntil(() -> videos.getAdapter().getItemCount() == 20 && pages(home, R.id.slider_top) > 0
                && pages(home, R.id.slider_bottom) > 0);
        assertEquals(3, pages(home, R.id.slider_top));   // one page a banner
        assertEquals(2, pages(home, R.id.slider_bottom));
        // The home list shows 6 products, while the full list below loads pages of 20.
        assertEquals(6, products.getAdapter().getItemCount());
        assertEquals("Paracetamol 500mg", text(row(products, 0), R.id.tv_name));
        // Prices use dots between thousands and end in đ.
        assertEquals("25.000đ", text(row(products, 0), R.id.tvPrice));
        assertEquals("Video 26: hướng dẫn sử dụng sản phẩm", text(row(videos, 0), R.id.tvName));

        home.findViewById(R.id.tv_more_product).performClick();
        RecyclerView[] more = new RecyclerView[1];
        // The full list has a separate RecyclerView, so it is looked up inside the wait and kept
        // in an array the lambda can set.
        waitUntil(() -> (more[0] = home.findViewById(R.id.rcvProduct)) != null && more[0].getAdapter().getItemCount() == 20);
        assertEquals("Danh sách sản phẩm", text(home.getWindow().getDecorView(), R.id.tv_title));
        // Fetching row 19, the last of the first 20, comes before the count grows to 30, that is,
        // a second page of 10.
        row(more[0], 19);
        waitUntil(() -> more[0].getAdapter().getItemCount() == 30);
    }

    @Test
    public void pickedRangeReloadsPricesAndCartAndCartBlocksOrderBelowItsMinimum() {
        login(DISTRIBUTOR, "ctv123");
        // The cart is seeded straight through the API, so it exists before the screen opens.
        call(BaseResponse.class, (api, cb) -> api.addItemToCart("5", 1, 2, cb)); // his range-2 cart: 272.000đ
        ProductActivity home = home();
        RecyclerView products = home.findViewById(R.id.rcv_product);
        assertEquals("23.000đ", text(row(products, 0), R.id.tvPrice)); // range 1: 10 % off
        Spinner range = home.findViewById(R.id.sp_range);
        // The range spinner has three entries, and position 1 is range 2, as the price check below
        // shows.
        waitUntil(() -> range.getCount() == 3);
        range.setSelection(1);
        // Laying out the spinner makes an AdapterView run its selection callback, which is what
        // reloads the prices and the cart.
        layout(range);
        waitUntil(() -> "21.000đ".equals(text(row(products, 0), R.id.tvPrice)) // range 2: 15 % off
                && AppCache.getInstance().getAllItemInCart().size() == 1);

        CartActivity cart = start(CartActivity.class);
        // Running the main looper lets the cart screen fill its totals before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = cart.getWindow().getDecorView();
        assertEquals("272.000đ", text(screen, R.id.tv_sum_money));
        // 272.000đ is below range 2's minimum of 10.000.000đ, so the error shows and the order
        // button is disabled.
        assertEquals("10.000.000đ", text(screen, R.id.tv_import_range));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_error_import_range).getVisibility());
        assertFalse(screen.findViewById(R.id.btnOrder).isEnabled());
    }

    @Test
    public void detailShowsPriceAndAddsPickedQuantityToCart() {
        login(CUSTOMER, "khach123");
        ProductActivity home = home();
        View detail = detail(home, 0);
        assertEquals("25.000đ", text(detail, R.id.tv_promotion_price));
        assertEquals("Paracetamol 500mg chính hãng, phân phối bởi Thanh Dược.", text(detail, R.id.tv_description));
        // Two taps on plus take the quantity from 1 to 3. Both the toolbar badge and the cached
        // item show 3.
        detail.findViewById(R.id.tv_pickup_plus).performClick();
        detail.findViewById(R.id.tv_pickup_plus).performClick();
        detail.findViewById(R.id.btn_order).performClick();
        waitUntil(() -> "3".equals(text(home.findViewById(R.id.cus_toolbar), R.id.tv_itemnumber)));
        assertEquals(home.getString(R.string.product_added_to_cart), latestToast());
        assertEquals(3, AppCache.getInstance().getAllItemInCart().get(0).getCountPicker());
    }

    @Test
    public void offlineTheLoaderGoesAndAFailedAddIsTold() {
        login(CUSTOMER, "khach123");
        ProductActivity home = home();
        View detail = detail(home, 0);
        backend.stop();   // the network goes away
        // The toast count taken before the tap lets the wait tell the failure's toast apart from
        // earlier ones.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.btn_order).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(home.getString(R.string.no_internet_network), latestToast());

        // Each pass goes back first, so both opens start from the home list. Row 1 is a different
        // product from the one opened above.
        for (View open : new View[]{row(home.findViewById(R.id.rcv_product), 1), home.findViewById(R.id.tv_more_product)}) {
            home.onBackPressed();
            int before = ShadowToast.shownToastCount();
            open.performClick();   // a product's detail, then the full list: each request fails
            waitUntil(() -> ShadowToast.shownToastCount() > before);
            // After the failure the loading indicator must be gone.
            assertFalse(loading());
        }
    }

    @Test
    public void inactiveAccountIsRefused() {
        login(INACTIVE, "ctv123");
        ProductActivity home = home();
        detail(home, 0).findViewById(R.id.btn_order).performClick();
        // The refusal is read straight after the tap, with no wait, and the server cart stays
        // empty.
        assertEquals(home.getString(R.string.error_order), latestToast());
        assertTrue(call(AllCartItemResponse.class, (api, cb) -> api.getAllItemInCart(cb)).getListItem().isEmpty());
    }

    @Test
    public void descriptionPageAndGuideWithVideoLink() {
        login(CUSTOMER, "khach123");
        ProductActivity home = home();
        detail(home, 0).findViewById(R.id.btn_view_detail).performClick(); // every product has a guide video
        View full = fragment(home, ProductDetail2Fragment.TAG);
        waitUntil(() -> text(full, R.id.tv_description).startsWith("Paracetamol 500mg: thành phần"));
        assertTrue(text(full, R.id.tv_description2).startsWith("Cách dùng Paracetamol 500mg:"));
        full.findViewById(R.id.tv_view_guide).performClick();

        // The shadow only records started activities, so the test starts the guide screen itself
        // from the intent the tap produced.
        Activity guide = start(GuideDetailActivity.class, nextStarted());
        View screen = guide.getWindow().getDecorView();
        assertEquals("Cách sử dụng Paracetamol 500mg:", text(screen, R.id.tv_title_guide));
        assertTrue(text(screen, R.id.tv_guide).startsWith("Cách dùng Paracetamol 500mg:"));
        screen.findViewById(R.id.ll_video_guide).performClick();
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=thanhduoc01", video.getDataString());
    }

    private ProductActivity home() {
        ProductActivity home = start(ProductActivity.class);
        // Waiting for at least one product ensures the first page has arrived before callers read
        // any rows.
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.rcv_product)).getAdapter().getItemCount() > 0);
        return home;
    }

    /** Taps product row i of the home list; returns the detail screen it opens. */
    private static View detail(ProductActivity home, int i) {
        row(home.findViewById(R.id.rcv_product), i).performClick();
        return fragment(home, ProductDetailFragment.TAG);
    }

    private static View fragment(ProductActivity home, String tag) {
        Fragment[] f = new Fragment[1];
        // Both the fragment and its view must exist, since a fragment found by tag may not have
        // created its view yet.
        waitUntil(() -> (f[0] = home.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    private static int pages(Activity a, int slider) {
        // The slider view is a container whose first child is the ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(slider)).getChildAt(0);
        // A pager with no adapter yet counts as 0 pages, so the waits can poll before the slider
        // is filled.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }
}
