/*
 * Logs in as the distributor and reads the rows of AnalyzeOrderActivity's list. The first row is
 * the leader with his sales, new members and margin; the rows after it are his members with their
 * purchases. Confirming a start date in the dialog reloads the figures, and tapping a member row
 * rebuilds the list around that member. A network of 21 members loads in two pages. A card id
 * outside the network leaves the list unchanged and shows the server's message as a toast.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.activity.analyze_order.AnalyzeOrderActivity;
import com.midevan.thanhduoc.data.rest.request.RegisterRequest;
import com.midevan.thanhduoc.data.rest.response.UserResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The statistics of a leader and his members for a date range; a member's row opens his own. */
public class StatisticTest extends AppTestBase {

    @Test
    public void leaderAndMembersForADateRangeAndAMembersOwnFigures() {
        login(DISTRIBUTOR, "ctv123");
        AnalyzeOrderActivity screen = start(AnalyzeOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcv_his);
        // Three rows: the leader and his two seeded members.
        waitUntil(() -> rows(list) == 3);
        // today: An sold order 2 that his member Bình bought; Dung (joined 15/03/2024) is not new today
        assertEquals("Nguyễn Văn An - Trưởng nhóm", text(row(list, 0), R.id.tv_name));
        assertEquals("Đơn bán : 1 - 7.155.000đ", text(row(list, 0), R.id.tv_sell));
        assertEquals("Thành viên mới : 0", text(row(list, 0), R.id.tv_member));
        assertEquals("Chênh lệch : 7.155.000đ", text(row(list, 0), R.id.tv_revenue));
        assertEquals("Trần Thị Bình", text(row(list, 1), R.id.tv_name));
        assertEquals("Đơn mua : 1 - 7.155.000đ", text(row(list, 1), R.id.tv_order));

        // Calendar months start at zero, so month 2 in updateDate below is the third month; the
        // field then shows the chosen day formatted day/month/year.
        screen.findViewById(R.id.date_picker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wider range takes in the member who joined inside it, so the new-member count goes
        // from 0 to 1.
        waitUntil(() -> text(row(list, 0), R.id.tv_member).equals("Thành viên mới : 1"));
        assertEquals("01/03/2024", text(screen, R.id.date_picker));

        // Tapping a member makes him the head of the list: his card id fills the search field and
        // the list shrinks to his own single row.
        row(list, 1).performClick();
        waitUntil(() -> text(row(list, 0), R.id.tv_name).equals("Trần Thị Bình - Trưởng nhóm"));
        assertEquals("012345678903", text(screen, R.id.edt_cmnd));
        assertEquals("Đơn mua : 1 - 7.155.000đ", text(row(list, 0), R.id.tv_order));
        assertEquals(1, rows(list));
    }

    @Test
    public void aLargeNetworkPagesWithOneLeaderRow() {
        // i runs from 10 to 28, so each phone and card suffix has two digits and no two repeat;
        // with the two seeded members that makes 21.
        for (int i = 10; i < 29; i++) {   // 19 more members of An: 21 in all, two pages
            RegisterRequest member = new RegisterRequest();
            member.setFullName("Thành viên " + i);
            member.setPhone("09100000" + i);
            member.setPassword("ctv123");
            member.setCardId("0791000000" + i);
            member.setProtectorPhone(DISTRIBUTOR);
            member.setType("0");
            call(UserResponse.class, (api, cb) -> api.register(member, cb));
        }
        login(DISTRIBUTOR, "ctv123");
        RecyclerView list = start(AnalyzeOrderActivity.class).findViewById(R.id.rcv_his);
        waitUntil(() -> rows(list) == 21);
        // The first page holds the leader and 20 members; binding row 20, its last, asks for the
        // next page, which adds the one remaining member and no second leader row.
        row(list, 20);
        waitUntil(() -> rows(list) == 22);
        // The member registered last comes last, after the page boundary.
        assertEquals("Thành viên 28", text(row(list, 21), R.id.tv_name));
        assertEquals("Nguyễn Văn An - Trưởng nhóm", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void aCardOutsideOnesNetworkIsRefusedWithTheServersMessage() {
        login(DISTRIBUTOR, "ctv123");
        AnalyzeOrderActivity screen = start(AnalyzeOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcv_his);
        waitUntil(() -> rows(list) == 3);
        // This card id belongs to nobody in the distributor's network.
        type(screen, R.id.edt_cmnd, "012345678906");
        screen.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> "Thành viên này không thuộc hệ thống của bạn".equals(latestToast()));
        // A refused search keeps the leader's list as it was, still three rows.
        assertEquals("Nguyễn Văn An - Trưởng nhóm", text(row(list, 0), R.id.tv_name));
        assertEquals(3, rows(list));
    }
}
