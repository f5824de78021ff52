/*
 * Array adapter that draws the closed spinner and its drop-down rows the same way, with each
 * item's title in a single text view, and reuses a given row when there is one.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.model.BaseItemSpinner;

import java.util.List;

/**
 * Spinner adapter over {@link BaseItemSpinner} rows; the row layout (item_spinner2) shows the
 * title in tv3. The list is kept by reference: add to it, then call notifyDataSetChanged().
 */
public class BaseSpinnerAdapter<E extends BaseItemSpinner> extends ArrayAdapter<E> {
    /**
     * The same list handed to ArrayAdapter, so getList returns what the adapter shows.
     */
    private final List<E> list;
    private final int layoutId;

    public BaseSpinnerAdapter(Context context, int layoutId, List<E> list) {
        super(context, layoutId, list);
        this.list = list;
        this.layoutId = layoutId;
    }

    public List<E> getList() {
        return list;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    /**
     * Both the closed view and the drop-down pass through here, so they look the same. The layout
     * given to the constructor must contain a view with id tv3.
     */
    private View bindRow(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is reset.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        TextView label = row.findViewById(R.id.tv3);
        label.setText(list.get(position).getTitle());
        return row;
    }
}
