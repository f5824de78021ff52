/*
 * Tests the side menu that several screens host. Each row is tapped in turn, and where each tap
 * leads is written into one string, which is compared with the expected string for each user type.
 * The first test sets only the user type for a customer and then a collaborator, then logs in as
 * admin. The admin pass also taps the last row, logout, so the session must be gone afterwards.
 * The second test logs out a collaborator from the cart screen's copy of the menu.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.activity.HomeActivity;
import com.midevan.thanhduoc.activity.cart.CartActivity;
import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.model.User;
import com.midevan.thanhduoc.utils.Constance;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The menu (home screen and drawer) shows each user type its items, each opens its screen, logout ends the session. */
public class MenuTest extends AppTestBase {
    /**
     * The entries every user type shares after the first five rows. A "+" marks the row that
     * opened nothing, and the last entry is the logout row leading to the login screen.
     */
    private static final String REST = " WebViewActivity ArticleActivity/video + ArticleActivity/success-story"
            + " ArticleActivity/training ArticleActivity/event-business WebViewActivity WebViewActivity WebViewActivity"
            + " WebViewActivity ArticleActivity/feedback LoginActivity";

    @Test
    public void menuShowsTheItemsOfEachUserTypeAndEachOpensItsScreen() {
        // Only the user type is set, without a login. The first five rows show the items per type:
        // a customer has two hidden rows, a collaborator one, the admin none.
        prefs().put("USER_TYPE", UserType.CUSTOMER);
        assertEquals("ProductActivity ProductActivity HistoryActivity - -" + REST, clickAll(start(HomeActivity.class)));
        prefs().put("USER_TYPE", UserType.CTV);
        assertEquals("ProductActivity ProductActivity HistoryActivity AnalyzeOrderActivity -" + REST,
                clickAll(start(HomeActivity.class)));

        // For the admin the menu is taken from ProductActivity, and its last row logs out, which
        // the three checks below confirm.
        login(ADMIN, "admin123");
        assertEquals("ProductActivity ProductActivity HistoryActivity AnalyzeOrderActivity AccountInfoActivity" + REST,
                clickAll(start(ProductActivity.class)));
        assertFalse(prefs().get("IS_LOGIN", Boolean.class));
        assertNull(prefs().get("ACCESS_TOKEN", String.class));
        assertNull(prefs().get("USER", User.class));
    }

    @Test
    public void aCollaboratorLogsOutFromTheCartScreen() {
        login(DISTRIBUTOR, "ctv123");
        RecyclerView menu = start(CartActivity.class).findViewById(R.id.rv_menu);
        // The logout row is found as the last row, not at a fixed position.
        row(menu, rows(menu) - 1).performClick();   // "Đăng xuất"
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(prefs().get("IS_LOGIN", Boolean.class));
    }

    /** Clicks each row of the menu in turn: the screen it opens, "+" for a group that expanded, "-" for a hidden row. */
    private static String clickAll(Activity activity) {
        RecyclerView menu = activity.findViewById(R.id.rv_menu);
        StringBuilder opened = new StringBuilder();
        // Uses the adapter's count, not the child count, so hidden rows are still reported as "-".
        // The count is read again on each pass.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // The list is laid out again on each pass, on a tall 1080 x 5000 area, so that the row
            // at position i has a bound holder to read.
            menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 1080, 5000);
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            if (row.getVisibility() != View.VISIBLE) {
                opened.append(" -");
                continue;
            }
            row.performClick();
            // Runs the work queued on the main looper, so that an activity started by the click is
            // recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                opened.append(" +");
                continue;
            }
            String name = next.getComponent().getClassName();
            opened.append(' ').append(name.substring(name.lastIndexOf('.') + 1));
            // Several rows open the same article activity and differ only in this extra, so the
            // slug's value is added to tell them apart.
            if (next.hasExtra("KEY_SLUG")) {
                opened.append('/').append(Constance.TYPE_SLUG.values()[next.getIntExtra("KEY_SLUG", -1)].getValue());
            }
        }
        // Drops the space that starts every entry.
        return opened.substring(1);
    }
}
