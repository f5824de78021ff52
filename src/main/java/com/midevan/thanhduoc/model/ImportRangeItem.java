/*
 * Describes one amount range offered as a spinner item, with bounds minAmount and maxAmount read
 * from JSON. getTitle and getIdSP give the label and id that the BaseItemSpinner side works with.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImportRangeItem extends BaseItemSpinner {

    @Expose(serialize = false, deserialize = false)
    public boolean isDisable = false;

    @Expose
    @SerializedName("id")
    public int id = -1;

    /**
     * Placeholder label; together with id -1 it marks an item that did not come from JSON.
     */
    @Expose
    @SerializedName("name")
    public String name = "Chọn hạn mức";

    @Expose
    @SerializedName("min_amount")
    public long minAmount;

    @Expose
    @SerializedName("max_amount")
    public long maxAmount;

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    @Expose
    @SerializedName("updated_at")
    public String updatedAt;

    @Override
    public String getTitle() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getMinAmount() {
        return minAmount;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int getIdSP() {
        return this.id;
    }
}
