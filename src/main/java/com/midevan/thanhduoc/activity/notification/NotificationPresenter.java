/*
 * Fetches one page of the user's notifications and passes it to the attached view. A first load
 * shows the loader, a load-more does not, and either outcome hides it. Results arriving after the
 * view detached are dropped. A null list becomes an empty one so the view can test its size.
 */
package com.midevan.thanhduoc.activity.notification;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.NotificationResponse;
import com.midevan.thanhduoc.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter extends BasePresenter<INotificationContract.INotificationView>
        implements INotificationContract.INotificationPresenter {

    @Override
    public void getNotifications(int offset, int limit, boolean isLoadMore) {
        if (!isLoadMore) {
            getView().showLoading();
        }
        // pages are 1-based, 20 items per page
        int page = offset / 20 + 1;
        // Page example: offset 0 asks for page 1, offset 20 for page 2, and offset 47 for page 3
        // by integer division.
        getApiManager().notification(limit, page, new ApiCallback<NotificationResponse>() {
            @Override
            public void success(NotificationResponse response) {
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                List<Notification> notifications = response.getDataResponse().getNotifications();
                getView().notifyGetNotificationSuccess(notifications != null ? notifications : new ArrayList<>());
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                getView().notifyGetNotificationFail(error.getMessage());
            }
        });
    }
}
