/*
 * Shows the locally stored messages. onCreate sets up the list and starts MessageLoadTask, which
 * reads StorageManager off the main thread and hands the list to MessageAdapter. onClick clears
 * the stored messages and closes the screen.
 */
package com.fennetor.merchant.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MessageAdapter;
import unnamed.StorageManager;

public class MessageListActivity extends ParentActivity {

    MessageAdapter adapter;
    MessageLoadTask loadTask;

    ListView listView;

    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(R.layout.message_info);
        showTitleBarWithText("我的消息", "清空");

        listView = (ListView) findViewById(R.id.lv_message);
        emptyView = findViewById(R.id.tv_empty);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once here, and attached only when a load starts while rows are already shown.
        footerView = inflater.inflate(R.layout.load_more_footer, null);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisible = 0;
            private int visibleCount = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastVisible = firstVisibleItem + visibleItemCount;
                visibleCount = visibleItemCount;

            }

        });
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);

        loadTask = new MessageLoadTask();
        loadTask.execute();
    }

    public class MessageLoadTask extends
            AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            // On the first load the adapter is empty, so the empty view shows and the list stays
            // hidden until messages arrive. A reload with existing rows adds the footer and
            // scrolls to the top.
            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                listView.addFooterView(footerView);
                listView.setSelection(0);
            }
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            Map<String, Object> resultData = new HashMap<String, Object>();

            // STATUS is set to 0 unconditionally, so showMessages always applies the loaded list.
            resultData.put("STATUS", 0);
            resultData.put("MESSAGELIST", StorageManager.loadMessages());

            return resultData;
        }

        @Override
        protected void onPostExecute(Map<String, Object> resultData) {
            showMessages(resultData);

        }

        protected void showMessages(Map<String, Object> resultData) {

            // The list becomes visible before the check; the empty view is hidden only when the
            // adapter has rows.
            listView.setVisibility(View.VISIBLE);
            if ((Integer) resultData.get("STATUS") == 0) {
                List messages = (List) resultData.get("MESSAGELIST");
                adapter.setMessages(messages);
            }
            if (adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }

    }

    View footerView = null;


    @Override
    public void onClick(View v) {
        // Any click reaching this handler clears all stored messages before closing.
        StorageManager.clearMessages();
        finish();

    }

}
