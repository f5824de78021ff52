package com.midevan.thanhduoc.utils;

import com.midevan.thanhduoc.base.type.OrderStatus;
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
            new FilterItemSpinner("Chờ xử lý", OrderStatus.PENDDING),
            new FilterItemSpinner("Đang giao", OrderStatus.DELIVERY),
            new FilterItemSpinner("Hoàn thành", OrderStatus.COMPLETE),
            new FilterItemSpinner("Đã hủy", OrderStatus.CANCELED),
            new FilterItemSpinner("Đã chuyển", OrderStatus.FORWARDED));

    /**
     * Các trạng thái mà admin / nhà phân phối có thể cập nhật cho đơn hàng.
     */
    public static final List<OrderManagerItemSpinner> UPDATE_STATUS_ORDER = Arrays.asList(
            new OrderManagerItemSpinner("Đang giao", OrderStatus.DELIVERY),
            new OrderManagerItemSpinner("Hoàn thành", OrderStatus.COMPLETE));

    private Constance() {
    }
}
