/*
 * Base for fragments that act as IView. It gives them the same loading dialog, toasts, user-type
 * lookup and back handling as BaseActivity, plus an OK/Cancel alert. The host activity is captured
 * in onAttach and reached through getActivityOf, which falls back to getActivity when none was
 * stored.
 */
package com.midevan.thanhduoc.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.dialog.DialogProgress;

public class BaseFragment extends Fragment implements IView {

    /**
     * Set in onAttach from the attaching context when that context is an Activity.
     */
    private Activity mActivity;

    DialogProgress dialogProgress;

    @Override
    public void showLoading() {
        // The dialog is created on first use, but not while the fragment is being removed. show is
        // then skipped if no dialog exists.
        if (dialogProgress == null && !isRemoving()) {
            dialogProgress = new DialogProgress(getActivityOf());
        }

        if (dialogProgress != null) dialogProgress.show();
    }

    @Override
    public void hideLoading() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        // Uses the activity stored in onAttach, unlike the resource-id overload, which uses
        // getActivityOf.
        Toast.makeText(mActivity,  message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorApi(String message) {
        showToast(message);
    }

    public void showToast(int message) {
        Toast.makeText(getActivityOf(), getString(message), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach receives a Context. It is kept only when it is an Activity; otherwise
        // getActivity supplies the host.
        if ((context instanceof Activity)) {
            mActivity = (Activity) context;
        } else {
            mActivity = getActivity();
        }
    }

    protected FragmentActivity getActivityOf() {
        if (mActivity == null) return getActivity();
        // The cast requires the host to be a FragmentActivity.
        return (FragmentActivity) mActivity;
    }


    protected int getUserType() {
        return MainApplication.getAppComponent().getSharePreManager().get("USER_TYPE", Integer.class);
    }

    protected void popStackFragment() {
        // Delegates to the host's back handling. Under BaseActivity this pops one back-stack entry
        // or closes the screen.
        getActivityOf().onBackPressed();
    }

    /**
     * The listener may be null, in which case the buttons just dismiss the dialog. Otherwise
     * clickOk or clickCancel runs before the dialog is dismissed.
     */
    protected void showAlertDialog(String message, DialogArlertClickListener dialogArlertClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialogArlertClickListener != null) {
                            dialogArlertClickListener.clickOk();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialogArlertClickListener != null) {
                            dialogArlertClickListener.clickCancel();
                        }
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
