/*
 * Contract for the notification list. The presenter fetches a window given by offset and limit,
 * and the view receives either the notifications or an error message. isLoadMore tells a first
 * load apart from scrolling for more.
 */
package com.midevan.thanhduoc.activity.notification;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.model.Notification;

import java.util.List;

public interface INotificationContract {
    interface INotificationView extends IView {
        void notifyGetNotificationSuccess(List<Notification> notifications);
        void notifyGetNotificationFail(String msgError);
    }

    interface INotificationPresenter {
        void getNotifications(int offset, int limit, boolean isLoadMore);
    }
}
