/*
 * Logs in as a customer and opens the notification list. It checks the first page of 20 rows, then
 * the 8 rows a scroll adds.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.activity.notification.NotificationActivity;

import org.junit.Test;

/** The user's notifications (his own and those for everyone), newest first, page by page. */
public class NotificationTest extends AppTestBase {

    @Test
    public void userSeesHisNotificationsPageByPage() {
        login(CUSTOMER, "khach123");
        RecyclerView list = start(NotificationActivity.class).findViewById(R.id.rcv_notification);
        waitUntil(() -> rows(list) == 20);
        assertEquals("Thông báo riêng số 30", text(row(list, 0), R.id.tv_title));
        assertEquals("11:00 10/06/2024", text(row(list, 0), R.id.tv_time));
        scrollToEnd(list);
        // 28 rows in all. The last is the first general notification, with its content, so general
        // and personal notices share one list.
        waitUntil(() -> rows(list) == 28);
        assertEquals("Thông báo chung số 1", text(row(list, 27), R.id.tv_title));
        assertEquals("Nội dung thông báo chung số 1 gửi tới mọi thành viên.", text(row(list, 27), R.id.tv_content));
    }
}
