/*
 * A runtime-retained marker read by ViewUtils.inject, which gives every listed view id a listener
 * that calls the method.
 */
package com.fendafen.android.hlw.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 点击事件，方法参数 (View) */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
