/*
 * Holds one order history record as Gson reads it from JSON. snake_case keys such as user_id or
 * status_payment map onto camelCase fields through @SerializedName. Fields without the annotation,
 * like phone, note or price_old, are matched by their own names. The object exposes getters only,
 * except for setStatus.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.SerializedName;

public class History {

    private int id;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("full_name")
    private String fullName;
    private String phone;
    private String email;
    private String address;
    private String note;
    private String meta;
    /**
     * Money values are long, so large amounts in the smallest currency unit, such as 2500000, fit
     * without overflow.
     */
    private long price;
    @SerializedName("pv_point")
    private int pvPoint;
    @SerializedName("payment_method")
    private int paymentMethod;
    private int status;
    @SerializedName("status_payment")
    private int statusPayment;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Unannotated, so the JSON key must be spelled exactly price_old for Gson to fill it.
     */
    private long price_old;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public String getMeta() {
        return meta;
    }

    public long getPrice() {
        return price;
    }

    public int getPvPoint() {
        return pvPoint;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusPayment() {
        return statusPayment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getPrice_old() {
        return price_old;
    }

    /**
     * Changes only this object's status; nothing here sends the change anywhere.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
