/*
 * Text view whose constructor sets its text to "*" in red after the superclass has applied the XML
 * attributes, so any text or colour from XML is replaced.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The red "*" put beside a required field.
 */
public class RequestTextView extends AppCompatTextView {

    public RequestTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("*");
        setTextColor(Color.RED);
    }
}
