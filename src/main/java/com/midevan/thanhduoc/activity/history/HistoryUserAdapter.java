/*
 * Binds a list of History entries to rows showing id, date, price, an old price when it differs,
 * and a coloured status badge. Taps report the adapter position through HistoryOrderListener.
 * updateItemWithID removes an entry whose status no longer equals the given one. The adapter holds
 * the caller's own list reference, so removals change that list too.
 */
package com.midevan.thanhduoc.activity.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.type.OrderStatus;
import com.midevan.thanhduoc.model.History;
import com.midevan.thanhduoc.utils.CommonUtil;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

public class HistoryUserAdapter extends RecyclerView.Adapter<HistoryUserAdapter.OrderHolder> {

    private List<History> historyOrders;
    private HistoryOrderListener listener;

    public HistoryUserAdapter(List<History> historyOrders, HistoryOrderListener listener) {
        this.historyOrders = historyOrders;
        this.listener = listener;
    }

    /**
     * Looks up the first entry with the numeric id and removes it only if its status differs from
     * currentStatus. Example: id "7" and currentStatus 0, with entry 7 now holding status 3,
     * removes that row. An unknown id returns without change, and a non-numeric id throws
     * NumberFormatException.
     */
    public void updateItemWithID(String id, int currentStatus) {
        int pos = -1;
        History order = null;
        int orderId = Integer.valueOf(id);
        for (int i = 0; i < historyOrders.size(); i++) {
            if (historyOrders.get(i).getId() == orderId) {
                order = historyOrders.get(i);
                pos = i;
                break;
            }
        }
        if (order == null) return;
        if (order.getStatus() != currentStatus) {
            historyOrders.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bind is never reached for it.
        return historyOrders == null ? 0 : historyOrders.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder{
        private TextView tvMaHD, tvDate, tvStatus, tvPrice, tvPriceOld;
        private String[] dayOfWeeds;
        /**
         * Calendar shared by every bind of this holder and passed to formatDateHeader.
         */
        Calendar cal = Calendar.getInstance();
        OrderHolder(@NonNull View itemView) {
            super(itemView);
            tvMaHD = itemView.findViewById(R.id.tv_ma_hd);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceOld = itemView.findViewById(R.id.tv_price_old);
            tvDate = itemView.findViewById(R.id.tv_date);
            dayOfWeeds = itemView.getContext().getResources().getStringArray(R.array.day_of_weeds);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // getAdapterPosition reflects removals made by updateItemWithID, so the
                        // listener gets the row's current index, or -1 (NO_POSITION) during a
                        // pending update.
                        listener.onClickOrderHis(getAdapterPosition());
                    }
                }
            });
        }
        void bind(int pos){
            History order = historyOrders.get(pos);
            // Both branches set visibility explicitly, so a recycled holder does not keep the
            // previous row's old-price state.
            if (order.getPrice_old() != order.getPrice()){
                tvPriceOld.setVisibility(View.VISIBLE);
                tvPriceOld.setText(CommonUtil.currencyVnd(order.getPrice_old()));
            }else {
                tvPriceOld.setVisibility(View.GONE);
            }
            tvMaHD.setText(String.valueOf(order.getId()));
            if (order.getStatus() == OrderStatus.CANCELED){
                tvStatus.setText(itemView.getContext().getString(R.string.canceled));
                // The badge drawable comes from the application-wide context, while the label text
                // comes from the row's own context.
                tvStatus.setBackground(MainApplication.getAppComponent().getContext().getResources()
                        .getDrawable(R.drawable.bg_radius_gray_2dp));
            }else if (order.getStatus() == OrderStatus.DELIVERY){
                tvStatus.setText(itemView.getContext().getString(R.string.delivery));
                tvStatus.setBackground(MainApplication.getAppComponent().getContext().getResources()
                        .getDrawable(R.drawable.bg_delivering));
            }else if (order.getStatus() == OrderStatus.COMPLETE){
                tvStatus.setText(itemView.getContext().getString(R.string.complete));
                tvStatus.setBackground(MainApplication.getAppComponent().getContext().getResources()
                        .getDrawable(R.drawable.bg_completed));
            }else {
                tvStatus.setText(itemView.getContext().getString(R.string.pending_filter));
                tvStatus.setBackground(MainApplication.getAppComponent().getContext().getResources()
                        .getDrawable(R.drawable.bg_pending));
            }
            tvPrice.setText(CommonUtil.currencyVnd(order.getPrice()));
            // Formats updatedAt, read with pattern yyyy-MM-dd HH:mm:ss, using the holder's day
            // names and calendar.
            tvDate.setText(DateUtil.formatDateHeader(dayOfWeeds, cal, order.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss"));
        }
    }
    public interface HistoryOrderListener {
        void onClickOrderHis(int pos);
    }
}
