/*
 * Runs one HTTP request as an AsyncTask and combines it with the cache table in DBUtils, reporting
 * results to a Handler through Messages whose what is 0 for data, 1 for an empty response, 2 for a
 * timeout and 3 for a host error, with requestId in arg1. onPreExecute, on the UI thread, may
 * deliver a cached copy first and may clear isRequest, which makes doInBackground and
 * onPostExecute return early. doInBackground performs a GET or POST through HttpConnection.
 * onPostExecute classifies the returned string, notifies the Handler, refreshes the cache and
 * hides the loading view; cancelTask only sets a flag that those steps check.
 */
package com.framework.core.net;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.framework.core.log.MyLogger;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class HttpAsyncTask extends AsyncTask{
	private Context mContext;
	/**请求链接*/
	private String mUrl;
	/**服务标识*/
	private String mPortal;
	/**请求参数*/
	private List<NameValuePair> mParams;
	/**请求配置*/
	private HttpOptions ops;
	 /**日志*/
	private MyLogger logger = MyLogger.getLogger("HttpAsyncTask");
	/**区分请求标识*/
	private int requestId = -1;
	/**取消任务的标识*/
	private boolean isCanceled = false;
	/**标识是请求后台数据*/
	private boolean isRequest = true;
	
	public HttpAsyncTask(Context context, String url, int id, HttpOptions o){
		mContext = context;
		mUrl = url;
		ops = o;
		requestId = id;
		// Without parameters, the cache key is the bare URL.
		mPortal = mUrl;
	}
	
	public HttpAsyncTask(Context context, String url, List<NameValuePair> params, int id, HttpOptions o){
		mContext = context;
		mUrl = url;
		mParams = params;
		ops = o;
		requestId = id;
		String lstStr = "";
		// mParams must not be null here; the key joins each pair's toString with "&", and
		// replaceFirst removes the leading one, so a=1 and b=2 give url?a=1&b=2, unencoded, unlike
		// the GET URL built later.
		for(NameValuePair pair:mParams){
			lstStr += "&"+pair.toString();
		}
		lstStr = lstStr.replaceFirst("&", "");
		mPortal = mUrl+"?"+lstStr;
	}


	@Override
	protected void onPreExecute() {
		logger.w("request url: "+mPortal);
		// The cache is read only when one of the two cache options is set; otherwise only the
		// loading view may be shown.
		if (ops.isCachePriority() || ops.isCacheByUpdate()) {
			HashMap<String, Object> cacheMap = DBUtils.getInstance(mContext)
					.queryHttpCacheByPortal(mPortal);
			if (cacheMap != null
					&& !TextUtils.isEmpty((String) cacheMap.get("data"))) {
				// With no Handler or a cancelled task nothing is delivered, and isRequest stays
				// true, so the network request still runs.
				if (ops.getUiHandler() != null  && !isCanceled){
					if (ops.isCacheByUpdate()) {
						// 如果缓存有效时间未失效,直接回调缓存，不请求服务器
						long cacheTime = ((Long) cacheMap.get("timeStamp"))
								.longValue();
						// With timeStamp 10000, now 70000 and a cycle of 60000, the age 60000
						// reaches the cycle, so the copy is stale: the loading view is shown and
						// the request goes ahead with isRequest still true.
						if (System.currentTimeMillis() - cacheTime >= ops
								.getCacheCycle()) {
							// 如果缓存有效期失效，请求服务器
							if(ops.isShowLoading()){
								ops.getLoadingEntity().showLoading();
								ops.getLoadingEntity().setTask(this);
							}
							return;
						}
					}
					// arg2 is 1 for a cached copy and 0 for network data, so the Handler can tell
					// the two apart.
					Message m = Message.obtain(ops.getUiHandler(),
							0, requestId,
							1, (String) cacheMap.get("data"));
					m.sendToTarget();
					if (ops.isCacheByUpdate()) {
						// 缓存有效时间未失效,不再请求服务器
						isRequest = false;
					}
				}
			} else {//缓存不存在
				if(ops.isShowLoading()){
					ops.getLoadingEntity().showLoading();
					ops.getLoadingEntity().setTask(this);
				}
			}
			
		} else {
			if(ops.isShowLoading()){
				ops.getLoadingEntity().showLoading();
				ops.getLoadingEntity().setTask(this);
			}
		}
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Object... params) {
		String str = "";
		if(ops.isCacheByUpdate() && !isRequest) return str;
		// 0 sends a GET with the parameters URL-encoded as UTF-8, 1 sends a POST; any other value
		// leaves the result empty, which later counts as a request error.
		switch(ops.getMethod()){
		case 0:
			str = HttpConnection.getInstance().doGet(mParams == null ? mUrl
					: mUrl + "?" + URLEncodedUtils.format(mParams, "UTF-8"));
			break;
		case 1:
			str = HttpConnection.getInstance().doPost(mUrl,mParams);
			break;
		}
		return str;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String str = (String) result;
		// This early return also skips dismissLoading, which matches the path where no loading
		// view was shown.
		if(ops.isCacheByUpdate() && !isRequest) return;
		logger.i("response data: "+str);
		if(ops.isCachePriority()){
			// The empty result and the two marker strings from HttpConnection are failures; error
			// messages go out even after cancelTask, because only isReturnExceptionCode is
			// checked.
			if (TextUtils.isEmpty(str) || str == null) {
				if(ops.isShowException())
					Toast.makeText(mContext, "request error", Toast.LENGTH_SHORT).show();
				if(ops.isReturnExceptionCode())
					Message.obtain(ops.getUiHandler(), 1, requestId, 0
						, "").sendToTarget();
			} else if ("socketTimeOut".equals(str)) {
				if(ops.isShowException())
					Toast.makeText(mContext, "request timeout", Toast.LENGTH_SHORT).show();
				if(ops.isReturnExceptionCode())
					Message.obtain(ops.getUiHandler(), 2, requestId, 0
						, "").sendToTarget();
			} else if ("socketHost".equals(str)) {
				if(ops.isShowException())
					Toast.makeText(mContext, "connect error", Toast.LENGTH_SHORT).show();
				if(ops.isReturnExceptionCode())
					Message.obtain(ops.getUiHandler(), 3, requestId, 0
						, "").sendToTarget();
			} else {
				// 从数据库查询缓存
				boolean updateCache = false;
				HashMap<String, Object> cacheMap = DBUtils.getInstance(mContext)
						.queryHttpCacheByPortal(mPortal);
				// With no cached row, the response is always new to the UI.
				if (cacheMap == null) {	

					updateCache = true;
				} else {
					String exitStr = (String) cacheMap.get("data");
					// Without cache-by-update, the UI was already given the cached copy in
					// onPreExecute, so it is notified again only when the response differs. With
					// cache-by-update, reaching here means the cache was stale and never sent. The
					// cache row is rewritten either way, which refreshes timeStamp.
					if(!exitStr.equals(str) || ops.isCacheByUpdate()){
						updateCache = true;
					}
				}
				if (ops.getUiHandler() != null  && !isCanceled && updateCache) { // 是否需要更新ui
					Message.obtain(ops.getUiHandler(), 0,
							requestId, 0, str)
							.sendToTarget();
				}
				// 更新缓存
				ContentValues values = new ContentValues();
				values.put("portal", mPortal);
				values.put("data", str);
				values.put("timeStamp", System.currentTimeMillis());
				// In this branch the cache is written even when the task was cancelled or no
				// Handler is set.
				DBUtils.getInstance(mContext).saveOrupdateHttpCache(
						mPortal, values);
			}
		}else{
			// 请求不成功
			if (TextUtils.isEmpty(str) || str == null) {
				if(ops.isShowException())
					Toast.makeText(mContext, "request error", Toast.LENGTH_SHORT).show();
				if(ops.isReturnExceptionCode())
					Message.obtain(ops.getUiHandler(), 1, requestId, 0
						, "").sendToTarget();
			}else if ("socketTimeOut".equals(str)) {
				if(ops.isShowException())
					Toast.makeText(mContext, "request timeout", Toast.LENGTH_SHORT).show();
				if(ops.isReturnExceptionCode())
					Message.obtain(ops.getUiHandler(), 2, requestId, 0
						, "").sendToTarget();
			}else if ("socketHost".equals(str)) {
				if(ops.isShowException())
					Toast.makeText(mContext, "connect error", Toast.LENGTH_SHORT).show();
				if(ops.isReturnExceptionCode())
					Message.obtain(ops.getUiHandler(), 3, requestId, 0
						, "").sendToTarget();
			} else {
				// 请求成功
				if (ops.getUiHandler() != null  && !isCanceled) { // 是否需要更新ui
					Message.obtain(ops.getUiHandler(), 0,
							requestId, 0, str)
							.sendToTarget();
					// 更新缓存
					ContentValues values = new ContentValues();
					values.put("portal", mPortal);
					values.put("data", str);
					values.put("timeStamp", System.currentTimeMillis());
					DBUtils.getInstance(mContext).saveOrupdateHttpCache(
							mPortal, values);
				}
			} 
		}
		// Reached after every outcome except the early return above.
		if (ops.isShowLoading()) {
			ops.getLoadingEntity().dismissLoading();
		}
	}
	
	/**
	 * The running request is not stopped; success and cached-data messages are suppressed, and the
	 * response is still processed.
	 */
	public void cancelTask(){
		isCanceled = true;
	}

}
