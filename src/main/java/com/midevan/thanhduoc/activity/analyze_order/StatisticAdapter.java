/*
 * Binds StatisticItem rows into a RecyclerView, showing each user's name, buy and sell counts with
 * amounts, revenue, new member count and avatar. It reads the list it was given directly, without
 * a copy, so the owner must notify it after changing that list. Row taps are forwarded to an
 * optional StatisticClickEvent listener.
 */
package com.midevan.thanhduoc.activity.analyze_order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.model.StatisticItem;
import com.midevan.thanhduoc.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StatisticAdapter extends RecyclerView.Adapter<StatisticAdapter.ArticleHolder> {
  private List<StatisticItem> statisticItems;
  private StatisticClickEvent statisticListener;

  public StatisticAdapter(List<StatisticItem> statisticItems) {
    super();
    this.statisticItems = statisticItems;
  }

  public void setStatisticListener(StatisticClickEvent statisticListener) {
    this.statisticListener = statisticListener;
  }

  @Override
  public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ArticleHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistic, parent, false));
  }

  @Override
  public void onBindViewHolder(ArticleHolder holder, int position) {
    holder.bind(position);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return statisticItems == null ? 0 : statisticItems.size();
  }

  class ArticleHolder extends RecyclerView.ViewHolder {
    TextView tv_name, tv_order, tv_sell, tv_revenue, tv_member;
    CircleImageView imv_avatar;

    public ArticleHolder(View itemView) {
      super(itemView);
      tv_name = itemView.findViewById(R.id.tv_name);
      tv_order = itemView.findViewById(R.id.tv_order);
      tv_sell = itemView.findViewById(R.id.tv_sell);
      tv_revenue = itemView.findViewById(R.id.tv_revenue);
      imv_avatar = itemView.findViewById(R.id.imv_avatar);
      tv_member = itemView.findViewById(R.id.tv_member);
    }

    void bind(int adapterPosition) {
      StatisticItem item = statisticItems.get(adapterPosition);
      // Rows with isLeader get a fixed suffix after the name.
      if (item.isLeader) {
        tv_name.setText(item.getUser().getFullName() + " - Trưởng nhóm");
      } else {
        tv_name.setText(item.getUser().getFullName());
      }
      tv_order.setText(String.format("%s : %s - %s",
          itemView.getContext().getResources().getString(R.string.order_title),
          item.getTotalBuyOrders(), CommonUtil.currencyVnd(item.getTotalBuyAmount())));
      tv_sell.setText(String.format("%s : %s - %s",
          itemView.getContext().getResources().getString(R.string.sell_title),
          item.getTotalSellOrders(), CommonUtil.currencyVnd(item.getTotalSellAmount())));
      // Revenue is the sell amount minus the buy amount. For example, 500000 sold and 300000
      // bought shows 200000, formatted through CommonUtil.currencyVnd.
      tv_revenue.setText(String.format("%s : %s",
          itemView.getContext().getResources().getString(R.string.revenue_title), CommonUtil.currencyVnd(item.getTotalSellAmount() - item.getTotalBuyAmount())));
      tv_member.setText(String.format("%s : %s", itemView.getContext().getResources().getString(R.string.member_title),item.getTotalNewChild()));

      ImageLoader.load(item.getUser().getAvatarSrc(), R.drawable.ic_user_toolbar, R.drawable.ic_user_toolbar, imv_avatar);

      // The listener is set again on every bind, so it captures the item now at this position. If
      // no listener is set, the tap does nothing.
      itemView.setOnClickListener(v -> {
        if (statisticListener != null)
          statisticListener.onClickStatistic(item);
      });
    }

  }

  public interface StatisticClickEvent {
    void onClickStatistic(StatisticItem item);
  }
}
