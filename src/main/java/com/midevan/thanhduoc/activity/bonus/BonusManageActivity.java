/*
 * Bonus screen that attaches itself to BonusManagePresenter and shows a vertical list backed by
 * BonusManageAdapter. No data is requested; the adapter supplies a fixed number of rows.
 */
package com.midevan.thanhduoc.activity.bonus;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;

public class BonusManageActivity extends BaseActivity implements IBonusManageContract.IBonusManageView {

    CustomToolbarTitle customToolbarTitle;
    RecyclerView rcvBonus;
    BonusManagePresenter bonusManagePresenter = new BonusManagePresenter();
    private BonusManageAdapter bonusManageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_manage);
        // Attached before the views are set up, matching the order used by the other screens.
        bonusManagePresenter.onAttach(this);
        initView();
        initData();
    }

    private void initData() {
        bonusManageAdapter = new BonusManageAdapter();
        rcvBonus.setAdapter(bonusManageAdapter);
    }

    private void initView() {
        customToolbarTitle = findViewById(R.id.cus_toolbar_title);
        rcvBonus = findViewById(R.id.rcv_bonus);
        rcvBonus.setLayoutManager(new LinearLayoutManager(this));
        // Lets RecyclerView skip measuring itself again when the adapter content changes.
        rcvBonus.setHasFixedSize(true);
    }
}
