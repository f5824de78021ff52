/*
 * Contract between the collaborator list screen and its presenter. The presenter fetches a page of
 * users and answers through either the success callback or the fail callback.
 */
package com.midevan.thanhduoc.activity.ctv.management;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.model.User;

import java.util.List;

public interface IManagementCTVContract {
    interface IManagementCTVView extends IView {
        void notifyGetListCTVSuccess(List<User> users);
        void notifyGetListCTVFail(String msgError);
    }

    interface IManagementCTVPresenter {
        void getListCTV(int offset, int limit, boolean isLoadMore);
    }
}
