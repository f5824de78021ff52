/*
 * User roles as ints CTV 0, ADMIN 1 and CUSTOMER 2. The @IntDef has source retention, so the check
 * happens in lint and the annotation is gone at runtime.
 */
package com.midevan.thanhduoc.base.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {UserType.CTV,
                            UserType.ADMIN,
                            UserType.CUSTOMER})
@Retention(RetentionPolicy.SOURCE)
public @interface UserType {
    int CTV = 0;
    int ADMIN = 1;
    int CUSTOMER = 2;
}
