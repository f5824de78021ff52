/*
 * Opens the collaborator list screen in manager mode from two sides. An admin sees every
 * collaborator and can switch one between active and inactive. A collaborator sees only his own
 * members and gets no such buttons. Each status change is checked both on the screen and through a
 * direct detail call to the backend by id. A screen that only changed its labels would therefore
 * fail.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.activity.ctv.AccountInfoActivity;
import com.midevan.thanhduoc.base.type.TypeViewInfo;
import com.midevan.thanhduoc.base.type.UserStatus;
import com.midevan.thanhduoc.data.rest.response.UserResponse;

import org.junit.Test;

/** The admin lists the collaborators and (de)activates one; a collaborator lists his own members. */
public class CollaboratorTest extends AppTestBase {

    private static AccountInfoActivity openList() {
        return start(AccountInfoActivity.class,
                intent(AccountInfoActivity.class).putExtra(AccountInfoActivity.TYPE_VIEW_INFO, TypeViewInfo.MANAGER));
    }

    /**
     * Reads a collaborator's status straight from the backend, without the screen, so the
     * assertions check what was actually stored.
     */
    private static int status(String id) {
        return call(UserResponse.class, (api, cb) -> api.getDetailCTV(id, cb)).getUser().getStatus();
    }

    @Test
    public void adminActivatesAndDeactivatesACollaborator() {
        login(ADMIN, "admin123");
        AccountInfoActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.rcv_ctv);
        // The admin sees four collaborators. Row 2 is the inactive account, and it is the one
        // checked by id "5" after each switch.
        waitUntil(() -> rows(list) == 4);
        assertEquals("Phạm Thị Dung", text(row(list, 2), R.id.tv_name));
        assertEquals("Chưa kích hoạt", text(row(list, 2), R.id.tv_status));

        row(list, 2).performClick();
        // Tapping a row loads that collaborator's detail into the same screen. The wait ends when
        // the phone field shows the inactive account's number.
        waitUntil(() -> text(screen, R.id.edt_phone_number).equals(INACTIVE));
        View activate = screen.findViewById(R.id.btn_activated), deactivate = screen.findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, activate.getVisibility());
        activate.performClick();
        waitUntil(() -> "Kích hoạt thành công".equals(latestToast()));
        assertEquals(UserStatus.ACTIVE, status("5"));
        // The row label changes to the active text without the test reopening the list.
        assertEquals("Đã kích hoạt", text(row(list, 2), R.id.tv_status));

        assertEquals(View.VISIBLE, deactivate.getVisibility());
        deactivate.performClick();
        // For deactivation the test waits until the activate button is visible again, since it
        // checks no toast for this step.
        waitUntil(() -> activate.getVisibility() == View.VISIBLE);
        assertEquals(UserStatus.UNACTIVE, status("5"));
    }

    @Test
    public void collaboratorListsAndOpensHisOwnMembers() {
        login(DISTRIBUTOR, "ctv123");
        AccountInfoActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.rcv_ctv);
        // A collaborator's list has two rows, his own members, against four rows for the admin.
        waitUntil(() -> rows(list) == 2);
        assertEquals("Trần Thị Bình", text(row(list, 0), R.id.tv_name));
        assertEquals("Phạm Thị Dung", text(row(list, 1), R.id.tv_name));

        row(list, 0).performClick();
        // For a member, the detail shows who invited him, as a name followed by a code.
        waitUntil(() -> text(screen, R.id.edt_phone_number).equals(MEMBER));
        assertEquals("Nguyễn Văn An - MS: CTV0002", text(screen, R.id.tv_user_invite));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_activated).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_delete).getVisibility());
    }
}
