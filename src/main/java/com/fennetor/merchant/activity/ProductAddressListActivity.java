/*
 * Shows recommended product addresses in pages of pageSize for one saved keyword at a time, chosen
 * from tags in a TagFlowLayout, and lets the user vote an address right or wrong. loadAddresses
 * sends a request starting at the adapter's offset. The service-25 reply appends the page,
 * advances the offset and sets hasMore, and the scroll listener asks for the next page when the
 * last row is visible. The loading flag and the staleReplies counter decide which list reply is
 * current: switching tags mid-request marks the pending reply stale so it is dropped. A vote
 * remembers its row in selectedPosition so the reply (26 or 27) can raise that row's count
 * locally.
 */
package com.fennetor.merchant.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.core.view.annotation.ViewInject;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsGetProductAddressListResponse;
import com.fennetor.protocol.CsProductAddress;
import com.fennetor.protocol.CsVoteProductAddressResponse;
import com.fennetor.widget.AlwaysMarqueeTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.StorageManager;
import unnamed.DateFormatUtil;
import com.zhy.view.flowlayout.TagAdapter;

public class ProductAddressListActivity extends ParentActivity implements
		SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 10;
	/**
	 * True from loadAddresses until the reply for the current key, or its error, arrives; it
	 * blocks scroll-triggered loads in between.
	 */
	private boolean loading =  false;
	/**
	 * Row whose vote button was last tapped; -1 means none. It is reset after every reply.
	 */
	private int selectedPosition = -1; 
	private String selectedKey = "";
	/**
	 * Number of list requests still in flight for keys the user has left. Each incoming list reply
	 * or error first uses up one of these before it may touch the list.
	 */
	private int staleReplies = 0;
	@ViewInject(R.id.lv_product_address)
	private ListView listView;
	@ViewInject(R.id.amtv)
	 private AlwaysMarqueeTextView tipTextView; 
	@ViewInject(R.id.fl_suiyigou_subtag_bg)
	private TagFlowLayout	mFlowLayout;
	private ProductAddressAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_product_address_list);
		showTitleBar("推荐地址", true);
		adapter = new ProductAddressAdapter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastVisibleItem = 0;
			private int visibleItemCount = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (lastVisibleItem == adapter.getCount() && adapter.hasMore()&&!loading) {
						// 加载更多功能的代码
						loadAddresses();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				this.lastVisibleItem = firstVisibleItem + visibleItemCount;

				this.visibleItemCount = visibleItemCount;
			}
		});
		// The marquee tip and the keyword tags both come from stored strings; an empty tip hides
		// the marquee.
		String tipString = StorageManager.loadString("KEY_PRODUCT_ADDRESS_LIST_TIP");
		if (!TextUtils.isEmpty(tipString)) {
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(tipString);
		}else{
			tipTextView.setVisibility(View.GONE);
		}
		showSavedKeywords();
	}

	private void showSavedKeywords() {
		// Keywords are stored as one string separated by ';', so "a;b" gives two tags with "a"
		// selected first. With no stored keywords the tag row is hidden and no list request is
		// made at all.
		String keysString = StorageManager.loadString("KEY_PRODUCT_ADDRESS_LIST_KEYS");
	    if(!TextUtils.isEmpty(keysString)){
	    	
	    	mFlowLayout.setVisibility(View.VISIBLE);
	    	mFlowLayout.removeAllViews();
	    	final String [] keys = keysString.split(";");
	    	selectedKey = keys[0];
	    	mFlowLayout.setAdapter(new TagAdapter<String>(keys) {
				@Override
				public View getView(FlowLayout parent, int position, String tag) {
					View view = getLayoutInflater().inflate(
							R.layout.adapter_suiyigou_sub_tag, null);
					TextView tv = (TextView) view.findViewById(R.id.tv);
					tv.setText(tag); 
					// The first draw highlights the tag equal to selectedKey; later switches are
					// repainted by highlightTag.
					if(selectedKey.equals(keys[position])){
						tv.setBackgroundResource(R.drawable.shape_circle_big_4ec3ff_bg);
						tv.setTextColor(Color.parseColor("#ffffff"));
					}
					return view;
				}
			});
	    	
	    	mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position,FlowLayout flowLayout) {
					// A click while a request is pending marks that reply stale. Example: key A is
					// loading, the user taps B and staleReplies becomes 1. A's reply is dropped
					// and brings it back to 0, then B's reply is handled normally.
					if(loading) staleReplies++;
					// The list, offset and hasMore are reset so the new key's first page starts at
					// offset 0.
					if(adapter.getItems() != null){
						adapter.getItems().clear();
						adapter.notifyDataSetChanged();
						adapter.setOffset(0);
						adapter.setHasMore(true);
					}
					
					selectedKey = keys[position];
					highlightTag(position);
					loadAddresses();
					return true;
				}
	    	});
	    	loadAddresses();
	    }else{
	    	mFlowLayout.setVisibility(View.GONE);
	    }
	}
	
	
	/**
	 * Resets every tag to the unselected look, then applies the selected look to child i; i must
	 * be a valid child index.
	 */
	private void highlightTag(int i) {
    	for(int j=0;j<mFlowLayout.getChildCount();j++){
    		TextView tv = (TextView) mFlowLayout.getChildAt(j).findViewById(R.id.tv);
    		tv.setBackgroundResource(R.drawable.shape_circle_big_ffffff_bg); 
    		tv.setTextColor(Color.parseColor("#666666"));  
    	}
        ((TextView) mFlowLayout.getChildAt(i).findViewById(R.id.tv)).setBackgroundResource(R.drawable.shape_circle_big_4ec3ff_bg); 
        ((TextView) mFlowLayout.getChildAt(i).findViewById(R.id.tv)).setTextColor(Color.parseColor("#ffffff"));

	}

	@Override
	public void setupResponse(int serviceNo, int action, HashMap response) {
		super.setupResponse(serviceNo, action, response);
		if (serviceNo == 25) {
			if (staleReplies > 0) {
				// A reply for the key selected before the last tag switch.
				staleReplies--;
				selectedPosition = -1;
				return;
			}
			// Cleared on every reply for the current key, even a failed one, so scrolling can retry.
			loading = false;
			if ((Integer) response.get("STATUS") == 0) {
				CsGetProductAddressListResponse listResponse = (CsGetProductAddressListResponse) response
						.get("PARA_RESPONSE");
				if (listResponse == null) {
					return;
				}
				// A null error code marks a good page. The offset advances by the number of rows
				// received, so offset 10 plus 10 rows gives 20 for the next request. Error code 0
				// shows the message and closes both this page and OrderDetailActivity; other codes
				// change nothing.
				if (listResponse.getErrorCode() == null) {
					adapter.setHasMore(listResponse.getHasMore());
					adapter.setOffset(adapter.getOffset() + listResponse
							.getProductAddressList().size());
					adapter.addItems(listResponse.getProductAddressList());
				}else if (listResponse.getErrorCode() == 0) {
					toaster.showToast(listResponse.getErrorMessage());
					mController.finishActivity(OrderDetailActivity.class);
					finish();
				}
			}else{
				toaster.showToast("获取评论列表失败,请稍后再试");
			}
		} else if (serviceNo == 26) {
			// Service 26 is the right-address vote. The local count rises by one only when the
			// reply carries a non-empty message and the remembered row still exists.
			if ((Integer) response.get("STATUS") == 0) {
				CsVoteProductAddressResponse voteAddressResponse = (CsVoteProductAddressResponse) response
						.get("PARA_RESPONSE");
				if (voteAddressResponse != null && !TextUtils.isEmpty(voteAddressResponse.getErrorMessage())) {
					toaster.showToast(voteAddressResponse.getErrorMessage());
					if (selectedPosition >= 0) {
						// 手动更新数据
						if (adapter.getItems() != null
								&& adapter.getItems().size() > selectedPosition) {
							adapter.getItems()
									.get(selectedPosition)
									.setPraiseCount(
											adapter.getItems()
													.get(selectedPosition)
													.getPraiseCount() + 1);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

		} else if (serviceNo == 27) {
			// Service 27 works the same way for the wrong-address vote, raising the degradation
			// count.
			if ((Integer) response.get("STATUS") == 0) {
				CsVoteProductAddressResponse voteAddressResponse = (CsVoteProductAddressResponse) response
						.get("PARA_RESPONSE");
				if (voteAddressResponse != null && !TextUtils.isEmpty(voteAddressResponse.getErrorMessage())) {
					toaster.showToast(voteAddressResponse.getErrorMessage());
					if (selectedPosition >= 0) {
						// 手动更新数据
						if (adapter.getItems() != null
								&& adapter.getItems().size() > selectedPosition) {
							adapter.getItems()
									.get(selectedPosition)
									.setDegradationCount(
											adapter.getItems()
													.get(selectedPosition)
													.getDegradationCount() + 1);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
		// Cleared after every reply so a later reply cannot update a row from an earlier tap.
		selectedPosition = -1;
	}

	@Override
	public void doError(int what) {
		super.doError(what);
		// A failed list reply never reaches setupResponse, but it still ends its request.
		if (what == 25) {
			// Mirrors the stale check in setupResponse: an error for an abandoned key only
			// decrements the counter and leaves loading set for the current request.
			if (staleReplies > 0) {
				staleReplies--;
			} else {
				loading = false;
			}
		}
	}

	/**
	 * 加载推荐地址列表
	 */
	 private void loadAddresses() {
		 // Set before sending so the scroll listener cannot fire a second request for the same
		 // offset. City and area are sent as null when no deliver user is stored.
		 loading = true;
		serviceHelper.getProductAddressList(selectedKey,
				adapter.getOffset(),						 pageSize, AppUtils.getDeliverUser()==null?null:AppUtils.getDeliverUser().getCity(), AppUtils.getDeliverUser()!=null?AppUtils.getDeliverUser().getArea():null);
	}

	/**
	 * Expects AppUtils.getDeliverUser() to be non-null, unlike loadAddresses, which checks it.
	 */
	public void praiseAddress(Integer addressId) {
		Integer userId = AppUtils.getDeliverUser().getId();
		serviceHelper.praiseProductAddress(userId, addressId);
	}

	/**
	 * Uses the same user lookup as praiseAddress. The service-27 branch of setupResponse raises
	 * the degradation count of the remembered row.
	 */
	public void degradeAddress(Integer addressId) {
		Integer userId= AppUtils.getDeliverUser().getId();
		serviceHelper.degradeProductAddress(userId, addressId);
	}

	/**
	 * Holds the loaded rows plus paging state. offset is the next start index sent to the server,
	 * and hasMore is the server's last answer. items is never reassigned, so getItems always
	 * returns this same list.
	 */
	class ProductAddressAdapter extends BaseAdapter {

		List<CsProductAddress> items = new ArrayList<CsProductAddress>();
		int offset = 0;
		boolean hasMore = true;

		/**
		 * A null page is ignored; otherwise its rows are appended and the list is redrawn.
		 */
		public void addItems(List<CsProductAddress> items) {
			if (items != null) {
				this.items.addAll(items);
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return (items != null) ? items.size() : 0;
		}

		public List<CsProductAddress> getItems() {
			return items;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.adapter_product_address, null);
				holder.layoutPhone = convertView.findViewById(R.id.ll_merchant_phone);
				holder.phoneText = (TextView) convertView.findViewById(R.id.tv_merchant_phone);
				holder.layoutName = convertView.findViewById(R.id.ll_merchant_name);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_merchant_name);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.tv_product_address);
				holder.deliverText = (TextView) convertView
						.findViewById(R.id.tv_deliver_id);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_create_time);
				holder.praiseText = (TextView) convertView
						.findViewById(R.id.tv_praise);
				holder.degradationText = (TextView) convertView
						.findViewById(R.id.tv_degradation);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CsProductAddress address = items.get(position);
			if(!TextUtils.isEmpty(address.getMerchantName())){
				
				holder.layoutName.setVisibility(View.VISIBLE);
				holder.nameText.setText(address.getMerchantName());
			}else{
				holder.layoutName.setVisibility(View.GONE);
			}
			holder.addressText.setText(address.getAddress());
			if(!TextUtils.isEmpty(address.getMerchantPhoneNumber())){
				holder.layoutPhone.setVisibility(View.VISIBLE);
				holder.phoneText.setText(address.getMerchantPhoneNumber());
			}else{
				holder.layoutPhone.setVisibility(View.GONE);
				
			}
			// A deliver id of 0 shows a fixed admin label; any other id is shown as its number.
			if (address.getDeliverId() != null && address.getDeliverId() == 0) {
				holder.deliverText.setText("管理员");
			} else {
				holder.deliverText.setText(address.getDeliverId() + "");
			}
			
			holder.timeText.setText(DateFormatUtil.formatDate(address.getCreateTime().longValue()));
			
			// Missing counts are shown as 0.
			holder.praiseText.setText("正确地址 ("
					+ (address.getPraiseCount()==null?0:address.getPraiseCount()) + ")");

			// Listeners are set on every bind, so a recycled row votes for its current address and
			// position.
			holder.praiseText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					praiseAddress(address.getId());
					// selectedPosition is set after the request is sent and is read later by the
					// vote branch in setupResponse.
					selectedPosition = position;
				}
			});
			holder.degradationText.setText("错误地址 ("
					+ (address.getDegradationCount() != null ? address
							.getDegradationCount() : 0) + ")");
			holder.degradationText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					degradeAddress(address.getId());
					selectedPosition = position;
				}
			});
			return convertView;
		}

		public int getOffset() {
			return offset;
		}

		public void setOffset(int offset) {
			this.offset = offset;
		}

		public boolean hasMore() {
			return hasMore;
		}

		public void setHasMore(boolean hasMore) {
			this.hasMore = hasMore;
		}

		/**
		 * Caches the row's views in its tag so recycled rows skip findViewById.
		 */
		class ViewHolder {
			View layoutPhone;
			TextView phoneText;
			View layoutName;
			TextView nameText;
			TextView addressText;
			TextView deliverText;
			TextView timeText;
			TextView praiseText;
			TextView degradationText;
		}
	};

	/**
	 * Pull-to-refresh has no effect on this page.
	 */
	@Override
	public void onRefresh() {
	}
}
