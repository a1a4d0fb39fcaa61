/*
 * Shows a paged list of invite reward history records, loading ten at a time as the user scrolls
 * to the bottom. onActivityCreated sets up the adapter and a scroll listener, then starts
 * LoadInviteHistoryTask at position 0. Each task sends the adapter's stored start index to
 * InviteRewardHistoryTask in the background. Back on the UI thread it appends the returned
 * records, saves the next start index and has-more flag in the adapter, and shows the list, the
 * empty message or the network-error view. The adapter's enabled flag and the previous task's
 * status decide whether the next page may load.
 */
package com.welrotra.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennetor.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.InviteRewardAdapter;
import unnamed.InviteRewardHistoryTask;
import unnamed.MessageRouter;

public class InviteHistoryListFragment extends ListFragment {

    /**
     * Keeps the rows from all loaded pages and the paging state that every request reads.
     */
    InviteRewardAdapter adapter = null;
    ListView listView = null;
    View progressBar;
    View networkErrorView = null;
    View noRewardView = null;
    View footerView = null;
    /**
     * Most recent page task; a new one starts only after this one is FINISHED.
     */
    LoadInviteHistoryTask loadTask = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.invite_history_list, container, false);
        noRewardView = rootView.findViewById(R.id.tv_no_reward_income);
        progressBar = rootView.findViewById(R.id.searchProgressBar);
        networkErrorView = rootView.findViewById(R.id.ll_network_error);
        // No parent is given, so the footer can be attached to the list only while a load is
        // running.
        footerView = inflater.inflate(R.layout.load_more_footer, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        adapter = new InviteRewardAdapter(getActivity());
        listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastVisibleEnd = 0;
            private int visibleCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position just past the last visible row, e.g. 3 + 7 = 10.
                lastVisibleEnd = firstVisibleItem + visibleItemCount;
                visibleCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once scrolling stops at the end of the list
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleEnd == adapter.getCount()) {
                    // isEnabled holds the last HAS_MORE value, so no request is sent once the
                    // server reports no more rows.
                    if (adapter.isEnabled() && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        // This is firstVisibleItem + 1, e.g. 4 when rows 3 to 9 show.
                        loadTask = new LoadInviteHistoryTask(lastVisibleEnd - visibleCount + 1);
                        loadTask.execute();
                    }
                }
            }
        });
        // Loads the first page as soon as the list exists.
        loadTask = new LoadInviteHistoryTask(0);
        loadTask.execute();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears this fragment's MessageRouter data, keyed by its class name, each time it
        // resumes.
        MessageRouter.removeData(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this fragment's MessageRouter group while it is paused.
        MessageRouter.removeGroup(getClass().getSimpleName());
    }

    public class LoadInviteHistoryTask extends AsyncTask<Void, Void, Map<String, Object>> {

        /**
         * Row selected while the footer shows and after the page arrives.
         */
        private int position = 0;

        public LoadInviteHistoryTask(int pos) {
            position = pos;
        }

        @Override
        protected void onPreExecute() {
            // An empty list gets the full-screen spinner; a list with rows gets a footer at its
            // end and keeps scrolling.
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
            return loadInviteHistory(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            showResult(result);
        }

        protected Map<String, Object> loadInviteHistory(Void... params) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            param.put("PAGE_SIZE", 10);
            // Uses the index the last response stored, so each request continues where the
            // previous page ended.
            param.put("START_INDEX", adapter.getSelectedIndex());
            return InviteRewardHistoryTask.getInstance().sendRequest(param);
        }

        protected void showResult(Map<String, Object> result) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // STATUS is read unboxed, so the response must always contain it.
            int status = (Integer) result.get("STATUS");
            // Taken off before the status check, so the footer goes away on failure too; the later
            // call then has nothing to remove.
            listView.removeFooterView(footerView);
            // status 0 means the request succeeded
            if (status == 0) {
                // The reward rows arrive under the DELIVER_USERS key; a null or empty list adds
                // nothing.
                List rewards = (List) result.get("DELIVER_USERS");
                if (rewards != null && rewards.size() > 0) {
                    adapter.addRewards(rewards);
                }
                // Missing values leave the adapter's current start index or has-more flag as they
                // are.
                Integer selectedIndex = (Integer) result.get("START_INDEX");
                Boolean enabled = (Boolean) result.get("HAS_MORE");
                if (selectedIndex != null) {
                    adapter.setSelectedIndex(selectedIndex);
                }
                if (enabled != null) {
                    adapter.setEnabled(enabled);
                }
                // Reattaching the adapter and selecting position keeps the user's place after the
                // footer changes.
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
            }
            // Any rows show the list; no rows on success show the empty message; no rows on
            // failure show the network error.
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
            // Redraws the list once the new rows and paging state are in place.
            adapter.notifyDataSetChanged();
        }
    }

}
