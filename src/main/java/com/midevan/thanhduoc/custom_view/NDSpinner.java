/*
 * Both setSelection overloads compare the new position with the current one before delegating.
 * When they match, they call the listener directly with the current selection.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that reports a selection even when the user picks the item already selected.
 */
public class NDSpinner extends Spinner {

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // Read before super.setSelection, because afterwards the selected position always equals
        // the new one.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            notifySameSelection(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            notifySameSelection(position);
        }
    }

    private void notifySameSelection(int position) {
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null) {
            // Passes the current selected view and id, in the same form the framework uses for a
            // real change.
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
