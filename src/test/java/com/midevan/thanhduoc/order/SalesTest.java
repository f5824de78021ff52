/*
 * Checks HistoryActivity's sales list for two roles. A distributor who switches to the sales tab
 * sees only the order forwarded to him, while the admin's list shows every buyer's orders,
 * narrowed by status filter and start date. Rows are read for order id, buyer name and total.
 */
package com.midevan.thanhduoc.order;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.history.HistoryActivity;
import com.midevan.thanhduoc.activity.history.sell.SellHistoryFragment;

import org.junit.Test;

/** A distributor's sales list holds the orders forwarded to him; the admin's holds everyone's. */
public class SalesTest extends OrderTestBase {

    @Test
    public void distributorSeesOnlyTheOrdersForwardedToHim() {
        login(DISTRIBUTOR, "ctv123");
        HistoryActivity history = start(HistoryActivity.class);
        // tv_sell switches to the sales tab; the admin test finds SellHistoryFragment without this
        // click.
        history.findViewById(R.id.tv_sell).performClick();
        SellHistoryFragment sales = fragment(history, SellHistoryFragment.class);
        RecyclerView list = sales.getView().findViewById(R.id.rcv_his);
        filterStatus(sales, 4);   // forwarded
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("2", text(row(list, 0), R.id.tv_ma_hd));
        assertEquals("Trần Thị Bình", text(row(list, 0), R.id.tv_name));
        assertEquals("7.155.000đ", text(row(list, 0), R.id.tv_price));
        // Index 0 is pending; order 1 is pending but was not forwarded to him, so the list
        // empties.
        filterStatus(sales, 0);   // pending: the customer's order 1 is not his
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void adminSeesEveryonesOrdersByStatusAndDate() {
        login(ADMIN, "admin123");
        HistoryActivity history = start(HistoryActivity.class);
        SellHistoryFragment sales = fragment(history, SellHistoryFragment.class);
        RecyclerView list = sales.getView().findViewById(R.id.rcv_his);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);   // pending: the customer's order 1
        assertEquals("Lê Văn Cường", text(row(list, 0), R.id.tv_name));
        filterStatus(sales, 4);
        // The wait needs both conditions, because a count of 1 already held for the pending result
        // before the filter changed.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && text(row(list, 0), R.id.tv_ma_hd).equals("2"));
        filterStatus(sales, 2);   // complete: order 3 is from March 2024
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // The month is 0-based, so 2 is March, the month order 3 was made in.
        startDate(sales, 2024, 2, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("3", text(row(list, 0), R.id.tv_ma_hd));
    }
}
