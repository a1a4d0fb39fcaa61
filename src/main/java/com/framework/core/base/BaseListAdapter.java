/*
 * Adapter over a list of String-keyed maps that also handles server responses. An empty or null
 * list is replaced by a one-row placeholder, and isEmpty records that case for subclasses. getView
 * hands each row to preInflateItemView, which the subclass implements along with the item and
 * empty-view hooks.
 */
package com.framework.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.framework.core.log.MyLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorLogger;

/**
 * 自定义的Adapter，实现了ResponseHandler。
 */
public abstract class BaseListAdapter extends BaseAdapter implements
		ResponseHandler {
	protected MyLogger logger = MyLogger.getLogger();
	protected Context mContext;
	protected ArrayList<Map<String, Object>> mContentList;
	protected LayoutInflater mInflater;
	/**
	 * Stays true with the no-arg constructor, where mContentList stays null and getCount returns
	 * 0.
	 */
	protected boolean isEmpty = true;// 数据是否为空

	public BaseListAdapter() {
		super();
	}

	public BaseListAdapter(Context context,ArrayList<Map<String, Object>> dataList) {
		mContext = context;
		// With a null or size-0 list, getCount returns 1 and row 0 is an empty HashMap. The
		// caller's list is not kept, so items added to it later are not shown.
		if (dataList == null || dataList.isEmpty()) {
			mContentList = new ArrayList<Map<String, Object>>();
			mContentList.add(new HashMap<String, Object>());
		} else {
			isEmpty = false;// 								//数据非空
			mContentList = dataList;
		}
		mInflater = LayoutInflater.from(mContext);

	}

	protected final String STRING_PARAM = "string_param";// 键0
	protected final String STRING_WPARAM = "string_wparam";// 键1
	protected final String STRING_DWPARAM = "string_dwparam";// 键2

		

	@Override
	public int getCount() {
		return mContentList != null ? mContentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mContentList != null ? mContentList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// In debug mode exceptions from the subclass propagate. Otherwise they are logged and the
		// incoming convertView, possibly null, is returned unchanged.
		if(ConstantStore.getInstance().isDebugMode()){
			convertView = preInflateItemView(position,convertView,mContentList);
		}else{
			try {
				convertView = preInflateItemView(position,convertView,mContentList);
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		 		
		return convertView;
	}	
	
	protected abstract View preInflateItemView(int position, View convertView,
			ArrayList<Map<String, Object>> contentList);
	
	
	protected abstract View inflateItemView(int position, View convertView,Map<String, Object> mContent);
	
	protected abstract View inflateEmptyView(int position, View convertView);
	
		
}
