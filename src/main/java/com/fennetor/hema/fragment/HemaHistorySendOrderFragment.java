/*
 * Hosts the history send order screen by inflating a layout that holds an OrderTabView. It sets
 * that view up with the child fragment manager, so the tab pages are managed as children of this
 * fragment.
 */
package com.fennetor.hema.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennetor.hema.HemaBaseFragment;
import com.fennetor.hema.widget.OrderTabView;
import com.fennetor.merchant.R;

public class HemaHistorySendOrderFragment extends HemaBaseFragment {

    private OrderTabView orderTabView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = init(R.layout.hema_fm_his_send_order, container);
        return view;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        orderTabView = (OrderTabView) view.findViewById(R.id.hema_his_send_order_tab_vw);
        orderTabView.setup(getChildFragmentManager());
    }
}
