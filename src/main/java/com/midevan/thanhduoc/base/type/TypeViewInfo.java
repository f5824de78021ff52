/*
 * Ints for INFO 0, MANAGER 1 and BOTH 2. BOTH is its own value, not a bit combination of the other
 * two, since 0 | 1 is 1.
 */
package com.midevan.thanhduoc.base.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {TypeViewInfo.INFO,
        TypeViewInfo.MANAGER,
        TypeViewInfo.BOTH
})
@Retention(RetentionPolicy.SOURCE)
public @interface TypeViewInfo {
    int INFO = 0;
    int MANAGER = 1;
    int BOTH = 2;
}
