/*
 * Gson model of a user account as the server returns it. It is Serializable, so it can travel in
 * Java serialization as one object graph. Primitive int fields read 0 when their key is absent.
 * The boxed avatarFileId, amountRange and importRangeId stay null instead, which lets callers tell
 * an absent value from a zero.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private int type;
    @SerializedName("status")
    private int status;
    @SerializedName("level")
    private int level;
    @SerializedName("code")
    private String code;
    @SerializedName("token")
    private String token;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("address")
    private String address;
    @SerializedName("note")
    private String note;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("card_id")
    private String cardID;
    @SerializedName("avatar_src")
    private String avatarSrc;
    @SerializedName("card_id_image_src")
    private String cardIdImageSrc;
    @SerializedName("avatar_file_id")
    private Integer avatarFileId;
    @SerializedName("province_id")
    private int provinceId;
    /**
     * Java serialization of a User with a non-null province needs Province to be Serializable as
     * well; otherwise writeObject throws NotSerializableException.
     */
    @SerializedName("province")
    private Province province;
    /**
     * The same type nested, so a parent can have its own parent, and serialization walks the whole
     * chain.
     */
    @SerializedName("parent")
    private User parent;
    @SerializedName("amount_range")
    private Long amountRange;
    @SerializedName("import_range_id")
    private Integer importRangeId;
    @SerializedName("last_buy_date")
    private String lastBuyDate;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter, so the local copy can take a new status; every other field is set only by
     * parsing.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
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

    public String getBirthday() {
        return birthday;
    }

    public String getCardID() {
        return cardID;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public String getCardIdImageSrc() {
        return cardIdImageSrc;
    }

    public Integer getAvatarFileId() {
        return avatarFileId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public Province getProvince() {
        return province;
    }

    public User getParent() {
        return parent;
    }

    public Long getAmountRange() {
        return amountRange;
    }

    /**
     * Null when absent. ApiServices calls such as getItemInCart and addItemToCart omit
     * import_range_id when given null.
     */
    public Integer getImportRangeId() {
        return importRangeId;
    }

    public String getLastBuyDate() {
        return lastBuyDate;
    }
}
