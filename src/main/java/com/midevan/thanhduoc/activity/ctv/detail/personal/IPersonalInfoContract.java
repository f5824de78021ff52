/*
 * Declares the view and presenter halves of the personal-info screen. The presenter takes requests
 * to load a user, either by default or by id, to save edits and to change a user's status, and it
 * reports each outcome back through the view's notify callbacks.
 */
package com.midevan.thanhduoc.activity.ctv.detail.personal;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.data.rest.request.RegisterRequest;
import com.midevan.thanhduoc.model.Province;
import com.midevan.thanhduoc.model.User;

import java.util.List;

public interface IPersonalInfoContract {

    interface IPersonalInfoView extends IView {

        void notifyInfoUserSuccess(User user);

        void notifyInfoUserFail(String mess);

        void notifyProvinceSuccess(List<Province> provinces);

        void notifyUpdateUserSuccess();

        void notifyUpdateUserFail(String message);

        /**
         * Receives the status value that was just applied, so the view can switch its activate and
         * deactivate buttons to match.
         */
        void notifyChangeStatusSuccess(int status);
    }

    interface IPersonalInfoPresenter {

        void getInfoUser();

        void getInfoUserById(String id);

        void updateUser(RegisterRequest register);

        void updateStatusCTV(String id, int status);
    }

}
