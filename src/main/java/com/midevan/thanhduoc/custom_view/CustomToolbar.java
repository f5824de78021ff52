/*
 * Top bar view with logo, notification, member, cart and drawer icons that forwards taps to one
 * OnItemClickListener, plus a cart badge showing the total picked quantity. attachEvent draws the
 * badge once from AppCache and then observes AppCache's cart LiveData, so later cart changes
 * redraw it; detachEvent removes that observer. The two-argument constructor inflates the layout
 * and wires the icons. setVisibilityMember stores the user type that the member tap passes on.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.model.Product;

import java.util.List;

public class CustomToolbar extends ConstraintLayout implements View.OnClickListener {
    private ImageView imvLogo;
    private ImageView imvNotify;
    private ImageView imvMember;
    private ImageView imvCart;
    private ImageView imvDrawer;
    private TextView tvCountItem;
    private RelativeLayout rltCart;
    private OnItemClickListener eventClick;
    private AppCache appCache;

    /**
     * Kept after attachEvent so detachEvent can remove the same observer from the same LiveData.
     */
    private LiveData<List<Product>> liveDataPr;
    private Observer<List<Product>> listObserver;
    private LifecycleOwner mLifecycleOwner;
    private int userType;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, then added as a child once all views are found and their
        // listeners are set.
        View view = inflater.inflate(R.layout.layout_custom_tab, this, false);
        imvLogo = view.findViewById(R.id.imv_logo);
        imvNotify = view.findViewById(R.id.imv_notify);
        imvMember = view.findViewById(R.id.imv_member);
        imvCart = view.findViewById(R.id.imv_cart);
        imvDrawer = view.findViewById(R.id.imv_drawer);
        tvCountItem = view.findViewById(R.id.tv_itemnumber);
        rltCart = view.findViewById(R.id.rlt_cart);
        imvNotify.setOnClickListener(this);
        imvMember.setOnClickListener(this);
        imvCart.setOnClickListener(this);
        imvDrawer.setOnClickListener(this);
        imvLogo.setOnClickListener(this);
        addView(view);

    }

    /**
     * Reads the cart once for an immediate badge, because LiveData only delivers to the observer
     * once the owner is at least started. The observer is removed automatically when the owner is
     * destroyed.
     */
    public void attachEvent(LifecycleOwner owner) {
        mLifecycleOwner = owner;
        List<Product> products = AppCache.getInstance().getAllItemInCart();
        handleItemCount(products);
        liveDataPr = AppCache.getInstance().getCartObserver();

        listObserver = new Observer<List<Product>>() {
            @Override
            public void onChanged(List<Product> products) {
                handleItemCount(products);
            }
        };
        liveDataPr.observe(mLifecycleOwner, listObserver);
    }

    /**
     * The badge shows the sum of getCountPicker over all products; for example, counts 2 and 3
     * give "5". A null list, an empty list or a zero sum hides the badge and resets its text to
     * "0".
     */
    private void handleItemCount(List<Product> products) {
        if (products == null) {
            tvCountItem.setVisibility(GONE);
            tvCountItem.setText("0");
            return;
        }
        int sun = 0;
        for (int i = 0; i < products.size(); i++) {

            sun += products.get(i).getCountPicker();
        }
        if (sun == 0 || products.size() == 0) {
            tvCountItem.setVisibility(GONE);
            tvCountItem.setText("0");
        } else {
            tvCountItem.setVisibility(VISIBLE);
            tvCountItem.setText(String.format("%d", sun));
        }
    }

    /**
     * Returns early when attachEvent never ran, because liveDataPr and listObserver are still null
     * then.
     */
    public void detachEvent() {
        if (mLifecycleOwner == null) {
            return;
        }
        liveDataPr.removeObserver(listObserver);

    }

    public void setCountItemCart(int count) {
    }


    public void setEventClick(OnItemClickListener onClick) {
        eventClick = onClick;
    }

    /**
     * Dispatches by view id, and each branch does nothing when no listener is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_notify:
                if (eventClick != null) {
                    eventClick.onClickNotify();
                }
                break;
            case R.id.imv_member:
                if (eventClick != null) {
                    // Passes the user type last set by setVisibilityMember, or 0 if it was never
                    // set.
                    eventClick.onClickMember(userType);
                }
                break;
            case R.id.imv_cart:
                if (eventClick != null) {
                    eventClick.onClickCart();
                }
                break;
            case R.id.imv_drawer:
                if (eventClick != null) {
                    eventClick.onClickDrawer();
                }
                break;
            case R.id.imv_logo:
                if (eventClick != null) {
                    eventClick.onClickImageLogo();
                }
                break;


        }
    }

    public interface OnItemClickListener {
        void onClickNotify();

        void onClickMember(int userType);

        void onClickCart();

        void onClickDrawer();
        void onClickImageLogo();
    }

    /**
     * Only records the type for onClickMember; no view visibility changes here.
     */
    public void setVisibilityMember(int type) {
        userType = type;
    }
}
