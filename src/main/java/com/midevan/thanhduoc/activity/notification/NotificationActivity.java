/*
 * Shows the user's notifications in an endless list, fetched page by page from
 * NotificationPresenter. The offset field counts the items received so far and is the state shared
 * by the load-more listener and the success callback. The first request runs at offset 0 with the
 * full-screen loader. Later requests come from scrolling and append to the same list the adapter
 * reads. An empty-state text shows whenever the list holds nothing after a response.
 */
package com.midevan.thanhduoc.activity.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.custom_view.endless_recycler.EndlessRecyclerView;
import com.midevan.thanhduoc.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements INotificationContract.INotificationView {
    private static final int LIMIT = 20;

    CustomToolbarTitle customToolbarTitle;
    EndlessRecyclerView rcvNotification;
    TextView tvEmpty;
    /**
     * Created with the field, so it exists when onCreate attaches it.
     */
    NotificationPresenter notificationPresenter = new NotificationPresenter();
    private NotificationAdapter notificationAdapter;
    /**
     * Shared with NotificationAdapter by reference: this activity changes it and the adapter reads
     * it.
     */
    private List<Notification> notifications = new ArrayList<>();
    /**
     * Number of notifications received so far. It serves as the next request's offset and also
     * marks a response as the first page when it is 0.
     */
    private int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        notificationPresenter.onAttach(this);
        initView();
        initData();
    }

    private void initView() {
        customToolbarTitle = findViewById(R.id.cus_toolbar_title);
        rcvNotification = findViewById(R.id.rcv_notification);
        tvEmpty = findViewById(R.id.tv_empty);
        rcvNotification.setLayoutManager(new LinearLayoutManager(this));
        rcvNotification.setHasFixedSize(true);
    }

    private void initData() {
        customToolbarTitle.setTitle(getString(R.string.notification_title));
        customToolbarTitle.setListener(this::onBackPressed);
        notificationAdapter = new NotificationAdapter(notifications);
        rcvNotification.setAdapter(notificationAdapter);
        rcvNotification.setOnLoadMoreListener(recyclerView ->
                notificationPresenter.getNotifications(offset, LIMIT, true));
        offset = 0;
        notificationPresenter.getNotifications(offset, LIMIT, false);
    }

    @Override
    public void notifyGetNotificationSuccess(List<Notification> notifications) {
        // At offset 0 the response is the first page, so anything from an earlier load is dropped
        // before adding.
        if (offset == 0) {
            this.notifications.clear();
        }
        if (notifications.size() > 0) {
            int itemCount = notifications.size();
            this.notifications.addAll(notifications);
            // A short page ends paging. For example, 7 items move offset from 40 to 47 and stop
            // load-more, while a full page of 20 moves it from 40 to 60 and keeps load-more on.
            if (itemCount < LIMIT) {
                offset += itemCount;
                rcvNotification.setLoading(EndlessRecyclerView.ScrollType.DONE);
            } else {
                offset += LIMIT;
                rcvNotification.setLoading(EndlessRecyclerView.ScrollType.IN_PROGRESS);
            }
        } else {
            // An empty page also ends paging and leaves offset unchanged.
            rcvNotification.setLoading(EndlessRecyclerView.ScrollType.DONE);
        }
        tvEmpty.setVisibility(this.notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyGetNotificationFail(String msgError) {
        // Offset and list stay as they were when a request fails.
        showToast(msgError);
    }

    @Override
    protected void onDestroy() {
        notificationPresenter.onDetach();
        super.onDestroy();
    }
}
