/*
 * Image view that measures as usual and then forces its height to equal its measured width.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView as tall as it is wide.
 */
public class SquareImage extends AppCompatImageView {

    public SquareImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super first lets the width follow the layout's constraints. For example, a
        // measured width of 300 px gives 300 by 300, whatever height was requested.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
