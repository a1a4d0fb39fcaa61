/*
 * Hooks to show and dismiss loading UI and receive an HttpAsyncTask.
 */
package com.framework.core.net;

public interface HttpLoadingInterface {
	public void showLoading();

	public void dismissLoading();

	public void setTask(HttpAsyncTask task);
}
