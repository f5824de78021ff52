package com.midevan.thanhduoc.data.local.share_pre;

import android.content.SharedPreferences;

/**
 * Lưu token thiết bị (FCM). Dùng file riêng nên không bị xoá khi đăng xuất.
 */
public class SharePrefFirebase {

    private static final String KEY_DEVICE_TOKEN = "DEVICE_TOKEN";

    private final SharedPreferences sharedPreferences;

    public SharePrefFirebase(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public String getDeviceToken() {
        return sharedPreferences.getString(KEY_DEVICE_TOKEN, "");
    }

    public void setDeviceToken(String token) {
        sharedPreferences.edit().putString(KEY_DEVICE_TOKEN, token).apply();
    }
}
