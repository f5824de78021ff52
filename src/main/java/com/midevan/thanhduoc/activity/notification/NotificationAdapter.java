/*
 * Binds notifications to item_notification rows showing title, content and time. The list is held
 * by reference from the caller, which adds to it and notifies the adapter. A null list counts as
 * empty, and rows have no click handling.
 */
package com.midevan.thanhduoc.activity.notification;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.model.Notification;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    private List<Notification> notifications;

    public NotificationAdapter(List<Notification> notifications) {
        this.notifications = notifications;
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        holder.bind(notifications.get(position));
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    class NotificationHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContent, tvTime;

        NotificationHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        void bind(Notification notification) {
            tvTitle.setText(notification.getTitle());
            tvContent.setText(notification.getContent());
            // Null or empty content hides its text view, and GONE takes no space in the row.
            tvContent.setVisibility(TextUtils.isEmpty(notification.getContent()) ? View.GONE : View.VISIBLE);
            // The time is cleared explicitly because holders are reused; without this a recycled
            // row would keep the previous item's time.
            if (TextUtils.isEmpty(notification.getCreatedAt())) {
                tvTime.setText("");
            } else {
                // The server string is parsed with the first pattern and rendered with the second.
                // What a string that does not match turns into is decided by DateUtil.
                tvTime.setText(DateUtil.formatDateStr(notification.getCreatedAt(),
                        "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy"));
            }
        }
    }
}
