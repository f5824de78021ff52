/*
 * Back-button toolbar that uses the green title layout and reads the CustomToolbarTitleGreen
 * styleable, where the title attribute is tb_titleText. The three constructors chain to initView,
 * which inflates into this view, applies title, colors and icon, and sends back taps to an
 * OnClickBackListener.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.midevan.thanhduoc.R;

public class CustomToolbarTitleGreen extends ConstraintLayout {
    private ImageView imvBack;
    private TextView tvTitle;
    private OnClickBackListener listener;
    private ConstraintLayout parentView;

    public void setListener(OnClickBackListener listener) {
        this.listener = listener;
    }

    public CustomToolbarTitleGreen(@NonNull Context context) {
        this(context, null);
    }

    public CustomToolbarTitleGreen(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbarTitleGreen(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.layout_custom_toolbar_title_gr, this);
        imvBack = view.findViewById(R.id.imv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        parentView = view.findViewById(R.id.con_parent);
        // Values are copied out before recycle. Absent colors and icon default to 0, which the
        // setters below ignore.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbarTitleGreen);
        String title = typedArray.getString(R.styleable.CustomToolbarTitleGreen_tb_titleText);
        int bgColor = typedArray.getColor(R.styleable.CustomToolbarTitleGreen_tb_bgColor, 0);
        int titleColor = typedArray.getColor(R.styleable.CustomToolbarTitleGreen_tb_titleColor, 0);
        int iconResource = typedArray.getResourceId(R.styleable.CustomToolbarTitleGreen_tb_icon, 0);
        typedArray.recycle();
        setTitle(title);
        setTitleColor(titleColor);
        setBackgroundColor(bgColor);
        setIconBack(iconResource);
        imvBack.setOnClickListener
                (new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When no listener is registered, the tap is only logged.
                        if (listener != null) {
                            listener.onClickBack();
                        } else {
                            Log.d("Null", "Can init method click");
                        }
                    }
                });
    }

    /**
     * Ignores 0, so a missing tb_icon keeps the icon set in the layout.
     */
    public void setIconBack(int res) {
        if (res != 0) {
            imvBack.setImageResource(res);
        }

    }

    /**
     * Applies to con_parent inside the layout. A 0 color, including transparent black, leaves it
     * unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (color != 0) {
            parentView.setBackgroundColor(color);
        }
    }

    public void setTitleColor(int color) {
        if (color != 0) {
            tvTitle.setTextColor(color);
        }
    }

    /**
     * A null title clears the text.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public interface OnClickBackListener {
        void onClickBack();
    }
}
