/*
 * Shows the payment screen and binds its four payment option rows, giving each row a click
 * listener. onCreate must inflate the layout before initView runs, because initView looks up every
 * row in that layout.
 */
package com.midevan.thanhduoc.activity.cart.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;

public class PaymentActivity extends BaseActivity {
    RelativeLayout tvPayDefault, tvPayCOD, tvPayATM, tvOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because findViewById searches only the inflated content.
        // Without it the lookups in initView return null, and setOnClickListener then throws.
        setContentView(R.layout.activity_payment);
        this.initView();
        this.initData();
    }

    private void initView() {
        this.tvPayDefault = this.findViewById(R.id.tv_default_pay);
        this.tvPayCOD = this.findViewById(R.id.tv_pay_cod);
        this.tvPayATM = this.findViewById(R.id.tv_pay_atm);
        this.tvOther = this.findViewById(R.id.tv_other_pay);
        this.tvPayDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.tvPayCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.tvPayATM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initData() {

    }
}
