/*
 * Pairs a Context with one HttpOptions and starts a fresh HttpAsyncTask for each GET or POST call,
 * so every request runs in its own task with the same options.
 */
package com.framework.core.net;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class HttpUtils {

	private Context mContext;
	
	private HttpOptions mHttpOptions;

	public HttpUtils(Context context,HttpOptions httpOptions) {
		this.mContext=context;
		this.mHttpOptions = httpOptions;
	}

	public void doGetRequest(String action,int type) {
		HttpAsyncTask task = new HttpAsyncTask(mContext, action, type,
				mHttpOptions);
		task.execute();
	}

	public void doPostRequest(String action, ArrayList<NameValuePair> params,int type) {
		HttpAsyncTask task = new HttpAsyncTask(mContext, action, params, type,
				mHttpOptions);
		task.execute();
	}
}
