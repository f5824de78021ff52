/*
 * Horizontal compound view inflated from view_pickup_order with minus, count and plus. Taps go
 * through changeCount, which applies the floor of 1 and the canGesture flag and then notifies
 * OnPickerCountChange. setCount changes the value without notifying anyone.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.thanhduoc.R;

/**
 * Quantity picker "- n +"; the count never goes below 1.
 */
public class PickupOrderView extends LinearLayout {
    private TextView tvCount, tvMinus, tvPlus;
    /**
     * Starts at 1, which the constructor shows at once.
     */
    private int count = 1;
    private boolean canGesture = true;
    private OnPickerCountChange event;

    public PickupOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_pickup_order, this);
        tvCount = findViewById(R.id.tv_pickup_count);
        tvMinus = findViewById(R.id.tv_pickup_minus);
        tvPlus = findViewById(R.id.tv_pickup_plus);
        tvMinus.setOnClickListener(v -> changeCount(count - 1));
        tvPlus.setOnClickListener(v -> changeCount(count + 1));
        showCount();
    }

    public void setCount(long count) {
        // Values below 1 become 1 before the cast, so both 0 and -5 end up as 1, and the listener
        // is not told.
        this.count = (int) Math.max(1, count);
        showCount();
    }

    public int getCount() {
        return count;
    }

    /**
     * Disabled buttons stay clickable but are dimmed to 40% alpha, and changeCount ignores their
     * taps.
     */
    public void setCanGesture(boolean canGesture) {
        this.canGesture = canGesture;
        tvMinus.setAlpha(canGesture ? 1f : 0.4f);
        tvPlus.setAlpha(canGesture ? 1f : 0.4f);
    }

    public void setEvent(OnPickerCountChange event) {
        this.event = event;
    }

    private void changeCount(int newCount) {
        // For example, at count 1 a minus tap asks for 0 and is ignored, so no event fires.
        if (!canGesture || newCount < 1) {
            return;
        }
        count = newCount;
        showCount();
        if (event != null) {
            event.onValueChange(count);
        }
    }

    private void showCount() {
        tvCount.setText(String.valueOf(count));
    }

    public interface OnPickerCountChange {
        void onValueChange(int count);
    }
}
