/*
 * Calls the utility's minimum-amount rule directly. It uses two ranges, range 1 at 5,000,000 and
 * range 2 at 10,000,000, and purchase dates counted back from today. With no last purchase, the
 * full minimum applies. After 20 days it is waived, after 45 days it is halved, and after 75 days
 * it is full again.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;

import com.midevan.thanhduoc.model.ImportRangeItem;
import com.midevan.thanhduoc.utils.CommonUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The cart's minimum: by import range and the last purchase date. */
public class MinAmountRuleTest {

    @Test
    public void waivedForAMonthHalvedTheSecondFullAfterAndFullInAnotherRange() {
        List<ImportRangeItem> ranges = Arrays.asList(range(1, 5_000_000), range(2, 10_000_000));
        CommonUtil util = CommonUtil.INSTANCE;
        assertEquals(5_000_000, util.getMinAmountFromRange(ranges, 1, null, 1));
        assertEquals(0, util.getMinAmountFromRange(ranges, 1, daysAgo(20), 1));
        assertEquals(2_500_000, util.getMinAmountFromRange(ranges, 1, daysAgo(45), 1));
        assertEquals(5_000_000, util.getMinAmountFromRange(ranges, 1, daysAgo(75), 1));
        // Both range arguments are 2, so 45 days halves range 2's 10,000,000 to 5,000,000.
        assertEquals(5_000_000, util.getMinAmountFromRange(ranges, 2, daysAgo(45), 2));
        // The range arguments differ (1 and 2), so the 20-day waiver does not apply and range 2's
        // full 10,000,000 is required.
        assertEquals(10_000_000, util.getMinAmountFromRange(ranges, 1, daysAgo(20), 2));
    }

    private static ImportRangeItem range(int id, long min) {
        ImportRangeItem r = new ImportRangeItem();
        r.id = id;
        r.minAmount = min;
        return r;
    }

    /**
     * Dates relative to today keep the cases at 20, 45 and 75 days whatever day the test runs.
     */
    private static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }
}
