/*
 * Checks screens not covered elsewhere. Each is started without a login, and the test asserts that
 * its layout has the expected views or list rows. The local rows helper forces a layout so row
 * counts can be read without a real window. assertViews names a missing view by its resource name.
 * The last part adds a fragment to the feedback screen to reach its list, then checks that its
 * back button finishes the activity.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.activity.bonus.BonusManageActivity;
import com.midevan.thanhduoc.activity.cart.payment.PaymentActivity;
import com.midevan.thanhduoc.activity.commission.CommissionActivity;
import com.midevan.thanhduoc.activity.ctv.detail.other.OtherInfoFragment;
import com.midevan.thanhduoc.activity.feedback.FeedbackActivity;
import com.midevan.thanhduoc.activity.sales.SalesManageActivity;

import org.junit.Test;

/** The other screens open with their layouts. */
public class OtherScreensTest extends AppTestBase {

    @Test
    public void otherScreensOpenWithTheirLayouts() {
        // The bonus list lays out exactly two rows.
        assertEquals(2, rows(start(BonusManageActivity.class), R.id.rcv_bonus));
        assertViews(start(CommissionActivity.class), R.id.cus_bar_title, R.id.img_avatar, R.id.tv_name, R.id.edt_search,
                R.id.tv_select_month, R.id.tv_select_year, R.id.tv_total_sold, R.id.tv_cal_commission, R.id.tv_total_pv,
                R.id.tv_bonus, R.id.tv_total_price, R.id.btn_commission, R.id.btn_export_bill);
        SalesManageActivity sales = start(SalesManageActivity.class);
        assertViews(sales, R.id.cus_bar_title, R.id.tv_product, R.id.tv_count, R.id.btn_sold);
        // The inventory list is only checked for being non-empty.
        assertTrue(rows(sales, R.id.rcv_inventory) > 0);
        assertViews(start(PaymentActivity.class), R.id.tv_default_pay, R.id.tv_pay_cod, R.id.tv_pay_atm, R.id.tv_other_pay);

        FeedbackActivity feedback = start(FeedbackActivity.class);
        // commitNow adds the fragment synchronously, so its list exists when the next line looks
        // for it.
        feedback.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OtherInfoFragment.newInstance()).commitNow();
        assertEquals(2, rows(feedback, R.id.rcv_other_info));
        feedback.findViewById(R.id.imv_back).performClick();
        assertTrue(feedback.isFinishing());
    }

    private static void assertViews(Activity activity, int... ids) {
        for (int id : ids) {
            // The resource entry name is the failure message, so a failure names the missing id.
            assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        }
    }

    /** The rows the list lays out on a tall screen. */
    private static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A 5000-pixel height lets every row be laid out, so getChildCount counts the whole list.
        // A list taller than that would count only the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildCount();
    }
}
