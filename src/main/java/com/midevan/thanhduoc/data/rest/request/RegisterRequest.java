/*
 * Mutable holder for the fields sent to register an account or to update a profile; every field is
 * a String and starts out null. In the profile update, avatarUrl is read as a local file path;
 * after the upload, the server id goes into avatarFileId and the stored device token into fcmToken
 * before the request is sent.
 */
package com.midevan.thanhduoc.data.rest.request;

/**
 * Dữ liệu gửi lên khi đăng ký tài khoản hoặc cập nhật thông tin cá nhân.
 */
public class RegisterRequest {
    private String fullName;
    private String phone;
    private String password;
    private String email;
    private String address;
    private String provinceId;
    private String birthday;
    private String cardId;
    private String protectorPhone;
    private String type;
    private String cardFileId;
    /**
     * Replaced in the update flow by the stored device token whenever that token is non-empty, and
     * otherwise left as set.
     */
    private String fcmToken;
    /**
     * Local path of the newly picked picture; the update flow treats both null and an empty string
     * as no new avatar.
     */
    private String avatarUrl;
    /**
     * Server id of the uploaded avatar, set by the presenter as a decimal string after a
     * successful upload.
     */
    private String avatarFileId;
    private String passOld;
    private String passConfirm;
    private String note;
    private String location;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getProtectorPhone() {
        return protectorPhone;
    }

    public void setProtectorPhone(String protectorPhone) {
        this.protectorPhone = protectorPhone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardFileId() {
        return cardFileId;
    }

    public void setCardFileId(String cardFileId) {
        this.cardFileId = cardFileId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    /**
     * Đường dẫn file ảnh đại diện trên máy (chưa upload), null nếu không đổi ảnh.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarFileId() {
        return avatarFileId;
    }

    public void setAvatarFileId(String avatarFileId) {
        this.avatarFileId = avatarFileId;
    }

    public String getPassOld() {
        return passOld;
    }

    public void setPassOld(String passOld) {
        this.passOld = passOld;
    }

    public String getPassConfirm() {
        return passConfirm;
    }

    public void setPassConfirm(String passConfirm) {
        this.passConfirm = passConfirm;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLocation() {
        return location;
    }
}
