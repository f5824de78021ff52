/*
 * Loads one page of users for the collaborator management screen and hands it to the attached
 * view. The admin flag chooses the endpoint, and it must be set through setAdmin before getListCTV
 * because it starts as false. Both callbacks drop the result if the view has detached. A null list
 * from the server reaches the view as an empty list.
 */
package com.midevan.thanhduoc.activity.ctv.management;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.ListCTVResponse;
import com.midevan.thanhduoc.model.User;

import java.util.ArrayList;
import java.util.List;

public class ManagementCTVPresenter extends BasePresenter<IManagementCTVContract.IManagementCTVView>
        implements IManagementCTVContract.IManagementCTVPresenter {

    /**
     * Read on every getListCTV call and false until setAdmin changes it.
     */
    private boolean isAdmin;

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    public void getListCTV(int offset, int limit, boolean isLoadMore) {
        // A first load shows the full-screen loader and a load-more does not; hideLoading runs on
        // either outcome. Page example: offset 0 gives page 1, offset 20 gives page 2, and offset
        // 35 also gives page 2 by integer division.
        if (!isLoadMore) {
            getView().showLoading();
        }
        // pages are 1-based, 20 items per page
        int page = offset / 20 + 1;
        ApiCallback<ListCTVResponse> callback = new ApiCallback<ListCTVResponse>() {
            @Override
            public void success(ListCTVResponse response) {
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                List<User> users = response.getData().getCtvList();
                getView().notifyGetListCTVSuccess(users != null ? users : new ArrayList<>());
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                getView().notifyGetListCTVFail(error.getMessage());
            }
        };
        // the admin sees every collaborator, a collaborator the members below them
        if (isAdmin) {
            getApiManager().getAllCTV(limit, page, callback);
        } else {
            getApiManager().distributorGetUserList(limit, page, callback);
        }
    }
}
