/*
 * Lists collaborators page by page in an endless list, opens a detail screen for a tapped row and
 * updates that row when the detail reports a change. The fragment owns the user list and the
 * offset: it asks the presenter for a page at offset, and notifyGetListCTVSuccess appends the
 * page, advances offset and either keeps paging or stops it. The presenter is attached in onCreate
 * and detached in onDestroy.
 */
package com.midevan.thanhduoc.activity.ctv.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.ctv.AccountInfoActivity;
import com.midevan.thanhduoc.activity.ctv.detail.personal.PersonalInfoFragment;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.base.type.TypeActionInfo;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.custom_view.endless_recycler.EndlessRecyclerView;
import com.midevan.thanhduoc.model.User;

import java.util.ArrayList;
import java.util.List;

public class ManagementCTVFragment extends BaseFragment implements IManagementCTVContract.IManagementCTVView {
    public static final String TAG = ManagementCTVFragment.class.getSimpleName();
    /**
     * Page size: a page of exactly LIMIT rows means more may follow, and a shorter one ends
     * paging.
     */
    private static final int LIMIT = 20;

    private EndlessRecyclerView rcvCTV;
    private TextView tvEmpty;
    private CTVAdapter ctvAdapter;
    /**
     * Backing list shared with CTVAdapter; it is changed in place and never replaced, so the
     * adapter keeps seeing the same list.
     */
    private final List<User> users = new ArrayList<>();
    private ManagementCTVPresenter mPresenter = new ManagementCTVPresenter();
    /**
     * Index of the next row to request. It is reset to 0 for a fresh load, which also makes the
     * next success replace the list instead of appending to it.
     */
    private int offset = 0;

    public ManagementCTVFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.onAttach(this);
        // Must be set before the first getListCTV, which initData calls from onCreateView.
        mPresenter.setAdmin(getUserType() == UserType.ADMIN);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_management_ctv, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        rcvCTV = view.findViewById(R.id.rcv_ctv);
        tvEmpty = view.findViewById(R.id.tv_empty);
        rcvCTV.setLayoutManager(new LinearLayoutManager(getActivityOf()));
        rcvCTV.setHasFixedSize(true);
    }

    private void initData() {
        ctvAdapter = new CTVAdapter(users, this::openDetail);
        rcvCTV.setAdapter(ctvAdapter);
        // Later pages use the current offset and pass true; the first load passes false.
        rcvCTV.setOnLoadMoreListener(recyclerView -> mPresenter.getListCTV(offset, LIMIT, true));
        offset = 0;
        mPresenter.getListCTV(offset, LIMIT, false);
    }

    /**
     * The host must be an AccountInfoActivity, because the cast below throws otherwise.
     */
    private void openDetail(int position) {
        User user = users.get(position);
        PersonalInfoFragment personalInfoFragment = PersonalInfoFragment.newInstance(TypeActionInfo.VIEW, user);
        AccountInfoActivity activity = (AccountInfoActivity) getActivityOf();
        // an activation done on the detail shows in this list and in the activity's result
        personalInfoFragment.setListener(changed -> {
            updateRow(changed);
            activity.onInfoChange(changed);
        });
        activity.startFragment(user.getFullName(), true, personalInfoFragment, PersonalInfoFragment.class.getSimpleName());
    }

    /**
     * Finds the first row whose id matches the changed user's, puts the new object in its place
     * and redraws only that row. A user who is not in the list is ignored.
     */
    private void updateRow(User changed) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getId() == changed.getId()) {
                users.set(i, changed);
                ctvAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void notifyGetListCTVSuccess(List<User> users) {
        // A result for offset 0 replaces the list; later pages are appended.
        if (offset == 0) {
            this.users.clear();
        }
        if (users.size() > 0) {
            int itemCount = users.size();
            this.users.addAll(users);
            // Example with 45 users: two pages of 20 move offset to 20 and then 40 and keep paging
            // armed; the last page of 5 moves it to 45 and sets DONE. An empty page also sets
            // DONE.
            if (itemCount < LIMIT) {
                offset += itemCount;
                rcvCTV.setLoading(EndlessRecyclerView.ScrollType.DONE);
            } else {
                offset += LIMIT;
                rcvCTV.setLoading(EndlessRecyclerView.ScrollType.IN_PROGRESS);
            }
        } else {
            rcvCTV.setLoading(EndlessRecyclerView.ScrollType.DONE);
        }
        tvEmpty.setVisibility(this.users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failed page only shows a toast and leaves offset and the list as they were.
     */
    @Override
    public void notifyGetListCTVFail(String msgError) {
        showToast(msgError);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }
}
