/*
 * Yes/no dialog fragment using dialog_confirm. The message and the yes listener come from plain
 * setters and are read in initValue when the view is created, so both must be set before
 * show(manager) is called.
 */
package com.midevan.thanhduoc.custom_view;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.midevan.thanhduoc.R;

/**
 * Yes/no question; "yes" calls {@link ConfirmClicked#onConfirmed()}, both buttons close it.
 */
public class DialogConfirm extends BaseDialogFragment {
    /**
     * Fixed fragment tag, so every instance is added under the same tag.
     */
    private static final String TAG = "DialogConfirm";
    private ConfirmClicked confirmClicked;
    private String title;

    /**
     * The system recreates fragments through a public no-argument constructor.
     */
    public DialogConfirm() {
    }

    public void setConfirmClicked(ConfirmClicked confirmClicked) {
        this.confirmClicked = confirmClicked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show(FragmentManager manager) {
        super.show(manager, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initValue() {
        TextView tvMessage = getView().findViewById(R.id.tv_confirm_message);
        tvMessage.setText(title);
        getView().findViewById(R.id.btn_confirm_yes).setOnClickListener(v -> {
            if (confirmClicked != null) {
                confirmClicked.onConfirmed();
            }
            dismiss();
        });
        getView().findViewById(R.id.btn_confirm_no).setOnClickListener(v -> dismiss());
    }

    public interface ConfirmClicked {
        void onConfirmed();
    }
}
