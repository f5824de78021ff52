/*
 * Pairs the registration presenter with its view. The presenter accepts a registration request or
 * a province fetch. It answers through the view's success and failure callbacks, or with a
 * province list that arrives with its display labels.
 */
package com.midevan.thanhduoc.activity.register;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.data.rest.request.RegisterRequest;
import com.midevan.thanhduoc.model.Province;

import java.util.List;

public interface IRegisterContract {
    interface IRegisterPresenter {
        void onRegister(RegisterRequest registerRequest);
        void fetchProvince();
    }

    interface IRegisterView extends IView {
        void notifyRegisterSuccess();
        void notifyRegisterFail(String msg);
        void notifyProvinceSuccess(List<Province> provinceList, String[] strProvinces);
    }
}
