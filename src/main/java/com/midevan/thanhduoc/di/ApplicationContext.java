package com.midevan.thanhduoc.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Biểu thị một phần phụ thuộc hoặc đối tượng tiêm phụ thuộc sử dụng ngữ cảnh Application.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {}
