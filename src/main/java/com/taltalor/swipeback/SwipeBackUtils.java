package com.taltalor.swipeback;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Window helpers for swipe-back.
 */
public class SwipeBackUtils
{
	private SwipeBackUtils()
	{
	}

	/**
	 * Makes an opaque activity translucent, so the activity below is drawn while this one slides
	 * out. Does nothing if the platform does not allow it.
	 */
	public static void convertActivityToTranslucent(Activity activity)
	{
		// From API 30 the public setTranslucent does this; older platforms need the hidden
		// convertToTranslucent.
		if (Build.VERSION.SDK_INT >= 30)
		{
			activity.setTranslucent(true);
			return;
		}
		try
		{
			Class<?> translucentConversionListener = null;
			for (Class<?> clazz : Activity.class.getDeclaredClasses())
			{
				if (clazz.getSimpleName().contains("TranslucentConversionListener"))
				{
					translucentConversionListener = clazz;
				}
			}
			if (Build.VERSION.SDK_INT >= 21)
			{
				// From API 21 the hidden method also takes the activity's ActivityOptions, which
				// are passed through unchanged.
				Method getOptions = Activity.class.getDeclaredMethod("getActivityOptions");
				getOptions.setAccessible(true);
				Object options = getOptions.invoke(activity);
				Class<?> optionsClass = Class.forName("android.app.ActivityOptions");
				Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
						translucentConversionListener, optionsClass);
				method.setAccessible(true);
				method.invoke(activity, null, options);
			}
			else
			{
				Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
						translucentConversionListener);
				method.setAccessible(true);
				// The null is wrapped in an array so it is passed as one null argument, not as a
				// null argument array.
				method.invoke(activity, new Object[] { null });
			}
		}
		catch (Throwable t)
		{
			// the hidden method is missing on this platform: the activity stays opaque
		}
	}
}
