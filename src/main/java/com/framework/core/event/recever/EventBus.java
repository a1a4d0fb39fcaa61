/*
 * Keeps one shared list of receivers and delivers an int event code plus argument to those whose
 * runtime class is exactly the given class.
 */
package com.framework.core.event.recever;

import com.framework.core.log.MyLogger;

import java.util.ArrayList;

public class EventBus{
	protected static MyLogger logger = MyLogger.getLogger();
	
	private static EventBus _eventBus = null;
	private ArrayList<EventReceiver> receiverList = new ArrayList<EventReceiver>();

	/**
	 * 创建单例
	 */
	public static EventBus createtInstance() {
		// The single instance is created on the first call and reused afterwards.
		if (_eventBus == null) {
			_eventBus = new EventBus();
		}
		return _eventBus;
	}

	private EventBus(){
		
	}
	
	public void register(EventReceiver receiver) {
		// Duplicates are kept, so a receiver added twice gets each event twice; unregister removes
		// one occurrence.
		receiverList.add(receiver);
	}

	public void unregister(EventReceiver receiver) {
		receiverList.remove(receiver);
	}

	/**
	 * 发送信息给类型完全匹配的接收者
	 * 
	 * @param receiverClass
	 *            接收者的类
	 * @param eventType
	 *            事件类型
	 * @param argument
	 *            事件参数
	 */
	public void sendEvent(Class<?> receiverClass, int eventType, Object argument) {
		// Iterating over a copy lets receivers register or unregister inside onEvent without
		// disturbing the loop.
		for (EventReceiver receiver : new ArrayList<EventReceiver>(receiverList)) {
			// Exact class comparison means subclasses of receiverClass are not notified.
			if (receiver != null && receiver.getClass() == receiverClass) {
				receiver.onEvent(eventType, argument);
			}
		}
	}

}
