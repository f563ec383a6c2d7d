/*
 * A runtime-retained marker read by ViewUtils.inject; each listed id may name an AdapterView or a
 * wrapper that exposes getRefreshableView.
 */
package com.fendafen.android.hlw.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 列表项点击事件，方法参数 (AdapterView<?>, View, int, long) */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
	int[] value();
}
