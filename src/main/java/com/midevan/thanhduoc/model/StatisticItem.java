/*
 * Carries one user's buy and sell order counts and amounts, the number of new children and the
 * nested User, all read by Gson. It also holds a leader flag that is set only in code.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatisticItem {

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("total_buy_orders")
    public long totalBuyOrders;

    @Expose
    @SerializedName("total_buy_amount")
    public long totalBuyAmount;

    @Expose
    @SerializedName("total_sell_orders")
    public long totalSellOrders;

    @Expose
    @SerializedName("total_sell_amount")
    public long totalSellAmount;

    @Expose
    @SerializedName("total_new_child")
    public int totalNewChild;

    @Expose
    @SerializedName("user")
    public User user;

    public boolean isLeader = false;

    public long getUserId() {
        return userId;
    }

    public long getTotalBuyOrders() {
        return totalBuyOrders;
    }

    public long getTotalBuyAmount() {
        return totalBuyAmount;
    }

    public long getTotalSellOrders() {
        return totalSellOrders;
    }

    public long getTotalSellAmount() {
        return totalSellAmount;
    }

    public int getTotalNewChild() {
        return totalNewChild;
    }

    public User getUser() {
        return user;
    }
}
