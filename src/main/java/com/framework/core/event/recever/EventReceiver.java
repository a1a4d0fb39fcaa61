/*
 * Callback that EventBus calls with an event code and its argument.
 */
package com.framework.core.event.recever;

public interface EventReceiver {
	void onEvent(int event, Object arg);
}
