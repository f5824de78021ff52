/*
 * Compound bar inflated from view_bottom_picker, holding a price text, a placeholder text, a tap
 * area and a confirm button. Tapping the area builds a fresh list dialog over the adapter given to
 * setAdapter and passes the chosen row to OnItemPicked. The confirm button calls OnConfirmed. The
 * view only shows and forwards, so updating the placeholder after a pick is up to the caller.
 */
package com.midevan.thanhduoc.custom_view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.model.OrderManagerItemSpinner;

/**
 * Bottom bar of the order detail: order total, the order status to set (picked from a list
 * dialog over the adapter) and a confirm button.
 */
public class BottomViewPicker extends LinearLayout {
    private TextView tvPrice;
    private TextView tvPlaceHolder;
    /**
     * Set together with itemPicked by setAdapter.
     */
    private BaseSpinnerAdapter<OrderManagerItemSpinner> adapter;
    private OnItemPicked itemPicked;
    private OnConfirmed confirmListener;

    public BottomViewPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_bottom_picker, this);
        tvPrice = findViewById(R.id.tv_picker_price);
        tvPlaceHolder = findViewById(R.id.tv_picker_place_holder);
        findViewById(R.id.ll_picker_choose).setOnClickListener(v -> showPicker());
        findViewById(R.id.btn_picker_confirm).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirmClicked();
            }
        });
    }

    public void setPrice(String price) {
        tvPrice.setText(price);
    }

    public void setPlaceHolder(String placeHolder) {
        tvPlaceHolder.setText(placeHolder);
    }

    public void setAdapter(BaseSpinnerAdapter<OrderManagerItemSpinner> adapter, OnItemPicked itemPicked) {
        this.adapter = adapter;
        this.itemPicked = itemPicked;
    }

    public void setConfirmListener(OnConfirmed confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * A new dialog is built for each tap, so a changed adapter is picked up on the next tap.
     */
    private void showPicker() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.picker_choose_status)
                .setAdapter(adapter, null)
                .create();
        // create() has already built the list view, so its item listener can be set here before
        // show(). The dialog closes first, then the position goes to itemPicked.
        dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (itemPicked != null) {
                itemPicked.onItemPicked(view, position);
            }
        });
        dialog.show();
    }

    public interface OnItemPicked {
        void onItemPicked(View view, int position);
    }

    public interface OnConfirmed {
        void onConfirmClicked();
    }
}
