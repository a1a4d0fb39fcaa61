/*
 * Uses reflection to fill annotated fields with views and to bind annotated methods as click or
 * item-click handlers. Both inject overloads wrap their view lookup in a Finder and pass it to
 * injectObject. injectObject walks the handler's class chain upward, handling each class's
 * declared fields and then its methods, and stops at the first class from the android., java. or
 * javax. packages. A view that cannot be found is logged and skipped rather than thrown.
 */
package com.framework.core;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.framework.core.log.MyLogger;
import com.framework.core.view.annotation.ViewInject;
import com.framework.core.view.annotation.event.OnClick;
import com.framework.core.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 控件注入：替换 findViewById 和 setOnClickListener。
 * 处理 @ViewInject 字段、@OnClick 和 @OnItemClick 方法，父类中声明的也会处理（到 android/java 的类为止）。
 */
public class ViewUtils {
	private static MyLogger logger = MyLogger.getLogger("ViewUtils");

	private ViewUtils() {
	}

	/**
	 * 注入 Activity，控件从 activity.findViewById 查找
	 */
	public static void inject(final Activity activity) {
		injectObject(activity, new Finder() {
			@Override
			public View findViewById(int id) {
				return activity.findViewById(id);
			}
		});
	}

	/**
	 * 注入任意对象（如 Fragment），控件从 view 中查找
	 */
	public static void inject(Object handler, final View view) {
		injectObject(handler, new Finder() {
			@Override
			public View findViewById(int id) {
				return view.findViewById(id);
			}
		});
	}

	/**
	 * Hides where views come from, an Activity or a root View, so the same injection code serves
	 * both.
	 */
	private interface Finder {
		View findViewById(int id);
	}

	private static void injectObject(Object handler, Finder finder) {
		Class<?> clazz = handler.getClass();
		// getDeclaredFields and getDeclaredMethods return only a class's own members, so
		// superclasses have to be visited one by one. The loop stops before any platform class.
		while (clazz != null && !isFrameworkClass(clazz)) {
			injectFields(handler, clazz, finder);
			injectMethods(handler, clazz, finder);
			clazz = clazz.getSuperclass();
		}
	}

	private static boolean isFrameworkClass(Class<?> clazz) {
		String name = clazz.getName();
		// The check is a plain name-prefix test; any class outside these three prefixes is
		// scanned.
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
	}

	private static void injectFields(Object handler, Class<?> clazz, Finder finder) {
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject == null) {
				continue;
			}
			View view = finder.findViewById(viewInject.value());
			// A missing id leaves the field unchanged and only logs the problem.
			if (view == null) {
				logger.e("ViewInject: view not found, field = " + field.getName());
				continue;
			}
			try {
				// This makes private fields writable.
				field.setAccessible(true);
				// A view of the wrong type makes set throw an IllegalArgumentException, which the
				// catch logs, leaving the field unchanged.
				field.set(handler, view);
			} catch (Exception e) {
				logger.e("ViewInject: " + field.getName() + " " + e);
			}
		}
	}

	private static void injectMethods(final Object handler, Class<?> clazz, Finder finder) {
		Method[] methods = clazz.getDeclaredMethods();
		for (final Method method : methods) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick != null) {
				// Access is opened once, before binding, so the listener can call private methods
				// later.
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View view = finder.findViewById(id);
					if (view == null) {
						logger.e("OnClick: view not found, method = " + method.getName());
						continue;
					}
					// Each id gets its own listener, which replaces any click listener the view
					// already had.
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							invoke(handler, method, v);
						}
					});
				}
			}
			OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
			if (onItemClick != null) {
				method.setAccessible(true);
				for (int id : onItemClick.value()) {
					View view = finder.findViewById(id);
					// instanceof is false for null, so a missing view and a view that is not an
					// AdapterView are both logged and skipped.
					if (!(view instanceof AdapterView)) {
						logger.e("OnItemClick: AdapterView not found, method = " + method.getName());
						continue;
					}
					((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long itemId) {
							invoke(handler, method, parent, v, position, itemId);
						}
					});
				}
			}
		}
	}

	/**
	 * 按方法声明的参数个数传参，无参方法也可以用
	 */
	private static void invoke(Object handler, Method method, Object... args) {
		try {
			// Arguments are trimmed or padded to the declared parameter count. A no-argument
			// method gets none, a method taking (AdapterView, View) gets only parent and v from
			// the four item-click values, and extra declared parameters receive null.
			int count = method.getParameterTypes().length;
			Object[] params = new Object[count];
			System.arraycopy(args, 0, params, 0, Math.min(count, args.length));
			method.invoke(handler, params);
		} catch (java.lang.reflect.InvocationTargetException e) {
			// The handler's own exception is unwrapped and rethrown as is, so callers see the real
			// failure instead of the reflection wrapper.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			// Checked exceptions thrown by the handler are wrapped in a RuntimeException.
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
