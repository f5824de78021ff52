package com.midevan.thanhduoc.data.rest.network;

/**
 * Lỗi trả về từ một lời gọi API: mã lỗi (mã của server, hoặc -1 mất mạng, -2 quá thời gian /
 * file quá lớn, -3 sai host, -4 không xác định) và thông báo hiển thị cho người dùng.
 */
public class ANError extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ANError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
