/*
 * Commission screen that binds its widgets and attaches a CommissionPresenter to itself through
 * the view contract. onCreate inflates the layout, attaches the presenter, then looks up every
 * widget and runs initData. The widgets can only be found after setContentView, because
 * findViewById searches the inflated layout.
 */
package com.midevan.thanhduoc.activity.commission;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;

public class CommissionActivity extends BaseActivity implements ICommissionContract.ICommissionView {
    EditText edtSearch;
    TextView tvSelectMonth;
    TextView tvSelectYear;
    TextView tvTotalSold;
    TextView tvCalCommission;
    TextView tvTotalPv;
    TextView tvBonus;
    TextView tvTotalPrice;
    TextView tvName;
    TextView tvRole;
    Button btnCommission;
    Button btnExportBill;
    ImageView imgAvatar;
    CustomToolbarTitle cusBarTitle;

    /**
     * Created along with the activity, so it already exists when onCreate attaches the view to it.
     */
    CommissionPresenter commissionPresenter = new CommissionPresenter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        // The presenter is attached before initView, so it already holds this view while setup
        // runs.
        commissionPresenter.onAttach(this);
        initView();
        initData();
    }

    private void initData() {

    }

    /**
     * Every id must exist in activity_commission; findViewById returns null for a missing id, and
     * later use of that field then fails.
     */
    private void initView() {
        cusBarTitle = findViewById(R.id.cus_bar_title);
        edtSearch = findViewById(R.id.edt_search);
        tvSelectMonth = findViewById(R.id.tv_select_month);
        tvSelectYear = findViewById(R.id.tv_select_year);
        tvTotalSold = findViewById(R.id.tv_total_sold);
        tvCalCommission = findViewById(R.id.tv_cal_commission);
        tvTotalPv = findViewById(R.id.tv_total_pv);
        tvBonus = findViewById(R.id.tv_bonus);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvName = findViewById(R.id.tv_name);
        tvRole = findViewById(R.id.tv_role);
        btnCommission = findViewById(R.id.btn_commission);
        btnExportBill = findViewById(R.id.btn_export_bill);
        imgAvatar = findViewById(R.id.img_avatar);
    }
}
