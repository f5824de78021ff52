/*
 * Holds one order as Gson reads it from JSON, optionally with the buyer's User nested under the
 * user key. It is Serializable, so it can be written out through Java serialization. Besides plain
 * getters, it offers display helpers. Each helper prefers the order's own address, phone or full
 * name, then the nested user's value, then an empty string. Payment method, status and payment
 * status can be changed locally through setters.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.utils.DateUtil;

import java.io.Serializable;
import java.util.Calendar;

public class Order implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("meta")
    @Expose
    private String meta;
    @SerializedName("price")
    @Expose
    private long price;
    private long price_old;
    @SerializedName("pv_point")
    @Expose
    private int pvPoint;
    @SerializedName("payment_method")
    @Expose
    private int paymentMethod;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("status_payment")
    @Expose
    private int statusPayment;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("user")
    @Expose
    private User user;

    public long getPrice_old() {
        return price_old;
    }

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

    public User getUser() {
        return user;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusPayment(int statusPayment) {
        this.statusPayment = statusPayment;
    }

    /**
     * Fallback order: the order's address, then the user's address, then "". For example, with
     * address null and the user's address "Street 1", the result is "Street 1"; if both are null,
     * it is "".
     */
    public String getAddressUser() {
        if (this.address != null)
            return this.address;
        if (this.user != null && user.getAddress() != null)
            return this.user.getAddress();
        return "";

    }

    /**
     * Same fallback as getAddressUser, applied to the phone number.
     */
    public String getPhoneUser() {
        if (this.phone != null)
            return this.phone;
        if (this.user != null && user.getPhone() != null)
            return this.user.getPhone();
        return "";

    }

    /**
     * Uses fullName, then the user's full name; firstName and lastName are never consulted.
     */
    public String getNameUser() {
        if (this.fullName != null)
            return this.fullName;
        if (this.user != null && user.getFullName() != null)
            return this.user.getFullName();
        return "";

    }

    public String getDateBook() {
        // Hands DateUtil the current Calendar, the raw createdAt string and the pattern that
        // string is written in; the formatting itself is done by DateUtil.
        return DateUtil.formatDateOrder(Calendar.getInstance(), this.createdAt, "yyyy-MM-dd HH:mm:ss");
    }

    public String getIDUser() {
        // String concatenation converts the int, so userId 42 becomes "42".
        return this.userId + "";
    }

    public String getImageFromOrder() {
        // Returns null when the order has no nested user.
        return this.user != null ? this.user.getAvatarSrc() : null;
    }
}
