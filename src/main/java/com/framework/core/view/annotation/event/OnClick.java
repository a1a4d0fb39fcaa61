package com.framework.core.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法注解：ViewUtils.inject 时给这些 id 的控件设置点击监听，点击时调用该方法(View)
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/**
	 * 控件 id，可以写一个或多个
	 */
	int[] value();
}
