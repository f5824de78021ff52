package com.midevan.thanhduoc.utils;

import com.midevan.thanhduoc.model.FilterItemSpinner;
import com.midevan.thanhduoc.model.OrderManagerItemSpinner;

import java.util.Arrays;
import java.util.List;

public class Constance {

    /**
     * Loại bài viết, getValue() là slug gửi lên API; ordinal() được truyền qua extra "KEY_SLUG".
     */
    public enum TYPE_SLUG {
        VIDEO("video"),
        TRAINING("training"),
        EVENT_BUSINESS("event-business"),
        SUCCESS_STORY("success-story"),
        FEED_BACK("feedback");

        private final String value;

        TYPE_SLUG(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Bộ lọc trạng thái đơn hàng (lịch sử), vị trí trong spinner = chỉ số trong danh sách.
     */
    public static final List<FilterItemSpinner> FILTER_ORDER = Arrays.asList(
            new FilterItemSpinner("Chờ xử lý", 1),
            new FilterItemSpinner("Đang giao", 2),
            new FilterItemSpinner("Hoàn thành", 3),
            new FilterItemSpinner("Đã hủy", 4),
            new FilterItemSpinner("Đã chuyển", 5));

    /**
     * Các trạng thái mà admin / nhà phân phối có thể cập nhật cho đơn hàng.
     */
    public static final List<OrderManagerItemSpinner> UPDATE_STATUS_ORDER = Arrays.asList(
            new OrderManagerItemSpinner("Đang giao", 2),
            new OrderManagerItemSpinner("Hoàn thành", 3));

    private Constance() {
    }
}
