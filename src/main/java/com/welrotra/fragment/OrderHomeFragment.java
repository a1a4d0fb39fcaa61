package com.welrotra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.framework.core.event.recever.EventBus;
import com.framework.core.event.recever.EventReceiver;
import com.fennetor.hema.widget.PagerSlidingTabStrip;
import com.welrotra.datatype.commerce.Order;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ValueHolders;

/**
 * The order tabs inside OrderActivity: nearby orders (status 0), orders in progress (status 1)
 * and finished orders (status 2), one OrderListFragment per tab. Only the visible tab loads.
 * Event 0 carries the in-progress orders and puts their count in that tab's title; event 1002
 * (a new chat message) redraws the rows of the visible tab so their unread counts update.
 */
public class OrderHomeFragment extends Fragment implements EventReceiver {

    /**
     * The position in this array is the tab index; the value is the status each OrderListFragment
     * is created with. tabTitles must keep the same length and order.
     */
    private static final byte[] orderStatuses = {0, 1, 2};
    private static final String[] tabTitles = {"附近订单", "正在处理", "已完成"};

    private int tabIndex = 0;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private OrderPagerAdapter adapter;
    /**
     * Filled lazily by getItem and instantiateItem; an entry stays null until the pager creates
     * that tab, so every reader checks for null.
     */
    private OrderListFragment[] fragments = new OrderListFragment[orderStatuses.length];

    /**
     * Stays -1 until the first event 0 arrives; only a count above 0 is shown in the title.
     */
    private int processingCount = -1;
    private boolean offlineMode = false;

    public static OrderHomeFragment newInstance(int tabIndex) {
        OrderHomeFragment fragment = new OrderHomeFragment();
        Bundle args = new Bundle();
        args.putInt("TAB_INDEX", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument falls back to the first tab.
            tabIndex = getArguments().getInt("TAB_INDEX", 0);
        }
        // Events can arrive before onCreateView or after the view is gone, which is why the
        // handlers check viewPager and tabStrip for null. Both buses are released in onDestroy.
        EventBus.createtInstance().register(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);

        tabStrip = new PagerSlidingTabStrip(getActivity());
        tabStrip.setShouldExpand(true);
        int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        rootView.addView(tabStrip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));

        viewPager = new ViewPager(getActivity());
        // FragmentPagerAdapter names its child fragments by the pager's id, so the pager needs an
        // id before the adapter is set.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 lets the pager fill everything below the 44dp strip.
        rootView.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        adapter = new OrderPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // An index past the last tab opens the first one.
        viewPager.setCurrentItem(tabIndex < orderStatuses.length ? tabIndex : 0);
        tabStrip.setViewPager(viewPager);
        return rootView;
    }

    /**
     * Reloads the tab the user is looking at.
     */
    public void refreshCurrentList() {
        OrderListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * Set by the in-progress tab: true when it shows the stored offline orders because the network
     * failed, false once a load succeeds.
     */
    public void setOfflineMode(boolean offline) {
        if (offlineMode != offline) {
            offlineMode = offline;
            updateTabTitles();
        }
    }

    @Override
    public void onEvent(int eventType, Object eventPara) {
        if (eventType == 0) {
            // An unchecked cast; a null list counts as zero orders.
            List<Order> orders = (List<Order>) eventPara;
            processingCount = orders == null ? 0 : orders.size();
            updateTabTitles();
        } else if (eventType == 1002) {
            OrderListFragment fragment = getCurrentFragment();
            if (fragment != null) {
                // Forwards to the list fragment as its event 1 with no payload; a tab not created
                // yet is skipped.
                fragment.onEvent(1, null);
            }
        }
    }

    /**
     * Posted by OrderActionTask after an order is grabbed from the list: shows the tab of that
     * index (1, the orders in progress).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.IntBox tab) {
        // Indices at or past the tab count are ignored; if the view is not built yet, the tab
        // switch is dropped.
        if (viewPager != null && tab.getValue() < orderStatuses.length) {
            viewPager.setCurrentItem(tab.getValue());
        }
    }

    private OrderListFragment getCurrentFragment() {
        if (viewPager == null) {
            return null;
        }
        // This can still be null when the pager has not created the fragment for the current tab.
        return fragments[viewPager.getCurrentItem()];
    }

    private void updateTabTitles() {
        if (tabStrip != null && viewPager != null) {
            // This makes the strip read getPageTitle again, so a new count or the offline mark
            // shows up.
            tabStrip.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.createtInstance().unregister(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each tab's fragment is created once and reused afterwards.
            if (fragments[position] == null) {
                fragments[position] = OrderListFragment.newInstance(orderStatuses[position]);
            }
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored pager hands back its old fragments, so they are kept here as well.
            OrderListFragment fragment = (OrderListFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return orderStatuses.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = tabTitles[position];
            // Only the in-progress tab gets a suffix, and offline wins over the count. For
            // example, a count of 3 gives "正在处理(3)", while a count of 0 or -1 leaves the plain
            // title.
            if (orderStatuses[position] == 1) {
                if (offlineMode) {
                    title = title + "(离线)";
                } else if (processingCount > 0) {
                    title = title + "(" + processingCount + ")";
                }
            }
            return title;
        }
    }
}
