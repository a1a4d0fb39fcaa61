/*
 * Shows a paged list of invite rewards, fetching ten more each time the user stops scrolling at
 * the bottom. onActivityCreated sets up the adapter and scroll listener, then starts
 * LoadInviteRewardTask at position 0. Each task sends the adapter's start index to
 * DeliverInviteRewardListAction off the UI thread. It then appends the rewards, stores the
 * returned start index and has-more flag in the adapter, and shows the list, the empty message or
 * the network-error view. A new page is requested only when the adapter allows more and the
 * previous task has finished.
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
import unnamed.DeliverInviteRewardListAction;
import unnamed.DeliverRewardAdapter;
import unnamed.MessageRouter;

public class InviteRewardListFragment extends ListFragment {

    /**
     * Single source of loaded rows and paging state, read by the scroll listener and by every
     * request.
     */
    DeliverRewardAdapter adapter = null;
    ListView listView = null;
    View progressBar;
    View networkErrorView = null;
    View noRewardView = null;
    View footerView = null;
    /**
     * Checked by the scroll listener so that two page loads never overlap.
     */
    LoadInviteRewardTask loadTask = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.invite_reward_list, container, false);
        noRewardView = rootView.findViewById(R.id.tv_no_reward_income);
        progressBar = rootView.findViewById(R.id.searchProgressBar);
        networkErrorView = rootView.findViewById(R.id.ll_network_error);
        // Parentless so it can be added to the list for a load and removed after it.
        footerView = inflater.inflate(R.layout.load_more_footer, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        adapter = new DeliverRewardAdapter(getActivity());
        listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastVisibleEnd = 0;
            private int visibleCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index one past the last visible row; comparing it with the adapter count detects
                // the bottom.
                lastVisibleEnd = firstVisibleItem + visibleItemCount;
                visibleCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once scrolling stops at the end of the list
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleEnd == adapter.getCount()) {
                    // A finished task cannot run again, so a fresh task is built; isEnabled
                    // reflects the server's last HAS_MORE.
                    if (adapter.isEnabled() && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        // Example: with rows 0 to 9 visible and 10 loaded, the new task gets
                        // position 1.
                        loadTask = new LoadInviteRewardTask(lastVisibleEnd - visibleCount + 1);
                        loadTask.execute();
                    }
                }
            }
        });
        // First page, requested with position 0.
        loadTask = new LoadInviteRewardTask(0);
        loadTask.execute();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears this fragment's MessageRouter data under its class name whenever it resumes.
        MessageRouter.removeData(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this fragment's MessageRouter group when it pauses.
        MessageRouter.removeGroup(getClass().getSimpleName());
    }

    public class LoadInviteRewardTask extends AsyncTask<Void, Void, Map<String, Object>> {

        /**
         * List row to select during and after this load.
         */
        private int position = 0;

        public LoadInviteRewardTask(int pos) {
            position = pos;
        }

        @Override
        protected void onPreExecute() {
            // With nothing loaded, the spinner fills the screen; otherwise the footer appears
            // below the existing rows.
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
            return loadInviteReward(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            showResult(result);
        }

        protected Map<String, Object> loadInviteReward(Void... params) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            param.put("PAGE_SIZE", 10);
            // The adapter's stored start index is the offset of the page requested.
            param.put("START_INDEX", adapter.getSelectedIndex());
            return DeliverInviteRewardListAction.getInstance().sendRequest(param);
        }

        protected void showResult(Map<String, Object> result) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Read with unboxing, so a response without STATUS would fail here.
            int status = (Integer) result.get("STATUS");
            // Removed before the status branch, so a failed load also drops the footer.
            listView.removeFooterView(footerView);
            // status 0 means the request succeeded
            if (status == 0) {
                // Rewards are read from INVITE_REWARD; only a non-empty list is appended.
                List rewards = (List) result.get("INVITE_REWARD");
                if (rewards != null && rewards.size() > 0) {
                    adapter.addRewards(rewards);
                }
                // Either value may be absent, in which case the adapter keeps its previous one.
                Integer selectedIndex = (Integer) result.get("START_INDEX");
                Boolean enabled = (Boolean) result.get("HAS_MORE");
                if (selectedIndex != null) {
                    adapter.setSelectedIndex(selectedIndex);
                }
                if (enabled != null) {
                    adapter.setEnabled(enabled);
                }
                // Setting the adapter again and selecting position returns the list to the user's
                // row.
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
            // Rows present show the list; none with success show the empty message; none with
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
            // Redraws the list with the new rows and paging state.
            adapter.notifyDataSetChanged();
        }
    }

}
