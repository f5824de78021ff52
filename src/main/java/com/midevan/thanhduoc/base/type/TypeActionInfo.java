/*
 * Marks whether info is edited (0) or only viewed (1). Lint checks annotated ints, and nothing
 * checks them at runtime.
 */
package com.midevan.thanhduoc.base.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {TypeActionInfo.EDIT,
        TypeActionInfo.VIEW
})
@Retention(RetentionPolicy.SOURCE)
public @interface TypeActionInfo {
    int EDIT = 0;
    int VIEW = 1;
}
