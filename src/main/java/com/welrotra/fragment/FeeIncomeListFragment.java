/*
 * Shows a paged list of delivery fee income records and opens the matching order when a row is
 * tapped. onActivityCreated sets up the adapter, a scroll listener and a click handler, then runs
 * LoadFeeIncomeTask from position 0. Each task asks for ten records starting at the adapter's
 * stored start index. On the UI thread it appends the results, stores the next start index and the
 * has-more flag back into the adapter, and chooses whether the list, the empty message or the
 * network-error view is shown. The scroll listener starts a new task only after the previous one
 * has finished.
 */
package com.welrotra.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.welrotra.datatype.commerce.DeliverFeeIncome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DeliverFeeIncomeListAction;
import unnamed.FeeIncomeAdapter;
import unnamed.MessageRouter;

public class FeeIncomeListFragment extends ListFragment {

    /**
     * Key passed to MessageRouter in onPause and onResume.
     */
    private String tag = getClass().getSimpleName();

    /**
     * Holds every page loaded so far plus the paging state (next start index and has-more flag)
     * that each load reads and updates.
     */
    FeeIncomeAdapter adapter = null;
    ListView listView = null;
    View progressBar;
    View networkErrorView = null;
    View noRewardView = null;
    View footerView = null;
    /**
     * The latest page task; its status is checked before another starts, so at most one load runs
     * at a time.
     */
    LoadFeeIncomeTask loadTask = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fee_income_list, container, false);
        noRewardView = rootView.findViewById(R.id.tv_no_reward_income);
        progressBar = rootView.findViewById(R.id.searchProgressBar);
        networkErrorView = rootView.findViewById(R.id.ll_network_error);
        // Inflated with no parent so it can be added to and removed from the list while a page
        // loads.
        footerView = inflater.inflate(R.layout.load_more_footer, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        adapter = new FeeIncomeAdapter(getActivity());
        // getListView needs the view returned by onCreateView, so this cannot move into onCreate.
        listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastVisibleEnd = 0;
            private int visibleCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the last visible row, e.g. first row 5 with 5 rows visible gives 10.
                lastVisibleEnd = firstVisibleItem + visibleItemCount;
                visibleCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once scrolling stops at the end of the list
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleEnd == adapter.getCount()) {
                    // isEnabled carries the server's has-more flag, so scrolling stops fetching
                    // once it is false; an AsyncTask runs only once, hence the new instance.
                    if (adapter.isEnabled() && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        // Equals firstVisibleItem + 1; with rows 5 to 9 visible and 10 loaded, the
                        // new task gets position 6.
                        loadTask = new LoadFeeIncomeTask(lastVisibleEnd - visibleCount + 1);
                        loadTask.execute();
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects taps on positions past the loaded data, such as the loading footer.
                if (position >= adapter.getCount()) {
                    return;
                }
                DeliverFeeIncome inviteData = (DeliverFeeIncome) adapter.getItem(position);

                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("ORDER_ID", inviteData.getOrderId());
                startActivity(intent);
            }
        });
        // The first page always starts from position 0; later pages come from the scroll listener.
        loadTask = new LoadFeeIncomeTask(0);
        loadTask.execute();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageRouter.removeData(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageRouter.removeGroup(tag);
    }

    public class LoadFeeIncomeTask extends AsyncTask<Void, Void, Map<String, Object>> {

        /**
         * Row the list scrolls to before and after this page loads.
         */
        private int position = 0;

        public LoadFeeIncomeTask(int pos) {
            position = pos;
        }

        @Override
        protected void onPreExecute() {
            // With no rows yet, a full-screen spinner replaces everything; otherwise a footer row
            // signals the load and the list keeps its place.
            if (adapter.getCount() == 0) {
                progressBar.setVisibility(View.VISIBLE);
                noRewardView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                listView.addFooterView(footerView);
                listView.setSelection(position + 1);
            }
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            return loadFeeIncome(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            showResult(result);
        }

        protected Map<String, Object> loadFeeIncome(Void... params) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            param.put("PAGE_SIZE", 10);
            // The start index comes from the adapter, which the previous response updated, so
            // pages follow each other without the fragment counting rows.
            param.put("START_INDEX", adapter.getSelectedIndex());
            return DeliverFeeIncomeListAction.getInstance().sendRequest(param);
        }

        protected void showResult(Map<String, Object> result) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Runs on the UI thread after doInBackground; STATUS must be present as an Integer.
            int status = (Integer) result.get("STATUS");
            // status 0 means the request succeeded
            if (status == 0) {
                List<DeliverFeeIncome> feeIncomes = (List<DeliverFeeIncome>) result.get("REWARD_INCOME");
                if (feeIncomes != null && feeIncomes.size() > 0) {
                    // An empty or missing page adds nothing but still lets the start index and
                    // has-more flag update below.
                    adapter.addFees(feeIncomes);
                }
                // Either value may be missing; the adapter then keeps its old one.
                Integer selectedIndex = (Integer) result.get("START_INDEX");
                Boolean enabled = (Boolean) result.get("HAS_MORE");
                if (selectedIndex != null) {
                    adapter.setSelectedIndex(selectedIndex);
                }
                if (enabled != null) {
                    adapter.setEnabled(enabled);
                }
                // Setting the adapter again and reselecting position brings the view back to where
                // the user was after the footer is removed.
                listView.setAdapter(adapter);
                listView.removeFooterView(footerView);
                listView.setSelection(position);
                if (adapter.getCount() > 0) {
                    noRewardView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                    noRewardView.setVisibility(View.VISIBLE);
                }
            } else {
                // On failure, rows already loaded stay; only the footer goes away.
                listView.removeFooterView(footerView);
            }
            // Final view choice: any rows show the list; no rows with success show the empty
            // message; no rows with failure show the network error.
            if (adapter.getCount() > 0) {
                noRewardView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else if (status == 0) {
                listView.setVisibility(View.GONE);
                noRewardView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noRewardView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
            }
            // Redraws the rows after the adapter's data and flags have changed.
            adapter.notifyDataSetChanged();
        }
    }

}
