/*
 * Order states as ints 1 to 5, PENDDING through FORWARDED. The source-retained @IntDef lets lint
 * reject other ints in annotated places, and nothing checks them at runtime.
 */
package com.midevan.thanhduoc.base.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {OrderStatus.PENDDING, OrderStatus.DELIVERY, OrderStatus.COMPLETE, OrderStatus.CANCELED,OrderStatus.FORWARDED})
@Retention(RetentionPolicy.SOURCE)
public @interface OrderStatus {
    int PENDDING = 1;
    int DELIVERY = 2;
    int COMPLETE = 3;
    int CANCELED = 4;
    int FORWARDED = 5;
}
