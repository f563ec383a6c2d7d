/*
 * Connects a handler object to the views under a root by reflection. inject scans the handler's
 * class and its superclasses up to the first android.* class and assigns @ViewInject fields. It
 * gives each view named by an event annotation its own Listener, which forwards the event's
 * arguments to the annotated method. Ids not found under the root are skipped without error, so
 * the layout must already exist.
 */
package com.fendafen.android.hlw.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 控件注入：按 @ViewInject 给字段赋值，按 @OnClick / @OnItemClick / @OnRadioGroupCheckedChange 绑定方法
 */
public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View root) {
		// getDeclaredFields and getDeclaredMethods see only one class's own members, so the loop
		// climbs the superclasses; stopping at android.* keeps framework classes out of the scan.
		for (Class<?> cls = handler.getClass(); cls != null && !cls.getName().startsWith("android."); cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = root.findViewById(viewInject.value());
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					// A field whose type cannot hold the view throws IllegalArgumentException
					// here, which is logged and skipped.
					field.set(handler, view);
				} catch (Exception e) {
					LogUtils.e(field.getName() + ": " + e);
				}
			}
			for (Method method : cls.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					for (int id : onClick.value()) {
						View view = root.findViewById(id);
						if (view != null) {
							view.setOnClickListener(new Listener(handler, method));
						}
					}
				}
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				if (onItemClick != null) {
					for (int id : onItemClick.value()) {
						AdapterView<?> list = adapterView(root.findViewById(id));
						if (list != null) {
							list.setOnItemClickListener(new Listener(handler, method));
						}
					}
				}
				OnRadioGroupCheckedChange onChecked = method.getAnnotation(OnRadioGroupCheckedChange.class);
				if (onChecked != null) {
					for (int id : onChecked.value()) {
						// Ids here must name RadioGroup views; any other view throws
						// ClassCastException on the cast.
						View view = root.findViewById(id);
						if (view != null) {
							((RadioGroup) view).setOnCheckedChangeListener(new Listener(handler, method));
						}
					}
				}
			}
		}
	}

	/** 下拉刷新控件等包装类：取其 getRefreshableView() 得到里面的列表 */
	private static AdapterView<?> adapterView(View view) {
		// A null view passes the cast and returns null, so the caller skips that id.
		if (view == null || view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		try {
			return (AdapterView<?>) view.getClass().getMethod("getRefreshableView").invoke(view);
		} catch (Exception e) {
			LogUtils.e(view.getClass().getName() + ": " + e);
			return null;
		}
	}

	/** 把控件事件转给标注的方法 */
	private static class Listener implements View.OnClickListener, AdapterView.OnItemClickListener,
			RadioGroup.OnCheckedChangeListener {

		private final Object handler;
		private final Method method;

		Listener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
			// Set once here so that private handler methods, such as onClickBack, can be called.
			method.setAccessible(true);
		}

		@Override
		public void onClick(View v) {
			invoke(v);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			invoke(parent, view, position, id);
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			invoke(group, checkedId);
		}

		/**
		 * The method's parameters must match the event's arguments in number and type: (View),
		 * (AdapterView, View, int, long) or (RadioGroup, int). Otherwise invoke throws
		 * IllegalArgumentException.
		 */
		private void invoke(Object... args) {
			try {
				method.invoke(handler, args);
			} catch (InvocationTargetException e) {
				// The handler's own RuntimeException is rethrown as it is; any other cause is
				// wrapped in a RuntimeException.
				Throwable cause = e.getCause();
				throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
