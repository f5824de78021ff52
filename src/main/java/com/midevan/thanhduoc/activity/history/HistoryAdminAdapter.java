/*
 * Binds a list of Order objects to rows showing date, time, id, buyer name, a customer tag, price,
 * old price and a coloured status badge. A row tap reports the adapter position through
 * HistoryAdminListener. updateItemWithID lets the host drop a row whose stored status differs from
 * a given one. The adapter keeps the caller's list reference and removes items from it, so both
 * sides see the same list.
 */
package com.midevan.thanhduoc.activity.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.type.OrderStatus;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.model.Order;
import com.midevan.thanhduoc.utils.CommonUtil;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

public class HistoryAdminAdapter extends RecyclerView.Adapter<HistoryAdminAdapter.HistorySellHolder> {

    private List<Order> orderList;
    private HistoryAdminListener historyAdminListener;

    public HistoryAdminAdapter(List<Order> orderList, HistoryAdminListener listener) {
        this.orderList = orderList;
        this.historyAdminListener = listener;
    }

    /**
     * Finds the first order whose numeric id equals id and removes it only when its status differs
     * from currentStatus; with no match nothing changes. Example: id "12" and currentStatus 1,
     * with order 12 at position 3 holding status 2, removes position 3 and notifies it. A
     * non-numeric id makes Integer.valueOf throw NumberFormatException.
     */
    public void updateItemWithID(String id, int currentStatus) {
        int pos = -1;
        Order order = null;
        int orderId = Integer.valueOf(id);
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getId() == orderId) {
                order = orderList.get(i);
                pos = i;
                break;
            }
        }
        if (order == null) return;
        if (order.getStatus() != currentStatus) {
            orderList.remove(pos);
            // notifyItemRemoved, rather than a full refresh, lets RecyclerView animate the removal
            // and shift the later rows.
            notifyItemRemoved(pos);
        }
    }

    @NonNull
    @Override
    public HistorySellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistorySellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistorySellHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; updateItemWithID and bind still need a non-null list.
        return orderList == null ? 0 : orderList.size();
    }

    class HistorySellHolder extends RecyclerView.ViewHolder{
        TextView tvDate, tvTime, tvPrice, tvStatus, tvPerson, tvMaHD, tv_type_user, tv_price_old;
        ImageView imvPerson;
        /**
         * Localized day names, loaded once per holder and passed to DateUtil.formatDateHeader
         * together with cal.
         */
        private String[] dayOfWeeds;
        /**
         * One Calendar per holder, reused on every bind.
         */
        Calendar cal = Calendar.getInstance();

        HistorySellHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPerson = itemView.findViewById(R.id.tv_name);
            tvMaHD = itemView.findViewById(R.id.tv_ma_hd);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvStatus = itemView.findViewById(R.id.tv_status);
            imvPerson = itemView.findViewById(R.id.imv_person);
            tv_price_old = itemView.findViewById(R.id.tv_price_old);
            tv_type_user = itemView.findViewById(R.id.tv_type_user);
            dayOfWeeds = itemView.getContext().getResources().getStringArray(R.array.day_of_weeds);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (historyAdminListener != null){
                        // getAdapterPosition gives the row's current index, which can differ from
                        // its bind-time index after removals; while an update is pending it is
                        // NO_POSITION (-1).
                        historyAdminListener.onClickItem(getAdapterPosition());
                    }
                }
            });
        }

        void bind(int pos){
            Order order = orderList.get(pos);
            // Both timestamps are parsed with pattern yyyy-MM-dd HH:mm:ss; if formatting throws,
            // the raw updatedAt string is shown instead.
            try {
                tvDate.setText(DateUtil.formatDateHeader(dayOfWeeds, cal, order.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss"));
            }catch (Exception e){
                tvDate.setText(order.getUpdatedAt());
            }
            try {
                tvTime.setText(DateUtil.formatDateStr(order.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            }catch (Exception e){
                tvTime.setText(order.getUpdatedAt());
            }
            tvPrice.setText(CommonUtil.currencyVnd(order.getPrice()));
            tvMaHD.setText(String.valueOf(order.getId()));
            tvPerson.setText(order.getUser().getFullName());
            // Only customer buyers get the suffix label. The text is cleared otherwise because
            // recycled holders would keep an earlier row's text.
            if (order.getUser().getType() == UserType.CUSTOMER){
                tv_type_user.setText(String.format("- %s", itemView.getContext().getResources().getString(R.string.type_customer)));
            }else {
                tv_type_user.setText("");
            }
            // Any status other than canceled, delivery or complete falls through to the pending
            // label and badge.
            if (order.getStatus() == OrderStatus.CANCELED){
                tvStatus.setText(itemView.getContext().getString(R.string.canceled));
                tvStatus.setBackground(MainApplication.getAppComponent().getContext().getResources()
                        .getDrawable(R.drawable.bg_radius_gray_2dp));
            } else if (order.getStatus() == OrderStatus.DELIVERY){
                tvStatus.setText(itemView.getContext().getString(R.string.delivery));
                tvStatus.setBackground(MainApplication.getAppComponent().getContext().getResources()
                        .getDrawable(R.drawable.bg_delivering));
            } else if (order.getStatus() == OrderStatus.COMPLETE){
                tvStatus.setText(itemView.getContext().getString(R.string.complete));
                tvStatus.setBackground(MainApplication.getAppComponent().getContext().getResources()
                        .getDrawable(R.drawable.bg_completed));
            } else {
                tvStatus.setText(itemView.getContext().getString(R.string.pending_filter));
                tvStatus.setBackground(MainApplication.getAppComponent().getContext().getResources()
                        .getDrawable(R.drawable.bg_pending));
            }

            // The old price is shown only when it differs from the current price, but its text is
            // set in both cases.
            if (order.getPrice() == order.getPrice_old()){
                tv_price_old.setVisibility(View.GONE);
            } else {
                tv_price_old.setVisibility(View.VISIBLE);
            }
            tv_price_old.setText(CommonUtil.currencyVnd(order.getPrice_old()));
        }
    }

    public interface HistoryAdminListener{
        void onClickItem(int pos);
    }
}
