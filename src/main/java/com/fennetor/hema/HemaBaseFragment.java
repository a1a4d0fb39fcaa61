/*
 * Fragment counterpart of HemaBaseActivity. In setupView it looks up the top bar inside the
 * fragment's own view, fills it from createTopBarEntry and handles the back action by finishing
 * the hosting activity. Other actions are left to subclasses that override onItemChecked.
 */
package com.fennetor.hema;

import android.text.TextUtils;
import android.view.View;

import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.frame.ParentFragment;
import com.fennetor.hema.widget.HemaTopBarView;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

import unnamed.ItemCheckListener;

public class HemaBaseFragment extends ParentFragment implements ItemCheckListener<Entry> {

    protected HemaTopBarView topBarView;

    protected HemaTopBarEntry topBarEntry;

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // The bar is looked up in the fragment's view, not the activity's, so each fragment wires
        // its own bar.
        topBarView = (HemaTopBarView) view.findViewById(R.id.hema_top_bar_tbv);
        if (topBarView != null) {
            topBarView.setSelectionListener(this);
            topBarView.setEntry(createTopBarEntry());
        }
    }

    protected HemaTopBarEntry createTopBarEntry() {
        // The entry is also kept in topBarEntry, so subclasses can reach what was last built.
        topBarEntry = new HemaTopBarEntry().setTitle2(getString(R.string.hema));
        return topBarEntry;
    }

    @Override
    public void onItemChecked(Entry presenter, boolean isParent) {
        if (presenter != null) {
            String action = presenter.getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.hema.top.bar.back.click".equals(action)) {
                    // Back closes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            }
        }
    }
}
