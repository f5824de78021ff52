/*
 * Loading dialog built from dialog_progress without a title bar. Being non-cancelable, Back and
 * outside touches leave it open, so whoever shows it must dismiss it.
 */
package com.midevan.thanhduoc.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.midevan.thanhduoc.R;

/**
 * Non-cancelable loading spinner shown while a request runs.
 */
public class DialogProgress extends Dialog {

    public DialogProgress(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
