/*
 * Shows the current deliver user's correction records in a list that loads ten rows per request
 * and grows as the user scrolls to its end. A CorrectLoadTask sends each request in the
 * background, reading the paging offset from CorrectAdapter. Back on the UI thread it appends the
 * returned rows and writes the next offset and the more-pages flag back into the adapter. The
 * scroll listener starts another page only after the previous task has finished. loadData and
 * onRefresh empty the adapter and start again from the first page, and the loadTask field holds
 * the one current task that all of these entry points check.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.ProductCorrect;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.PasswordApi;

public class MyCorrectActivity extends ParentActivity implements SwipeRefreshLayout.OnRefreshListener {
	private ProgressBar progressBar;
	private TextView emptyView;
	private View footerView;
	private View networkErrorView;
	private ListView listView;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Holds the loaded rows together with the paging state that CorrectLoadTask reads before each
	 * request and updates after it.
	 */
	private CorrectAdapter adapter;
	/**
	 * The current or most recent load; scrolling and refreshing check its status before starting
	 * another one.
	 */
	private CorrectLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar("纠错记录", true);
		init(R.layout.my_correct);

		this.progressBar = (ProgressBar) findViewById(R.id.searchProgressBar);
		this.emptyView = (TextView)findViewById(R.id.tvEmpty);
		this.listView = (ListView) this.findViewById(R.id.lv_my_correct);
		this.footerView = this.getLayoutInflater().inflate(R.layout.load_more_footer, null);
		this.networkErrorView = findViewById(R.id.ll_network_error);

        this.refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

		this.adapter = new CorrectAdapter();
		this.listView.setAdapter(adapter);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// One past the index of the last visible row, updated on every scroll so the idle
			// check can compare it with the row count.
			private int lastVisibleIndex = 0;
			private int visibleItemCount = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when the list comes to rest with its last row visible,
				// the server reported more rows, and no load is running. With 10 rows,
				// firstVisibleItem 4 and 6 visible rows, lastVisibleIndex is 10, so the task gets
				// 10 - 6 + 1 = 5. That value only drives setSelection; the request offset comes
				// from the adapter.
				if(scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount() && adapter.getHasMore() &&
						loadTask.getStatus() == AsyncTask.Status.FINISHED) {
					loadTask = new CorrectLoadTask(lastVisibleIndex - visibleItemCount + 1);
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
				// Clicks at or past the row count, such as on the loading footer, are ignored,
				// since getItem would be out of range for them.
				if (position >= adapter.getCount()) {
					return;
				}
				ProductCorrect correct = (ProductCorrect)adapter.getItem(position);
                // Only type 2 records open a detail screen, with the record id passed as "ID";
                // getView shows an arrow on exactly these rows.
                if(correct.getType() == 2) {
                    Intent intent = new Intent(MyCorrectActivity.this, ProductCorrectActivity.class);
                    intent.putExtra("ID", correct.getId());
                    startActivity(intent);
                }
			}
		});

		// The first load also makes loadTask non-null before the scroll listener reads its status.
		this.loadData();
	}

    public void loadData() {
		// Clearing sets the adapter's offset to 0 and hasMore to false, so the request below asks
		// for the first page.
		if (adapter != null) {
			adapter.clear();
		}

		// A task that is still running and not cancelled is left alone, and no second request
		// starts.
		if (loadTask == null || loadTask.isCancelled() || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = new CorrectLoadTask(0);
			loadTask.execute();
		}
	}
	@Override
	public void onRefresh() {
		// Cancels a running load so loadData can start a fresh first page. Calling cancel(true)
		// does not change the status to FINISHED right away; loadData still starts the new request
		// because the old task is cancelled.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		this.loadData();
	}
	/**
	 * Keeps records in arrival order. startIndex is the offset sent with the next request and
	 * hasMore tells the scroll listener whether another page exists; showResult writes both from
	 * each reply.
	 */
	class CorrectAdapter extends BaseAdapter {
		List<ProductCorrect> items = new ArrayList<ProductCorrect>();
		int startIndex = 0;
		boolean hasMore = true;

		/**
		 * Also resets paging. With hasMore false, no scroll-triggered load can start until a reply
		 * sets it again.
		 */
		public void clear() {
			if (items != null) {
				items.clear();
				startIndex = 0;
				hasMore = false;
				this.notifyDataSetChanged();
			}
		}

		/**
		 * A null list is ignored; rows are appended after the existing ones, and duplicates are
		 * kept.
		 */
		public void addItems(List<ProductCorrect> orderList) {
			if (orderList != null) {
				items.addAll(orderList);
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
			// The id is just the position, matching the index used by getItem.
			return paramInt;
		}

		@Override
		public View getView (final int position, View convertView, ViewGroup parent){
			CorrectViewHolder holder;

			// A row view is inflated only when there is none to recycle, and its child views are
			// cached in a holder stored as the tag.
			if (convertView == null){
				holder = new CorrectViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.order_correct_item, null);

				holder.createTimeView = (TextView)convertView.findViewById(R.id.tv_create_time);
				holder.orderNumberView = (TextView)convertView.findViewById(R.id.tv_order_number);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_correct_status);
				holder.productNameLabelView = (TextView)convertView.findViewById(R.id.tv_product_name_label);
				holder.productNameView = (TextView)convertView.findViewById(R.id.tv_product_name);
                holder.rewardView = (TextView) convertView.findViewById(R.id.tv_reward);
                holder.rewardLabelView = (TextView) convertView.findViewById(R.id.tv_reward_label);
                holder.yuanView = (TextView) convertView.findViewById(R.id.tv_yuan);
				holder.typeView = (TextView)convertView.findViewById(R.id.tv_correct_type);

				convertView.setTag(holder);
			}else{
				holder = (CorrectViewHolder)convertView.getTag();
			}


            final ProductCorrect correct = items.get(position);
            // The create time is treated as epoch milliseconds by Date(long).
            holder.createTimeView.setText(AppUtils.formatDateTimeMinutes(new Date(correct.getCreateTime())));

            holder.orderNumberView.setText(correct.getOrderId().toString());

            // The reward views are hidden first because a recycled row may still show them from an
            // approved record. They reappear only for status 1 with a non-null return amount.
            holder.yuanView.setVisibility(View.GONE);
            holder.rewardView.setVisibility(View.GONE);
            holder.rewardLabelView.setVisibility(View.GONE);

            if (correct.getStatus() == 0) {
                holder.statusView.setText("审核中");
            } else if(correct.getStatus() == 1) {
                holder.statusView.setText("审核通过");
                if(correct.getReturnMoney() != null) {
                    holder.rewardView.setText(correct.getReturnMoney().toString());
                    holder.yuanView.setVisibility(View.VISIBLE);
                    holder.rewardView.setVisibility(View.VISIBLE);
                    holder.rewardLabelView.setVisibility(View.VISIBLE);
                }
            } else if(correct.getStatus() == 2) {
                holder.statusView.setText("审核未通过");
            }
            holder.productNameView.setText(correct.getProductName());

            // The arrow is not cached in the holder, so it is looked up on every bind.
            final ImageView arrowView = (ImageView)convertView.findViewById(R.id.iv_support_number_next);
            // The type picks the label, the type text and the arrow. Type 3 replaces the product
            // name set above with the merchant name and shows the record's comment as its type
            // text.
            switch (correct.getType()) {
                case 1:
                    holder.productNameLabelView.setText("商品名称：");
                    holder.typeView.setText("缺货");
                    arrowView.setVisibility(View.INVISIBLE);
                    convertView.setFocusable(true);
                    break;
                case 2:
                    holder.productNameLabelView.setText("商品名称：");
                    holder.typeView.setText("修改价格");
                    arrowView.setVisibility(View.VISIBLE);
                    convertView.setFocusable(false);
                    break;
                case 3:
                    holder.productNameLabelView.setText("商户名称：");
                    holder.productNameView.setText(correct.getMerchantName());
                    holder.typeView.setText(correct.getComment());
                    arrowView.setVisibility(View.INVISIBLE);
                    convertView.setFocusable(true);
                    break;
                case 4:
                    holder.productNameLabelView.setText("商品名称：");
                    holder.typeView.setText("临时缺货");
                    arrowView.setVisibility(View.INVISIBLE);
                    convertView.setFocusable(true);
                    break;
            }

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

		class CorrectViewHolder {
			TextView createTimeView;
			TextView orderNumberView;
            TextView statusView;
			TextView productNameLabelView;
			TextView productNameView;
            TextView rewardView;
            TextView rewardLabelView;
            TextView yuanView;
			TextView typeView;
		}

	}


	/**
	 * One page load: onPreExecute and onPostExecute run on the UI thread, and doInBackground runs
	 * the request off it.
	 */
	public class CorrectLoadTask extends AsyncTask<Void, Void, Map<String, Object>>{

		/**
		 * The row to scroll to around this load, not the offset sent to the server.
		 */
		private int startIndex = 0;

		public CorrectLoadTask(int startIndex){
			this.startIndex = startIndex;
		}
		@Override
		protected void onPreExecute() {


			// An empty adapter means a first-page load, so the spinner and progress bar replace
			// the list and the status views. Otherwise the footer is added under the existing rows
			// and the list is positioned at startIndex + 1.
			if (adapter.getCount() == 0) {
                refreshLayout.setRefreshing(true);
				progressBar.setVisibility(View.VISIBLE);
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
			return loadCorrects(params);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			showResult(result);

		}

		protected Map<String, Object> loadCorrects(Void... params) {
			Map<String, Object> paras = new HashMap<String, Object>();
            // The offset comes from the adapter, which clear sets to 0 and showResult updates from
            // each reply.
            paras.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            paras.put("PAGE_SIZE", 10);
            paras.put("START_INDEX", adapter.getStartIndex());

			// The returned map reaches onPostExecute. AsyncTask skips onPostExecute for a
			// cancelled task, so the reply to a load cancelled by onRefresh is not shown.
			return unnamed.ProductCorrectListTask.getInstance().sendRequest(paras);

		}
		/**
		 * Expects STATUS as an Integer in the map; only status 0 reads the record list and paging
		 * keys.
		 */
		protected void showResult(Map<String, Object> paras) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The footer added in onPreExecute is removed whatever the outcome.
			listView.removeFooterView(footerView);
			int status = (Integer)paras.get("STATUS");
			if(status == 0){
				@SuppressWarnings("unchecked")
				List<ProductCorrect> orderList = (List<ProductCorrect>)paras.get("PRODUCT_CORRECT");

				if(orderList != null && orderList.size() > 0 ){

					adapter.addItems(orderList);
				}

				Integer startIndex = (Integer)paras.get("START_INDEX");
				Boolean hasMore = (Boolean)paras.get("HAS_MORE");
				// A missing START_INDEX keeps the previous offset. A missing HAS_MORE counts as no
				// more pages, which stops scroll-triggered loads.
				if (startIndex != null) {
					adapter.setStartIndex(startIndex);
				}
				if (hasMore != null) {
					adapter.setHasMore(hasMore);
				} else {
					adapter.setHasMore(false);
				}

				// Resetting the adapter refreshes the list. setSelection then restores the first
				// visible row that was captured when paging began.
				listView.setAdapter(adapter);

				listView.setSelection(this.startIndex);


			}
			// If rows are present, the list stays visible even when this load failed. With no
			// rows, status 0 shows the empty text and any other status shows the network error
			// view.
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
