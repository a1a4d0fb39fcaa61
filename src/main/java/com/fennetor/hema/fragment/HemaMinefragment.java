/*
 * Builds the mine page: a top bar titled with the mine string, the delivering user's photo and
 * name with ID from AppUtils.getDeliverUser, and a history entry that opens the history orders
 * screen when clicked.
 */
package com.fennetor.hema.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.hema.HemaBaseFragment;
import com.fennetor.merchant.R;
import com.welrotra.datatype.DeliverUser;

import unnamed.AppUtils;
import unnamed.IntentNavigator;

public class HemaMinefragment extends HemaBaseFragment {

    private ImageView userHeadView;
    private TextView userNameView;
    private View historyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = init(R.layout.hema_fm_mine, container);
        return view;
    }

    @Override
    protected HemaTopBarEntry createTopBarEntry() {
        HemaTopBarEntry topBarEntry = super.createTopBarEntry()
                .setTitle2(getString(R.string.mine));
        return topBarEntry;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        historyView = view.findViewById(R.id.hema_mine_history_tv);
        // Clicks on this entry reach onClick below, which matches this view's ID.
        historyView.setOnClickListener(this);
        userHeadView = (ImageView) view.findViewById(R.id.hema_mine_user_head_riv);
        userNameView = (TextView) view.findViewById(R.id.hema_mine_user_name_tv);
        DeliverUser deliverUser = AppUtils.getDeliverUser();
        // The photo loads only when the user exists and has a non-empty small photo URL; otherwise
        // the image view is left as inflated.
        if (deliverUser != null && !TextUtils.isEmpty(deliverUser.getSmallPhotoUrl())) {
            AppUtils.displayImage(deliverUser.getSmallPhotoUrl(), userHeadView);
        }
        if (deliverUser != null) {
            // A null name falls back to a fixed literal name, still followed by the ID; for
            // example, a user named Ann with ID 7 shows Ann(ID:7). With no user, the name view is
            // left unset.
            if (deliverUser.getName() != null) {
                userNameView.setText(deliverUser.getName() + "(ID:" + deliverUser.getId() + ")");
            } else {
                userNameView.setText("示例配送员" + "(ID:" + deliverUser.getId() + ")");
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the history entry is handled here; other clicks are left to the base class.
        switch (view.getId()) {
            case R.id.hema_mine_history_tv:
                IntentNavigator.openHistoryOrders(getActivity());
                break;
        }
    }


}
