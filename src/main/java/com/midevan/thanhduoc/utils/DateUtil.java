package com.midevan.thanhduoc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Tiện ích ngày giờ. Không phương thức nào ném checked exception; chuỗi không đọc được
 * cho kết quả null (getDateFromString) hoặc được trả lại nguyên văn (các hàm định dạng chuỗi).
 */
public class DateUtil {

    private static final String PATTERN_DISPLAY_DATE = "dd/MM/yyyy";
    private static final String PATTERN_TIME = "HH:mm";
    private static final String PATTERN_TIME_DATE = "HH:mm dd/MM/yyyy";

    private DateUtil() {
    }

    /**
     * @param month tháng tính từ 0 (như DatePickerDialog trả về)
     */
    public static Date createDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * Ngày hiển thị, dạng dd/MM/yyyy.
     */
    public static String formatDate(Date date) {
        return formatDate(date, PATTERN_DISPLAY_DATE);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * Ngày đầu tiên (00:00) của tháng chứa date.
     */
    public static Date getStartMonth(Date date) {
        Calendar calendar = getCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @return null khi chuỗi null, rỗng hoặc không đúng định dạng
     */
    public static Date getDateFromString(String date, String pattern) {
        if (date == null || date.trim().isEmpty() || pattern == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(date.trim());
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Đổi định dạng chuỗi ngày; trả lại chuỗi gốc nếu không đọc được.
     */
    public static String formatDateStr(String date, String patternIn, String patternOut) {
        Date parsed = getDateFromString(date, patternIn);
        if (parsed == null) {
            return date == null ? "" : date;
        }
        return formatDate(parsed, patternOut);
    }

    /**
     * Tiêu đề ngày, ví dụ "Thứ 2, 07/12/2026".
     *
     * @param dayOfWeeks tên 7 ngày trong tuần, bắt đầu từ Chủ nhật (R.array.day_of_weeds)
     */
    public static String formatDateHeader(String[] dayOfWeeks, Calendar now, String date, String pattern) {
        Date parsed = getDateFromString(date, pattern);
        if (parsed == null) {
            return date == null ? "" : date;
        }
        Calendar calendar = now != null ? (Calendar) now.clone() : Calendar.getInstance();
        calendar.setTime(parsed);
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String dayText = formatDate(parsed);
        if (dayOfWeeks != null && index >= 0 && index < dayOfWeeks.length) {
            return dayOfWeeks[index] + ", " + dayText;
        }
        return dayText;
    }

    /**
     * Thời điểm đặt hàng: "HH:mm" nếu là hôm nay, ngược lại "HH:mm dd/MM/yyyy".
     */
    public static String formatDateOrder(Calendar now, String date, String pattern) {
        Date parsed = getDateFromString(date, pattern);
        if (parsed == null) {
            return date == null ? "" : date;
        }
        Calendar today = now != null ? now : Calendar.getInstance();
        Calendar calendar = (Calendar) today.clone();
        calendar.setTime(parsed);
        boolean isToday = calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        return formatDate(parsed, isToday ? PATTERN_TIME : PATTERN_TIME_DATE);
    }
}
