/*
 * Gson model for one order's details inside the common status and error envelope. The nested
 * DetailOrder carries buyer contact fields, the owning user, the product list, status and payment
 * codes, the total price, and the import range with its bounds. Fields are set only by
 * deserialization and exposed through getters.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.Product;
import com.midevan.thanhduoc.model.User;

import java.util.List;

public class DetailOrderResponse extends BaseResponse {
    @SerializedName("data")
    private DetailOrder data;

    public DetailOrder getData() {
        return this.data;
    }

    /**
     * Static, so Gson can create it without an enclosing DetailOrderResponse instance.
     */
    public static class DetailOrder {
        /**
         * The creation time is kept as the raw string from the server; nothing here parses it.
         */
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("note")
        private String note;
        @SerializedName("address")
        private String address;
        @SerializedName("email")
        private String email;
        @SerializedName("phone")
        private String phone;
        @SerializedName("full_name")
        private String fullName;
        /**
         * full_name, first_name and last_name are mapped separately; none is derived from the
         * others here.
         */
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("user_id")
        private int userID;
        @SerializedName("products")
        private List<Product> products;
        @SerializedName("user")
        private User user;
        /**
         * Payment status, order status and payment method arrive as integer codes and are 0 when
         * absent.
         */
        @SerializedName("status_payment")
        private int statusPayment;
        @SerializedName("status")
        private int status;
        @SerializedName("payment_method")
        private int paymentMethod;
        /**
         * A long, so large totals fit; it is 0 when the key is missing.
         */
        @SerializedName("price")
        private long price;
        /**
         * The range id and its bounds are boxed, so they are null when the JSON omits them;
         * callers must check before unboxing.
         */
        @SerializedName("import_range_id")
        private Integer importRangeId;
        @SerializedName("max_amount_range")
        private Integer max_amount_range;
        @SerializedName("min_amount_range")
        private Integer min_amount_range;

        public DetailOrder() {
        }

        public Integer getMinAmountRange() {
            return min_amount_range;
        }
        public Integer getMaxAmountRange() {
            return max_amount_range;
        }

        public Integer getImportRangeId() {
            return importRangeId;
        }

        public long getPrice() {
            return price;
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

        public User getUser() {
            return user;
        }

        public List<Product> getProducts() {
            return products;
        }

        public int getUserID() {
            return userID;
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

        public String getCreatedAt() {
            return this.createdAt;
        }
    }
}
