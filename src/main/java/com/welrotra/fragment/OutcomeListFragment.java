/*
 * Lists the current delivery user's outcome records page by page and opens an order's detail when
 * a row is tapped. LoadOutcomePageTask requests 10 records starting at the adapter's selected
 * index and appends them. It stores the returned start index and has-more flag on the adapter,
 * then switches between the list, spinner, empty and network-error views. The scroll listener
 * starts the next page only when scrolling stops at the last row, the adapter reports more data
 * and the previous task has finished; loadTask must therefore be set before any scroll event
 * arrives.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.welrotra.datatype.commerce.DeliverOutcome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DeliverOutcomeListAction;
import unnamed.MessageRouter;
import unnamed.OutcomeAdapter;

public class OutcomeListFragment extends ListFragment {
    OutcomeAdapter adapter = null;
    ListView listView = null;
    View loadingView = null;
    View networkErrorView = null;
    View emptyView = null;
    View footerView = null;
    LoadOutcomePageTask loadTask = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.outcome_list, container, false);
        emptyView = v.findViewById(R.id.tv_no_reward_income);
        loadingView = v.findViewById(R.id.searchProgressBar);
        networkErrorView = v.findViewById(R.id.ll_network_error);

        // The footer is inflated once and reused; it is added while a later page loads and removed
        // when the page arrives.
        footerView = inflater.inflate(R.layout.load_more_footer, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        adapter = new OutcomeAdapter(getActivity());
        listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleIndex = 0;
            private int visibleItemCount = 0;

            public void onScroll(AbsListView view, int first, int visible, int total) {
                // lastVisibleIndex is one past the last visible row. Example: first=4, visible=6
                // gives 10, which equals the adapter count when the tenth of 10 rows is on screen.
                lastVisibleIndex = first + visible;
                visibleItemCount = visible;
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleIndex == adapter.getCount()
                        && adapter.isLoadMore()) {
                    if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        // pageStart is only a scroll position for restoring the view, not the
                        // request offset. With the numbers above it is 10 - 6 + 1 = 5.
                        loadTask = new LoadOutcomePageTask(lastVisibleIndex
                                - visibleItemCount + 1);
                        loadTask.execute();
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions at or past the adapter count belong to the footer row, which has no
                // record behind it.
                if (position >= adapter.getCount()) {
                    return;
                }
                DeliverOutcome outcome = (DeliverOutcome) adapter.getItem(position);
                Intent intent = new Intent(getActivity(),
                        OrderDetailActivity.class);
                intent.putExtra("ORDER_ID", outcome.getOrderId());
                startActivity(intent);
            }

        });
        // The first page starts here so loadTask is never null when the scroll listener checks its
        // status.
        loadTask = new LoadOutcomePageTask(0);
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

    /**
     * pageStart only controls which row is selected before and after the load; loadPage takes its
     * offset from adapter.getSelectedIndex().
     */
    public class LoadOutcomePageTask extends AsyncTask<Void, Void, Map<String, Object>> {
        private int pageStart = 0;

        public LoadOutcomePageTask(int pageStart) {
            super();
            this.pageStart = pageStart;
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            return loadPage(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            onPageLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            // An empty adapter means the first load, so a full-screen spinner replaces everything
            // else; later loads keep the list and show the footer row instead.
            if (adapter.getCount() == 0) {
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                listView.addFooterView(footerView);
                listView.setSelection(pageStart + 1);
            }
            super.onPreExecute();
        }

        protected Map<String, Object> loadPage(Void... params) {
            Map<String, Object> arguments = new HashMap<String, Object>();
            arguments.put("DELIVER_USER_ID",
                    AppUtils.getDeliverUser().getId());
            // Each request asks for 10 records starting at the index the previous response
            // returned, or the adapter's initial index on the first load.
            arguments.put("PAGE_SIZE", 10);
            arguments.put("START_INDEX",
                    adapter.getSelectedIndex());
            return DeliverOutcomeListAction.getInstance().sendRequest(arguments);
        }

        protected void onPageLoaded(Map<String, Object> deliverOutcomeListResponse) {

            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A STATUS of 0 means success. Any other value skips the merge and, when the list is
            // still empty, ends with the network-error view.
            int status = (Integer) deliverOutcomeListResponse.get("STATUS");
            listView.removeFooterView(footerView);

            if (status == 0) {
                @SuppressWarnings("unchecked")
                List<DeliverOutcome> outcomes = (List<DeliverOutcome>) deliverOutcomeListResponse
                        .get("OUTCOME");
                if (outcomes != null && outcomes.size() > 0) {
                    adapter.addOutcomes(outcomes);
                }

                // Changes the values of the status
                Integer startIndex = (Integer) deliverOutcomeListResponse
                        .get("START_INDEX");
                Boolean hasMore = (Boolean) deliverOutcomeListResponse
                        .get("HAS_MORE");
                // Missing START_INDEX or HAS_MORE values leave the adapter's previous values in
                // place, so the next page request repeats the old offset.
                if (startIndex != null) {
                    adapter.setSelectedIndex(startIndex);
                }
                if (hasMore != null) {
                    adapter.setLoadMore(hasMore);
                }

                // update the view
                listView.setAdapter(adapter);
                listView.removeFooterView(footerView);
                listView.setSelection(pageStart);
                if (adapter.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {

                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // This final block decides what is visible: any rows keep the list shown even after a
            // failed load, and an empty adapter shows the empty view on success or the error view
            // otherwise.
            if (adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                if (status == 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    networkErrorView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    networkErrorView.setVisibility(View.VISIBLE);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
