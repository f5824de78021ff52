/*
 * Shows a list of users as RecyclerView rows, one item_ctv layout per user, with name, phone, a
 * code line and an active or inactive status. The adapter keeps the caller's list by reference, so
 * the caller changes that list and notifies the adapter itself. Taps reach CTVListener only as a
 * row position, and the caller maps that position back into its own list.
 */
package com.midevan.thanhduoc.activity.ctv.management;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.type.UserStatus;
import com.midevan.thanhduoc.model.User;

import java.util.List;

public class CTVAdapter extends RecyclerView.Adapter<CTVAdapter.CTVHolder> {

    /**
     * Held by reference. Null is allowed and counts as zero rows.
     */
    private List<User> users;
    private CTVListener ctvListener;

    public CTVAdapter(List<User> users, CTVListener ctvListener) {
        this.users = users;
        this.ctvListener = ctvListener;
    }

    @NonNull
    @Override
    public CTVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CTVHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ctv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CTVHolder holder, int position) {
        holder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    class CTVHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone, tvCode, tvStatus;

        CTVHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvStatus = itemView.findViewById(R.id.tv_status);
            // getAdapterPosition returns NO_POSITION while the row is being removed or a layout is
            // pending. In that case the click is dropped rather than passing -1 to the listener.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (ctvListener != null && position != RecyclerView.NO_POSITION) {
                    ctvListener.onClickItem(position);
                }
            });
        }

        void bind(User user) {
            tvName.setText(user.getFullName());
            tvPhone.setText(user.getPhone());
            // A null or empty code is shown as "-" inside the ctv_code format string.
            tvCode.setText(itemView.getContext().getString(R.string.ctv_code,
                    TextUtils.isEmpty(user.getCode()) ? "-" : user.getCode()));
            // Any status other than ACTIVE, null included, counts as inactive for both the text
            // and the colour.
            boolean active = user.getStatus() == UserStatus.ACTIVE;
            tvStatus.setText(active ? R.string.ctv_status_active : R.string.ctv_status_inactive);
            // The colour follows the same flag and is a literal ARGB int, so it does not come from
            // the theme.
            tvStatus.setTextColor(active ? 0xFF2E7D32 : 0xFFC62828);
        }
    }

    public interface CTVListener {
        void onClickItem(int position);
    }
}
