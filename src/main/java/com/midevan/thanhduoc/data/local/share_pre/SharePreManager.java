package com.midevan.thanhduoc.data.local.share_pre;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Lưu dữ liệu của phiên đăng nhập (USER, ACCESS_TOKEN, USER_TYPE, IS_LOGIN).
 * Boolean, Integer và String được lưu trực tiếp; các đối tượng khác được lưu dưới dạng JSON.
 */
public class SharePreManager {

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public SharePreManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Boolean mặc định là false, Integer mặc định là -1 (không bao giờ trả về null);
     * String và các đối tượng khác trả về null khi chưa có.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> c) {
        if (c == Boolean.class) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, false));
        }
        if (c == Integer.class) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, -1));
        }
        if (c == String.class) {
            return c.cast(sharedPreferences.getString(key, null));
        }
        return gson.fromJson(sharedPreferences.getString(key, null), c);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    public void clearPrefs() {
        sharedPreferences.edit().clear().apply();
    }
}
