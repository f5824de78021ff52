/*
 * Checks how DateUtil converts between the server's timestamp pattern and the screen formats, and
 * how ValidationUtil reports each check with a boolean and a toast. The date test covers null,
 * empty and impossible input, weekday headers taken from a string array, order times that drop the
 * date on the same day, and the start of a month. The validation test pairs each call with the
 * toast it should leave. Because check resets the toasts after each case, every case sees only its
 * own message.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.midevan.thanhduoc.utils.DateUtil;
import com.midevan.thanhduoc.utils.ValidationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The date formats the screens show and send, and the input checks with their messages. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    /**
     * The pattern of the timestamps the server sends, passed as the input format of each
     * conversion.
     */
    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";

    @Test
    public void dateFormatsOfTheScreens() {
        // createDate takes a zero-based month as Calendar does, so 2 gives the third month,
        // printed with leading zeros as 03.
        assertEquals("05/03/2024", DateUtil.formatDate(DateUtil.createDate(2024, 2, 5)));
        // A null date gives an empty string and not an exception.
        assertEquals("", DateUtil.formatDate(null));
        assertEquals("11:00 10/06/2024", DateUtil.formatDateStr("2024-06-10 11:00:00", SERVER, "HH:mm dd/MM/yyyy"));
        // Text that does not parse with the given pattern comes back unchanged.
        assertEquals("hôm qua", DateUtil.formatDateStr("hôm qua", SERVER, "HH:mm"));
        // The 30th of the second month does not exist and gives null, so the parse is not lenient;
        // empty and null input also give null.
        assertNull(DateUtil.getDateFromString("2024-02-30", "yyyy-MM-dd"));
        assertNull(DateUtil.getDateFromString("", "yyyy-MM-dd"));
        assertNull(DateUtil.getDateFromString(null, "yyyy-MM-dd"));

        // The weekday names come from the app's resources, so each header's first part is one
        // entry of this array.
        String[] days = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.day_of_weeds);
        assertEquals("Chủ nhật, 24/03/2024", DateUtil.formatDateHeader(days, Calendar.getInstance(), "2024-03-24 09:00:00", SERVER));
        assertEquals("Thứ 2, 25/03/2024", DateUtil.formatDateHeader(days, Calendar.getInstance(), "2024-03-25 09:00:00", SERVER));

        Calendar now = Calendar.getInstance();
        now.setTime(DateUtil.getDateFromString("2024-02-10 15:00:00", SERVER));
        // The reference time is later the same day, so only the time is shown; one day earlier, or
        // one year earlier, the date is added after the time.
        assertEquals("08:05", DateUtil.formatDateOrder(now, "2024-02-10 08:05:00", SERVER));
        assertEquals("08:05 09/02/2024", DateUtil.formatDateOrder(now, "2024-02-09 08:05:00", SERVER));
        assertEquals("08:05 10/02/2023", DateUtil.formatDateOrder(now, "2023-02-10 08:05:00", SERVER));

        // Any moment in a month reduces to midnight on its first day; month 1 is the second month,
        // matching the parsed leap-year day.
        assertEquals(DateUtil.createDate(2024, 1, 1), DateUtil.getStartMonth(DateUtil.getDateFromString("2024-02-29 17:45:12", SERVER)));
    }

    @Test
    public void inputChecksAcceptAndRefuseAtTheirBoundaries() {
        Context c = RuntimeEnvironment.getApplication();
        // Ten digits starting with 0 pass, nine digits or a leading 1 get the invalid message, and
        // a single space counts as empty.
        check(true, ValidationUtil.validatePhone(c, "0912345678"), 0);
        check(false, ValidationUtil.validatePhone(c, "091234567"), R.string.message_error_phone_invalid);
        check(false, ValidationUtil.validatePhone(c, "1912345678"), R.string.message_error_phone_invalid);
        check(false, ValidationUtil.validatePhone(c, " "), R.string.message_error_phone_empty);
        check(true, ValidationUtil.validateEmail(c, "an.nguyen@thanhduoc.vn"), 0);
        check(false, ValidationUtil.validateEmail(c, "an@thanhduoc"), R.string.message_error_email_invalid);
        // Six characters is the shortest password accepted; five gets the too-short message and an
        // empty one its own.
        check(true, ValidationUtil.validatePassword(c, "123456"), 0);
        check(false, ValidationUtil.validatePassword(c, "12345"), R.string.message_error_password_short);
        check(false, ValidationUtil.validatePassword(c, ""), R.string.message_error_password_empty);
        check(true, ValidationUtil.validatePasswordConfirm(c, "abc123", "abc123"), 0);
        check(false, ValidationUtil.validatePasswordConfirm(c, "abc124", "abc123"), R.string.message_error_password_confirm);
        // An empty confirmation gets its own message instead of the mismatch message.
        check(false, ValidationUtil.validatePasswordConfirm(c, "", "abc123"), R.string.message_error_password_confirm_empty);
    }

    /** A refusal shows its own message; an accepted value shows none. */
    private static void check(boolean expected, boolean accepted, int message) {
        assertEquals(expected, accepted);
        // A message id of 0 means no toast is expected, so an accepted value must leave the latest
        // toast text null.
        assertEquals(message == 0 ? null : RuntimeEnvironment.getApplication().getString(message), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the next case cannot read this case's message.
        ShadowToast.reset();
    }
}
