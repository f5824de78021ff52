/*
 * Fragment that shows a vertical list of OtherInfoAdapter rows. onViewCreated finds the
 * RecyclerView and sets its layout manager. onActivityCreated runs after it and attaches the
 * adapter, so rcvOtherInfo is already set when initData uses it.
 */
package com.midevan.thanhduoc.activity.ctv.detail.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.ctv.detail.OtherInfoAdapter;
import com.midevan.thanhduoc.base.BaseFragment;

public class OtherInfoFragment extends BaseFragment {
    RecyclerView rcvOtherInfo;

    private OtherInfoAdapter otherInfoAdapter;

    /**
     * The arguments are an empty Bundle, so getArguments returns a non-null bundle that holds no
     * entries.
     */
    public static OtherInfoFragment newInstance() {

        Bundle args = new Bundle();

        OtherInfoFragment fragment = new OtherInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_other_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        otherInfoAdapter = new OtherInfoAdapter();
        rcvOtherInfo.setAdapter(otherInfoAdapter);
    }

    private void initView(View view) {
        rcvOtherInfo = view.findViewById(R.id.rcv_other_info);
        rcvOtherInfo.setLayoutManager(new LinearLayoutManager(getActivityOf()));
        // The list's own size does not depend on its contents, which lets RecyclerView skip
        // relayout of itself when items change.
        rcvOtherInfo.setHasFixedSize(true);
    }
}
