package com.framework.core.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法注解：ViewUtils.inject 时给这些 id 的 AdapterView 设置条目点击监听，
 * 点击时调用该方法(AdapterView, View, int, long)
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
	/**
	 * AdapterView 的 id，可以写一个或多个
	 */
	int[] value();
}
