/*
 * Toggles a button between usable and greyed out. Disabling clears enabled and sets alpha to 0.5;
 * enabling turns enabled back on and restores full opacity.
 */
package com.midevan.thanhduoc.utils;

import android.content.Context;
import android.widget.Button;

public class UIUtil {

    private static final float ALPHA_DISABLED = 0.5f;
    private static final float ALPHA_ENABLED = 1f;

    private UIUtil() {
    }

    public static void disableButton(Context context, Button button) {
        button.setEnabled(false);
        button.setAlpha(ALPHA_DISABLED);
    }

    public static void enableButton(Context context, Button button) {
        button.setEnabled(true);
        button.setAlpha(ALPHA_ENABLED);
    }
}
