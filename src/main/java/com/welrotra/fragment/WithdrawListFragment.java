/*
 * Shows the courier's withdrawals in a paged list backed by WithdrawAdapter, which keeps the rows,
 * the server's next start index and a more-pages flag. Each LoadWithdrawTask asks
 * DeliverWithdrawListTask for 10 rows from the adapter's stored start index on a background
 * thread, then appends the rows and stores the returned index and flag on the main thread. The
 * scroll listener starts the next page when scrolling stops at the last row, but only if the flag
 * is on and the previous task has finished, so only one page loads at a time. The first load and
 * the reload after the detail screen both start from an empty adapter and show the full-screen
 * progress; later pages show a footer instead.
 */
package com.welrotra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennetor.merchant.R;
import com.welrotra.datatype.commerce.DeliverWithdraw;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DeliverWithdrawListTask;
import unnamed.WithdrawAdapter;

/**
 * Paged list of the courier's withdrawals, 10 per page; tapping a row opens its detail screen
 * (GetMoneyDetailActivity, request code 1), and a RESULT_OK from there reloads the list.
 */
public class WithdrawListFragment extends ListFragment {

    /**
     * Owns the loaded rows and the paging state that every task reads and writes.
     */
    WithdrawAdapter adapter = null;
    ListView listView = null;
    View progressBar;
    View networkErrorView = null;
    TextView noWithdrawView = null;
    View footerView = null;
    /**
     * Always points at the latest task; the scroll listener checks its status before starting
     * another.
     */
    LoadWithdrawTask loadTask = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fee_income_list, container, false);
        noWithdrawView = (TextView) rootView.findViewById(R.id.tv_no_reward_income);
        noWithdrawView.setText("暂无提现记录");
        progressBar = rootView.findViewById(R.id.searchProgressBar);
        networkErrorView = rootView.findViewById(R.id.ll_network_error);
        // Inflated without a parent because it is added and removed around each later page load.
        footerView = inflater.inflate(R.layout.load_more_footer, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        adapter = new WithdrawAdapter(this, getActivity());
        listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Index just past the last visible row, saved from onScroll for use when scrolling
            // stops.
            private int lastVisibleEnd = 0;
            private int visibleCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 3 and 7 visible rows give 10.
                lastVisibleEnd = firstVisibleItem + visibleItemCount;
                visibleCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once scrolling stops at the end of the list
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleEnd == adapter.getCount()) {
                    // A task that has not finished blocks a new one, so pages never load twice at
                    // once.
                    if (adapter.isLoadMore() && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        // Equals the first visible row plus one, for example 10 - 7 + 1 = 4; it
                        // only restores the scroll position, it does not choose the page.
                        loadTask = new LoadWithdrawTask(lastVisibleEnd - visibleCount + 1);
                        loadTask.execute();
                    }
                }
            }
        });
        // First page; the adapter is empty here, so onPreExecute shows the full-screen progress.
        loadTask = new LoadWithdrawTask(0);
        loadTask.execute();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the detail screen; RESULT_OK from it means the list is stale.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Clearing turns paging off; the reload turns it back on from HAS_MORE.
            adapter.clearWithdraws();
            loadTask = new LoadWithdrawTask(0);
            loadTask.execute();
        }
    }

    /**
     * One page request; the position is only used to keep the list's scroll position.
     */
    public class LoadWithdrawTask extends AsyncTask<Void, Void, Map<String, Object>> {

        /**
         * Row to keep in view; the page itself is chosen by the adapter's start index.
         */
        private int position = 0;

        public LoadWithdrawTask(int pos) {
            position = pos;
        }

        @Override
        protected void onPreExecute() {
            // An empty adapter means a first or fresh load, so the whole screen switches to the
            // progress view.
            if (adapter.getCount() == 0) {
                progressBar.setVisibility(View.VISIBLE);
                noWithdrawView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                // For a later page the footer shows loading and the list is kept near the same
                // place.
                listView.addFooterView(footerView);
                listView.setSelection(position + 1);
            }
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            param.put("PAGE_SIZE", 10);
            // The start index comes from the last response, not from position.
            param.put("START_INDEX", adapter.getSelectedIndex());
            return DeliverWithdrawListTask.getInstance().sendRequest(param);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            progressBar.setVisibility(View.GONE);
            // The response map must carry an Integer STATUS; the cast and unboxing fail without
            // it.
            int status = (Integer) result.get("STATUS");
            // status 0 means the request succeeded
            if (status == 0) {
                List<DeliverWithdraw> withdraws = (List<DeliverWithdraw>) result.get("WITHDRAW");
                // An empty or missing page adds nothing, but the index and flag below are still
                // applied.
                if (withdraws != null && withdraws.size() > 0) {
                    adapter.addWithdraws(withdraws);
                }
                // The server's next start index, which the following request will send back.
                Integer selectedIndex = (Integer) result.get("START_INDEX");
                Boolean hasMore = (Boolean) result.get("HAS_MORE");
                if (selectedIndex != null) {
                    adapter.setSelectedIndex(selectedIndex);
                }
                // A missing HAS_MORE leaves the current flag unchanged.
                if (hasMore != null) {
                    adapter.setLoadMore(hasMore);
                }
            }
            // Removed on every outcome, so the footer never stays after a load.
            listView.removeFooterView(footerView);
            listView.setSelection(position);
            // Rows already loaded stay visible even when a later page fails; the error view shows
            // only when the list is empty.
            if (adapter.getCount() > 0) {
                // Any loaded rows win over the empty and error views.
                noWithdrawView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else if (status == 0) {
                listView.setVisibility(View.GONE);
                noWithdrawView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noWithdrawView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
            }
            // Redraws the list with the rows added above.
            adapter.notifyDataSetChanged();
        }
    }
}
