/*
 * Base for activities that act as IView, shared by the app's screens. It owns a progress dialog
 * created in onCreate and dismissed in onDestroy, shows toasts, checks permissions, hides the soft
 * keyboard, adds fragments and reads the saved user and user type from shared preferences.
 * Subclasses that return true from viewHasContainEditText also get the keyboard hidden when a
 * touch ends outside the focused EditText.
 */
package com.midevan.thanhduoc.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.base.dialog.DialogProgress;
import com.midevan.thanhduoc.model.User;

public abstract class BaseActivity extends AppCompatActivity implements IView {

    /**
     * Created in onCreate, so showLoading normally finds one ready to show.
     */
    DialogProgress dialogProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogProgress = new DialogProgress(this);
    }


    @Override
    public void showLoading() {
        // A new dialog is made only when none exists and the activity is not finishing.
        if (dialogProgress == null && !isFinishing()) {
            dialogProgress = new DialogProgress(this);
        }

        dialogProgress.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog is showing, so success and failure paths can both call it.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorApi(String message) {
        // API errors are shown in the same way as any other toast.
        showToast(message);
    }

    /**
     * Overload that takes a string resource id.
     */
    public void showToast(int message) {
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    }


    protected boolean checkPermission(String[] permissions) {
        // Returns false at the first permission that is not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }



    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super.onDestroy tears down the window.
        hideLoading();
        super.onDestroy();
    }

    public void startFragment(String title, int containerId, boolean addToBackStack, Fragment f, String tag) {
        if (f != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // This adds rather than replaces, so an earlier fragment in the container stays
            // beneath the new one. With addToBackStack set, the tag names the back-stack entry.
            ft.add(containerId, f, tag);
            if (addToBackStack) {
                ft.addToBackStack(tag);
            }
            ft.commit();
        }

        // The title is set even when f is null, but only if the activity has an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    protected int getUserType() {
        // Reads the type that registration saved under "USER_TYPE".
        return MainApplication.getAppComponent().getSharePreManager().get("USER_TYPE", Integer.class);
    }

    protected User getCurrentUser() {
        return MainApplication.getAppComponent().getSharePreManager().get("USER", User.class);
    }


    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        // If the back stack has entries, one is popped and the activity stays. Otherwise the
        // default back handling runs.
        if (fm.getBackStackEntryCount() > 0) {
            Log.i(getClass().getSimpleName(), "popping backstack");
            fm.popBackStack();
        } else {
            Log.i(getClass().getSimpleName(), "nothing on backstack, calling super");
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // viewHasContainEditText returns false here, so only subclasses that override it get this
        // keyboard handling. The event is dispatched normally either way.
        if (viewHasContainEditText()) {
            View view = getCurrentFocus();
            // Only ACTION_UP and ACTION_MOVE on a focused EditText count. Web-view inputs, whose
            // class names start with "android.webkit.", are left alone.
            if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
                int scrcoords[] = new int[2];
                view.getLocationOnScreen(scrcoords);
                // Converts the raw screen touch into the view's parent coordinates. For example, a
                // view with left 40 whose screen x is 40, touched at raw x 300, gives x = 300 + 40
                // - 40 = 300.
                float x = event.getRawX() + view.getLeft() - scrcoords[0];
                float y = event.getRawY() + view.getTop() - scrcoords[1];

                // A point outside left..right or top..bottom hides the keyboard. In the example, x
                // = 300 is past a right edge of 240, so the keyboard is hidden.
                if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                    ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Subclasses return true to turn on the tap-outside keyboard hiding in dispatchTouchEvent.
     */
    protected boolean viewHasContainEditText() {
        return false;
    }
}
