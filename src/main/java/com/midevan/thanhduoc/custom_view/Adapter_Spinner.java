/*
 * Spinner adapter that shows each BaseItemSpinner's title in a single row layout, for both the
 * selected view and the drop-down list, drawing every row through getCustomView.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.model.BaseItemSpinner;

import java.util.List;

/**
 * Apapter Spinner
 */
public class Adapter_Spinner extends ArrayAdapter<BaseItemSpinner> {


    /**
     * Shared with ArrayAdapter through the constructor. It must be non-null, because getCount
     * reads its size without a check.
     */
    private List<BaseItemSpinner> objects;
    private int indexS = 0;
    private Context context;

    public Adapter_Spinner(Context context, int resourceId, List<BaseItemSpinner> objects) {
        super(context, resourceId, objects);
        this.objects = objects;
        this.context = context;
    }

    public int getIndexS() {
        return indexS;
    }

    public void setIndexS(int indexS) {
        this.indexS = indexS;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    /**
     * Builds a new row from item_spinner2 on each call, ignoring convertView, and sets tv3 to the
     * item's title.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.item_spinner2, parent, false);
        TextView label = row.findViewById(R.id.tv3);
        ImageView img = row.findViewById(R.id.img);


        label.setText(objects.get(position).getTitle());


        return row;
    }


}
