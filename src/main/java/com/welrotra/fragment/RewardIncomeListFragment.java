/*
 * Shows a paged list of reward income entries, fetching ten at a time through
 * DeliverRewardIncomeListAction. onActivityCreated binds a RewardAdapter and starts the first
 * RewardIncomeLoadTask. A scroll listener starts the next task when scrolling stops with the last
 * row visible, the adapter still reports more, and the previous task has finished. The adapter
 * carries the server's next start index and the has-more flag from one request to the next. Each
 * task toggles four views: a full progress bar on an empty list or a footer on later pages, then
 * the list, an empty message or a network error panel.
 */
package com.welrotra.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennetor.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DeliverRewardIncomeListAction;
import unnamed.MessageRouter;
import unnamed.RewardAdapter;

public class RewardIncomeListFragment extends ListFragment {
    View progressView;
    RewardAdapter adapter = null;
    ListView listView = null;
    View networkErrorView = null;
    View emptyView = null;
    RewardIncomeLoadTask loadTask = null;
    View footerView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reward_income_list, container, false);

        emptyView = view.findViewById(R.id.tv_no_reward_income);
        progressView = view.findViewById(R.id.searchProgressBar);
    /* 异常布局 */
        networkErrorView = view.findViewById(R.id.ll_network_error);

        // Inflated with no parent so it can be added and removed as a footer around each later
        // page.
        footerView = inflater.inflate(R.layout.load_more_footer, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        adapter = new RewardAdapter(getActivity());

        listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleIndex = 0;
            private int visibleCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index one past the last visible row; e.g. first 6 with 4 visible gives 10.
                this.lastVisibleIndex = firstVisibleItem + visibleItemCount;
                this.visibleCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling settles and that index equals the adapter count, so
                // the last adapter row is on screen.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount()) {
                    // loadTask is not null here because the first task is created below, before
                    // any scroll can arrive; the FINISHED check keeps one request in flight at a
                    // time.
                    if (adapter.isLoadMore() && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        // Position is the first visible row plus one, e.g. 10 - 4 + 1 = 7, and is
                        // used only to restore the scroll; the page itself starts from the
                        // adapter's stored index.
                        loadTask = new RewardIncomeLoadTask(lastVisibleIndex - visibleCount + 1);
                        loadTask.execute();
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // The first page uses position 0 and starts from whatever start index the new adapter
        // holds.
        loadTask = new RewardIncomeLoadTask(0);
        loadTask.execute();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageRouter.removeData(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageRouter.removeGroup(getClass().getSimpleName());
    }

    public class RewardIncomeLoadTask extends AsyncTask<Void, Void, Map<String, Object>> {
        private int position = 0;

        public RewardIncomeLoadTask(int position) {
            super();
            this.position = position;
        }

        protected void onPreExecute() {
            // An empty adapter gets the full progress bar with the other views hidden; otherwise
            // the list stays up and a footer is added below it.
            if (adapter.getCount() == 0) {
                progressView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                listView.addFooterView(footerView);
                listView.setSelection(position + 1);
            }
            super.onPreExecute();
        }

        protected Map<String, Object> requestRewards(Void... params) {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            requestParams.put("PAGE_SIZE", 10);
            // The start index comes from the previous response stored in the adapter, not from
            // position.
            requestParams.put("START_INDEX", adapter.getSelectedIndex());
            return DeliverRewardIncomeListAction.getInstance().sendRequest(requestParams);
        }

        protected void showRewards(Map<String, Object> results) {
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            Integer status = (Integer) results.get("STATUS");
            if (status == 0) {

                List rewards = (List) results.get("REWARD_INCOME");
                if (rewards != null && rewards.size() > 0) {
                    adapter.addRewards(rewards);
                }
                // Start index and has-more are updated only when present, so a response missing
                // them keeps the previous values.
                Integer startIndex = (Integer) results.get("START_INDEX");
                Boolean hasMore = (Boolean) results.get("HAS_MORE");
                if (startIndex != null) {
                    adapter.setSelectedIndex(startIndex.intValue());
                }
                if (hasMore != null) {
                    adapter.setLoadMore(hasMore.booleanValue());
                }

                // Setting the adapter again resets the scroll, so the selection is restored to
                // position afterwards.
                listView.setAdapter(adapter);
                listView.removeFooterView(footerView);
                listView.setSelection(position);
                if (adapter.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

            }
            // Runs for every status; removing a footer that is no longer attached just returns
            // false. A failure with rows already shown keeps the list and hides the error panel.
            listView.removeFooterView(footerView);
            if (adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else if (status == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            return requestRewards(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            showRewards(result);
        }
    }
}
