/*
 * Int constants for image kinds, AVATAR 2 and CARD_ID_IMAGE 3. The source-retained @IntDef lets
 * lint flag any other int where the annotation is applied.
 */
package com.midevan.thanhduoc.base.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {ImageType.AVATAR, ImageType.CARD_ID_IMAGE})
@Retention(RetentionPolicy.SOURCE)
public @interface ImageType {
    int AVATAR = 2;
    int CARD_ID_IMAGE = 3;

}
