/*
 * Helpers for display and pricing: dot-grouped price strings, density scaling, and the minimum
 * amount for an import range. The minimum amount depends on the user's range, the selected range
 * and the last purchase date. reInitListImportBaseOnUser changes the isDisable flag on the items
 * it is given.
 */
package com.midevan.thanhduoc.utils

import android.content.Context
import android.util.DisplayMetrics

import com.midevan.thanhduoc.model.ImportRangeItem

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date

object CommonUtil {
    @JvmStatic
    fun formatPrice(price: Long): String {
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = ','
        symbols.groupingSeparator = '.'
        // With these symbols and no fraction digits, 1234567 becomes "1.234.567".
        return DecimalFormat("#,###", symbols).format(price)
    }

    @JvmStatic
    fun currencyVnd(price: Long): String {
        var result = ""
        try {
            // Grouping uses the default locale's separator; every comma is then replaced by a dot,
            // so 1500000 gives "1.500.000đ" where the locale groups with commas.
            val string = DecimalFormat("###,###").format(price)
            result = string.replace(",".toRegex(), ".") + "đ"
        } catch (e: Exception) {
        }
        return result
    }

    fun dpFromPx(dp: Float, context: Context): Float {
        // Scales by densityDpi/160, so 10 at 480 dpi returns 30.
        return dp * (context.resources.displayMetrics.densityDpi
                .toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun getMinAmountFromRange(
        list: List<ImportRangeItem>,
        userImportRange: Int?,
        lastDateBuy: Date?,
        currentSelectRange: Int? = 1
    ): Long {
        // An empty list returns 0; otherwise the first item is the fallback when no id matches.
        var selectedRange: ImportRangeItem = list.firstOrNull() ?: return 0
        // The time-based discount applies only when both the purchase date and the user range are
        // known and the selected range equals the user's range.
        return if (lastDateBuy == null || userImportRange == null || currentSelectRange != userImportRange) {
            for (range in list) {
                if (currentSelectRange != null && range.id == currentSelectRange) {
                    selectedRange = range
                    break
                }
            }
            selectedRange.minAmount
        } else {
            // Full amount is waived for one month after the last purchase and halved during the second month.
            val current = Date()
            val cal = Calendar.getInstance()
            cal.time = lastDateBuy
            // For a last purchase on 15 Jan, firstDate is 15 Feb and secondDate is 15 Mar.
            cal.add(Calendar.MONTH, 1)
            val firstDate = cal.time
            cal.add(Calendar.MONTH, 1)
            val secondDate = cal.time
            for (range in list) {
                if (userImportRange != null && range.id == userImportRange) {
                    selectedRange = range
                    break
                }
            }
            when {
                // Both bounds are inclusive; halving uses integer division, so 1001 gives 500.
                current.compareTo(firstDate) <= 0 -> 0L
                current.compareTo(firstDate) > 0 && current.compareTo(secondDate) <= 0 -> selectedRange.minAmount /2
                else -> selectedRange.minAmount
            }
        }
    }

    fun reInitListImportBaseOnUser(list: List<ImportRangeItem>, userImportRange: Int): MutableList<ImportRangeItem> {
        list.forEach {
            // With userImportRange 3, ids 1 and 2 are disabled and ids 3 and above are enabled;
            // the returned list is new but holds the same item objects.
            it.isDisable = it.id < userImportRange
        }
        return list.toMutableList()
    }
}
