/*
 * Account activity flag as an int, UNACTIVE 0 and ACTIVE 1, checked by lint only where the
 * annotation is applied.
 */
package com.midevan.thanhduoc.base.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {UserStatus.UNACTIVE,
        UserStatus.ACTIVE
})
@Retention(RetentionPolicy.SOURCE)
public @interface UserStatus {
    int UNACTIVE = 0;
    int ACTIVE = 1;
}
