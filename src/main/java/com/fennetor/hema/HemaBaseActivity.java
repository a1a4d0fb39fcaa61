/*
 * Base activity for the Hema screens: it finds an optional top bar in the layout, fills it from
 * createTopBarEntry and listens for its item clicks. Subclasses override createTopBarEntry to
 * change the bar. They should call super.onItemChecked so that the back action, sent as an Intent
 * action string, still finishes the activity.
 */
package com.fennetor.hema;

import android.text.TextUtils;

import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.frame.ParentActivity;
import com.fennetor.hema.widget.HemaTopBarView;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

import unnamed.ItemCheckListener;

public class HemaBaseActivity extends ParentActivity implements ItemCheckListener<Entry> {

    protected HemaTopBarView topBarView;

    protected HemaTopBarEntry topBarEntry;

    @Override
    protected void setupView() {
        super.setupView();
        topBarView = (HemaTopBarView) findViewById(R.id.hema_top_bar_tbv);
        // Layouts without the bar skip the wiring entirely.
        if (topBarView != null) {
            topBarView.setSelectionListener(this);
            topBarView.setEntry(createTopBarEntry());
        }
    }

    protected HemaTopBarEntry createTopBarEntry() {
        // The built entry is also kept in topBarEntry, so subclasses can reach what was last
        // built.
        topBarEntry = new HemaTopBarEntry().setTitle2(getString(R.string.hema));
        return topBarEntry;
    }

    @Override
    public void onItemChecked(Entry presenter, boolean isParent) {
        if (presenter != null) {
            String action = presenter.getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                // Only the back action is handled here; any other action string is left to
                // subclasses.
                if ("com.hema.top.bar.back.click".equals(action)) {
                    finish();
                }
            }
        }
    }
}
