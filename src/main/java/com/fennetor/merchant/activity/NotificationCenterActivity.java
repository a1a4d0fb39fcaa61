/*
 * Shows notices in a list that loads ten per request and grows as the user scrolls to its end;
 * tapping a notice opens its link in a web view. NoticeLoadTask sends each request in the
 * background with the offset held in NoticeAdapter. On the UI thread it appends the reply's
 * notices and stores the next offset and the more-pages flag in the adapter. The scroll listener
 * starts a further page only after the last task has finished, while loadData and onRefresh empty
 * the adapter and restart at the first page.
 */
package com.fennetor.merchant.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.Notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.NoticeListTask;

public class NotificationCenterActivity extends ParentActivity implements SwipeRefreshLayout.OnRefreshListener {
	private TextView emptyView;
	private View footerView;
	private View networkErrorView;
	private ListView listView;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Holds the loaded notices and the paging state shared with NoticeLoadTask.
	 */
	private NoticeAdapter adapter;
	/**
	 * The current or most recent load, checked by scrolling and refreshing before starting another
	 * one.
	 */
	private NoticeLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar("消息中心", true);
		init(R.layout.notification_center);

		this.emptyView = (TextView)findViewById(R.id.tvEmpty);
		this.listView = (ListView) this.findViewById(R.id.lv_notification);
		this.footerView = this.getLayoutInflater().inflate(R.layout.load_more_footer, null);
		this.networkErrorView = findViewById(R.id.ll_network_error);

        this.refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

		this.adapter = new NoticeAdapter();
		this.listView.setAdapter(adapter);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastVisibleIndex = 0;
			private int visibleItemCount = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Same trigger as the correction list. With 20 rows, firstVisibleItem 15 and 5
				// visible, lastVisibleIndex is 20, which matches the count, so the task gets 20 -
				// 5 + 1 = 16. That value is used only for scrolling.
				if(scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount() && adapter.getHasMore() &&
						loadTask.getStatus() == AsyncTask.Status.FINISHED) {
					loadTask = new NoticeLoadTask(lastVisibleIndex - visibleItemCount + 1);
					loadTask.execute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				this.lastVisibleIndex = firstVisibleItem + visibleItemCount;
				this.visibleItemCount = visibleItemCount;
			}
		});

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the last notice, such as the loading footer, are ignored, since
                // getItem would be out of range there.
                if (position >= adapter.getCount()) {
                    return;
                }
                Notice notice = (Notice)adapter.getItem(position);

                // Every notice opens the same web view screen with its link URL, a fixed title and
                // FLAG false.
                Intent intent = new Intent(NotificationCenterActivity.this, WebViewActivity.class);
                intent.putExtra("TITLE", "通知详情");
                intent.putExtra("WEB_URL", notice.getLinkUrl());
                intent.putExtra("FLAG", false);
                startActivity(intent);
            }
        });

		this.loadData();
	}

    public void loadData() {
		if (adapter != null) {
			adapter.clear();
		}

		// The clear above has already reset startIndex to 0 and hasMore to false. If a task is
		// still running and not cancelled, no new request is made.
		if (loadTask == null || loadTask.isCancelled() || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = new NoticeLoadTask(0);
			loadTask.execute();
		}
	}
    @Override
    public void onRefresh() {
        // cancel(true) leaves the status as RUNNING until the task finishes; loadData still starts a
        // new load because the old task is cancelled.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        this.loadData();
    }
	/**
	 * startIndex is the offset for the next request and hasMore gates scroll loading; both come
	 * from the server reply, and clear resets them.
	 */
	class NoticeAdapter extends BaseAdapter {
		List<Notice> items = new ArrayList<Notice>();
		int startIndex = 0;
		boolean hasMore = true;

		public void clear() {
			if (items != null) {
				items.clear();
				startIndex = 0;
				hasMore = false;
				this.notifyDataSetChanged();
			}
		}

		/**
		 * A null list is ignored; notices are appended in reply order, and duplicates are kept.
		 */
		public void addItems(List<Notice> noticeList) {
			if (noticeList != null) {
				items.addAll(noticeList);
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int paramInt) {
			return items.get(paramInt);
		}

		@Override
		public long getItemId(int paramInt) {
			return paramInt;
		}

		@Override
		public View getView (final int position, View convertView, ViewGroup parent){
			NoticeViewHolder holder;

			// Rows are recycled; only a new row inflates the layout and caches its two text views
			// in a holder tag.
			if (convertView == null){
				holder = new NoticeViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.adapter_notice, null);

				holder.timeView = (TextView)convertView.findViewById(R.id.tv_time);
				holder.contentView = (TextView)convertView.findViewById(R.id.tv_content);

				convertView.setTag(holder);
			}else{
				holder = (NoticeViewHolder)convertView.getTag();
			}


			Notice notice = items.get(position);
			holder.timeView.setText(AppUtils.formatDateTimeMinutes(notice.getCreateTime()));
            // Position 0 gets one color pair and every other row another. Since this depends only
            // on the position, it marks whichever notice is first.
            holder.timeView.setTextColor(position == 0 ? 0xFFFF6666: 0xFF808080);
			holder.contentView.setText(notice.getTitle());
            holder.contentView.setTextColor(position == 0 ? 0xFFFF6666: 0xFF515151);

			return convertView;
		}

		public int getStartIndex() {
			return startIndex;
		}

		public void setStartIndex(int startIndex) {
			this.startIndex = startIndex;
		}

		public boolean getHasMore() {
			return hasMore;
		}

		public void setHasMore(boolean hasMore) {
			this.hasMore = hasMore;
		}

		class NoticeViewHolder {
			TextView timeView;
            TextView contentView;
        }

	}


	public class NoticeLoadTask extends AsyncTask<Void, Void, Map<String, Object>>{

		private int startIndex = 0;

		public NoticeLoadTask(int startIndex){
			this.startIndex = startIndex;
		}
		@Override
		protected void onPreExecute() {


			// With no rows yet, only the spinner shows. Otherwise the loading footer is added
			// under the rows and the list is positioned at startIndex + 1.
			if (adapter.getCount() == 0) {
                refreshLayout.setRefreshing(true);
				emptyView.setVisibility(View.GONE);
				networkErrorView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			} else {
				listView.addFooterView(footerView);
				listView.setSelection(startIndex + 1);
			}
			super.onPreExecute();

		}


		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			return loadNotices(params);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			showResult(result);

		}

		protected Map<String, Object> loadNotices(Void... params) {
			Map<String, Object> paras = new HashMap<String, Object>();
			// The notification type is sent as a byte of value 1, with a page size of 10 and the
			// adapter's offset.
			paras.put("PARA_NOTIFICATION_TYPE", (byte)1);
            paras.put("PAGE_SIZE", 10);
            paras.put("START_INDEX", adapter.getStartIndex());

			// A task cancelled by onRefresh gets no onPostExecute from AsyncTask, so its reply is
			// not shown.
			return NoticeListTask.getInstance().sendRequest(paras);
		}

		protected void showResult(Map<String, Object> paras) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            listView.setVisibility(View.VISIBLE);
			listView.removeFooterView(footerView);
			// Expects STATUS as an Integer; only status 0 reads the notices and paging keys.
			int status = (Integer)paras.get("STATUS");
			if(status == 0){
				@SuppressWarnings("unchecked")
				List<Notice> noticeList = (List<Notice>)paras.get("NOTICE");

				if(noticeList != null && noticeList.size() > 0 ){

					adapter.addItems(noticeList);
				}

				Integer startIndex = (Integer)paras.get("START_INDEX");
				Boolean hasMore = (Boolean)paras.get("HAS_MORE");
				if (startIndex != null) {
					adapter.setStartIndex(startIndex);
				}
				// When HAS_MORE is absent, the previous flag stays. After loadData's clear that
				// flag is false, so a first page without it allows no further loads.
				if (hasMore != null) {
					adapter.setHasMore(hasMore);
				}

				// Resetting the adapter refreshes the list. The list is
				// then scrolled back to the row that was first visible when paging started.
				listView.setAdapter(adapter);

				listView.setSelection(this.startIndex);

			}
			// If rows are present, the list stays visible even on a failed load. With no rows,
			// status 0 shows the empty text and any other status shows the network error view.
			if(adapter.getCount() > 0){
				emptyView.setVisibility(View.GONE);
				networkErrorView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}else{
				if(status == 0){
					listView.setVisibility(View.GONE);
					networkErrorView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}else{
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					networkErrorView.setVisibility(View.VISIBLE);
				}
			}

			adapter.notifyDataSetChanged();

		}

	}
}
