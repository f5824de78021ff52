/*
 * Each check stops at the first rule that fails. It first rejects null or whitespace-only input
 * through isEmpty, then tests the format. On failure it shows a short Toast with that rule's
 * string resource and returns false. Null input never throws, and a null Context only suppresses
 * the Toast; the result is still returned.
 */
package com.midevan.thanhduoc.utils;

import android.content.Context;
import android.widget.Toast;

import com.midevan.thanhduoc.R;

import java.util.regex.Pattern;

/**
 * Kiểm tra dữ liệu nhập. Khi sai, tự hiện thông báo (Toast) và trả về false.
 */
public class ValidationUtil {

    /**
     * Số di động Việt Nam: 10 chữ số, bắt đầu bằng 0.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^0\\d{9}$");
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final int PASSWORD_MIN_LENGTH = 6;

    private ValidationUtil() {
    }

    public static boolean validateName(Context context, String name) {
        if (isEmpty(name)) {
            showMessage(context, R.string.message_error_name_empty);
            return false;
        }
        return true;
    }

    public static boolean validatePhone(Context context, String phone) {
        if (isEmpty(phone)) {
            showMessage(context, R.string.message_error_phone_empty);
            return false;
        }
        // Only the regex sees the trimmed value, so " 0912345678 " passes. The method does not
        // hand back the trimmed form.
        if (!PHONE_PATTERN.matcher(phone.trim()).matches()) {
            showMessage(context, R.string.message_error_phone_invalid);
            return false;
        }
        return true;
    }

    public static boolean validateEmail(Context context, String email) {
        // Empty and malformed input share one message, unlike the phone and password checks.
        if (isEmpty(email) || !EMAIL_PATTERN.matcher(email.trim()).matches()) {
            showMessage(context, R.string.message_error_email_invalid);
            return false;
        }
        return true;
    }

    public static boolean validatePassword(Context context, String password) {
        if (isEmpty(password)) {
            showMessage(context, R.string.message_error_password_empty);
            return false;
        }
        // Length is counted without trimming: "  abcd" has six characters and passes, because
        // isEmpty only rejects input that is entirely blank.
        if (password.length() < PASSWORD_MIN_LENGTH) {
            showMessage(context, R.string.message_error_password_short);
            return false;
        }
        return true;
    }

    public static boolean validatePasswordConfirm(Context context, String passwordConfirm, String password) {
        if (isEmpty(passwordConfirm)) {
            showMessage(context, R.string.message_error_password_confirm_empty);
            return false;
        }
        // Exact, case-sensitive comparison with no trimming. A null password never equals a
        // non-empty confirm, so that case fails here.
        if (!passwordConfirm.equals(password)) {
            showMessage(context, R.string.message_error_password_confirm);
            return false;
        }
        return true;
    }

    public static boolean validateInvitePhone(Context context, String phone) {
        if (isEmpty(phone)) {
            showMessage(context, R.string.message_error_invite_phone_empty);
            return false;
        }
        if (!PHONE_PATTERN.matcher(phone.trim()).matches()) {
            showMessage(context, R.string.message_error_invite_phone_invalid);
            return false;
        }
        return true;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static void showMessage(Context context, int messageId) {
        if (context != null) {
            Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
        }
    }
}
