/*
 * Shows the comment thread of one order as a paged list and lets the user post a new comment from
 * an edit field. onCreate reads the order id from the launching intent, wires the send action and
 * the scroll listener, and asks for the first page. Every page request goes through loadConsults,
 * which raises the loading flag; setupResponse lowers it when request 16 returns. Pages are
 * fetched by offset: the adapter's loadedCount is the start index, grown by each page's size, and
 * the server's hasMore gates further loads on scroll. A successful post (request 15) clears the
 * adapter and reloads from offset zero.
 */
package com.fennetor.merchant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.core.view.annotation.ViewInject;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsAddOrderConsultResponse;
import com.fennetor.protocol.CsGetOrderConsultResponse;
import com.fennetor.protocol.CsOrderConsult;
import com.fennetor.widget.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StorageManager;
import unnamed.TimeFormatter;
import unnamed.AppUtils;

public class ConsultListActivity extends ParentActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.lv_consult)
    private ListView consultListView;

    @ViewInject(R.id.et_consult)
    private EditText consultEditText;

    @ViewInject(R.id.amtv)
    private AlwaysMarqueeTextView tipTextView;

    /**
     * Read once in onCreate from the "orderId" extra, and 0 when that extra is absent; sent with
     * every post and page request and passed on to the order detail screen.
     */
    private Long orderId;
    private ConsultAdapter consultAdapter;
    /**
     * Comments asked for per page; with loadedCount as the offset, full pages start at 0, 10, 20
     * and so on.
     */
    private int pageSize =10;
    /**
     * Set by loadConsults and cleared only when a page response (request 16) arrives, so the
     * scroll listener does not send a second request while one is pending.
     */
    private boolean loading =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_consult_list);
        showTitleBarWithText("评论列表","订单详情");

        orderId =getIntent().getLongExtra("orderId",0L);

        consultEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener fires for IME actions, where event is null, and for hardware enter
                // key events both down and up; only the IME action or the key-down passes, so one
                // press posts once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // An empty field posts nothing; returning false in every case leaves the default
                // editor action handling in place.
                if (TextUtils.isEmpty(consultEditText.getText())) {
                    return false;
                }
                submitConsult();
                return false;
            }
        });

        consultAdapter =new ConsultAdapter();
        consultListView.setAdapter(consultAdapter);
        consultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Holds first visible index plus visible count, which is one past the last row on
            // screen, so it equals getCount() exactly when the final row is showing.
            private int lastVisibleItem =0;
            private int visibleItemCount =0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once the list has stopped at its last item
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        lastVisibleItem == consultAdapter.getCount() && consultAdapter.hasMore() && !loading){
                    // Example: with 10 rows loaded and rows 4 to 9 on screen, lastVisibleItem is 4
                    // + 6 = 10, equal to the count, so the page at offset 10 is asked for once
                    // scrolling stops.
                    loadConsults();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                this.visibleItemCount = visibleItemCount;
            }
        });

        // The tip bar shows only when text is stored under KEY_CONSULT_TIP; otherwise GONE removes
        // it from the layout so it takes no space.
        String tip =StorageManager.loadString("KEY_CONSULT_TIP");
        if(!TextUtils.isEmpty(tip)){
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tip);
        }else {
            tipTextView.setVisibility(View.GONE);
        }
        // loadedCount is still 0 here, so this asks for the page at offset 0.
        loadConsults();
    }

    @Override
    public void onClick(View view) {
        int id =view.getId();
        // The title bar's right button opens the order detail screen for this order and closes
        // this list, so back does not return here.
        if(id == R.id.btn_right){
            Intent intentOrderDetailActivity =new Intent(this, OrderDetailActivity.class);
            intentOrderDetailActivity.putExtra("ORDER_ID", orderId);
            startActivity(intentOrderDetailActivity);
            finish();
        }
    }

    @Override
    public void setupResponse(int urlRequest, int nRequestID, HashMap dap) {
        super.setupResponse(urlRequest, nRequestID, dap);
        if (urlRequest ==15){
            if((Integer)dap.get("STATUS")==0){
                CsAddOrderConsultResponse csAddOrderConsultResponse = (CsAddOrderConsultResponse) dap.get("PARA_RESPONSE");
                if (csAddOrderConsultResponse !=null){
                    if(csAddOrderConsultResponse.getErrorCode() ==null){
                        toaster.showToast("提交评论成功");
                        consultEditText.setText("");
                        // The list is rebuilt from offset 0 so the new comment shows in server
                        // order; clear resets loadedCount, and the reply to the new request sets
                        // hasMore again.
                        consultAdapter.clear();
                        loadConsults();
                    }else {
                        // Error code 0 shows the server message and closes both the order detail
                        // screen and this one; any other non-null code shows nothing.
                        if(csAddOrderConsultResponse.getErrorCode() ==0){
                            toaster.showToast(csAddOrderConsultResponse.getErrorMessage());
                            mController.finishActivity(OrderDetailActivity.class);
                            finish();
                        }

                    }
                }
            }else {
                toaster.showToast("提交评论失败,请稍后再试");
            }
        } else if(urlRequest ==16) {
            // Cleared before the status check, so a failed page request does not leave scroll
            // loading blocked.
            loading =false;
            if ((Integer) dap.get("STATUS") == 0) {
                CsGetOrderConsultResponse getOrderConsultResponse = (CsGetOrderConsultResponse) dap.get("PARA_RESPONSE");
                if (getOrderConsultResponse != null) {
                    if (getOrderConsultResponse.getErrorCode() == null) {
                        consultAdapter.setHasMore(getOrderConsultResponse.getHasMore());
                        // The offset grows by the size of the page actually returned, not by
                        // pageSize; e.g. loadedCount 10 plus a page of 7 gives 17, the offset of
                        // the next request.
                        consultAdapter.setLoadedCount(consultAdapter.getLoadedCount() + getOrderConsultResponse.getOrderConsults().size());
                        consultAdapter.appendConsults(getOrderConsultResponse.getOrderConsults());
                    } else {
                        if (getOrderConsultResponse.getErrorCode() == 0) {
                            toaster.showToast(getOrderConsultResponse.getErrorMessage());
                            mController.finishActivity(OrderDetailActivity.class);
                            finish();
                        }

                    }
                }
            } else {
                toaster.showToast("获取评论列表失败,请稍后再试");
            }
        }
    }

    private void submitConsult(){
        // Posts the field text as a TYPE_DELIVER comment by the session user; the field is emptied
        // only once setupResponse sees success.
        serviceHelper.addOrderConsult(orderId, CsOrderConsult.TYPE_DELIVER, Long.valueOf(AppUtils.getSession().getUser().getId()), consultEditText.getText().toString());
    }

    private void loadConsults(){
        loading =true;
        serviceHelper.getOrderConsult(orderId,Long.valueOf(AppUtils.getSession().getUser().getId()),consultAdapter.getLoadedCount(), pageSize);
    }

    /**
     * Holds the loaded comments plus the paging state the activity reads and updates around each
     * request: loadedCount as the next offset and hasMore from the last page.
     */
    class ConsultAdapter extends BaseAdapter{

        List<CsOrderConsult> consults = new ArrayList<>();
        int loadedCount =0;
        /**
         * Starts true so reaching the end of the list can load more before any response has set
         * it.
         */
        boolean hasMore =true;

        public void clear(){
            if(null != consults){
                consults.clear();
                loadedCount =0;
                // hasMore stays false until the next page response sets it, which keeps scroll
                // loading off meanwhile.
                hasMore =false;
                notifyDataSetChanged();
            }
        }

        public void appendConsults(List<CsOrderConsult> consults){
            if(null != consults){
                this.consults.addAll(consults);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return consults !=null ? consults.size() :0;
        }

        @Override
        public Object getItem(int i) {
            return consults.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder =null;
            if(null == view){
                viewHolder =new ViewHolder();
                view =getLayoutInflater().inflate(R.layout.adapter_consult,null);
                viewHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.contentView = (TextView) view.findViewById(R.id.tv_consult);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            CsOrderConsult csOrderConsult = consults.get(position);
            viewHolder.timeView.setText(TimeFormatter.formatTime(csOrderConsult.getCreateTime()));
            String content = csOrderConsult.getUserName() + "："+csOrderConsult.getComment();
            SpannableStringBuilder sps = new SpannableStringBuilder(content);
            // Only the user name, indexes 0 up to its length, is coloured blue; e.g. a
            // four-character name colours indexes 0 to 3, and the full-width colon and comment
            // keep the default colour.
            sps.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 0, csOrderConsult.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.contentView.setText(sps);
            return view;
        }

        class ViewHolder{
            TextView timeView;
            TextView contentView;
        }

        public int getLoadedCount() {
            return loadedCount;
        }

        public void setLoadedCount(int loadedCount) {
            this.loadedCount = loadedCount;
        }

        public boolean hasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    @Override
    public void onRefresh() {

    }
}
