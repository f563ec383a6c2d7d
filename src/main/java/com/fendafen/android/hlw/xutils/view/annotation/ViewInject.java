/*
 * Marks a field for ViewUtils.inject; runtime retention is needed because the annotation is read
 * by reflection.
 */
package com.fendafen.android.hlw.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 字段注入：ViewUtils.inject 把 id 为 value 的控件赋给该字段 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
