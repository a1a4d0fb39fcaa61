/*
 * Two-tab pager for history send orders. setup finds a tab strip and a ViewPager in this layout
 * and styles the strip, then initTabs builds one Entry per tab whose level picks the page
 * fragment: 0 for all orders, 1 for rejected orders. TabPagerAdapter creates those fragments
 * lazily into the outer fragments array, which is sized to the tab count, and adds each one's
 * position to its arguments. currentItem follows both setCurrentItem and page-selection callbacks,
 * so a page chosen before setup is applied once initTabs runs.
 */
package com.fennetor.hema.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fennetor.hema.HemaBaseFragment;
import com.fennetor.hema.fragment.HemaHistorySendOrderAllFragment;
import com.fennetor.hema.fragment.HemaHistorySendOrderRejectFragment;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;

import unnamed.AppUtils;

public class OrderTabView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int currentItem;   //当前页面

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Shared with TabPagerAdapter, which fills it lazily and reallocates it whenever its length
     * differs from the tab count.
     */
    private HemaBaseFragment[] fragments;
    private TabPagerAdapter adapter;


    private void initTabs(FragmentManager fragmentManager) {
        ArrayList<Entry> list = new ArrayList<>();
        list.clear();

        // The tab count is fixed at two; each Entry's level equals its index and later picks the
        // fragment type.
        for (int i = 0; i < 2; i++) {
            Entry wrapperObj = new Entry();
            wrapperObj.setLevel(i);
            switch (i) {
                case 0:
                    wrapperObj.setTitle(getResources().getString(R.string.hema_all_order));
                    break;
                case 1:
                    wrapperObj.setTitle(getResources().getString(R.string.hema_reject_order));
                    break;
            }
            list.add(wrapperObj);

        }


        // The adapter and pager are wired only once; later calls only reselect the page.
        if (adapter == null) {
            adapter = new TabPagerAdapter(fragmentManager, list);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
        }

        // Restores the page kept in currentItem; an index larger than the list size falls back to
        // 0, e.g. 3 with two tabs becomes 0.
        int easyCurrentPage = currentItem;
        if (easyCurrentPage > list.size())
            easyCurrentPage = 0;

        setCurrentItem(easyCurrentPage);
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
        private ArrayList<Entry> tabEntries = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getPageIconResId(int index) {
            return 0;
        }

        public TabPagerAdapter(FragmentManager fm, ArrayList<Entry> tabEntries) {
            super(fm);
            // Stores the caller's list itself; a null list is replaced with an empty one in
            // checkEntries.
            this.tabEntries = tabEntries;
            checkEntries();

        }

        private void checkEntries() {
            if (tabEntries == null) {
                tabEntries = new ArrayList<Entry>();
            }
            if (tabEntries.size() == 0) {
            }
            ensureFragmentArray();
        }

        private void ensureFragmentArray() {
            // getCount reads tabEntries, so this must run only after tabEntries is assigned.
            if (fragments == null || fragments.length != getCount())
                fragments = new HemaBaseFragment[getCount()];

        }


        private HemaBaseFragment createFragment(int index) {
            HemaBaseFragment fragment;
            Entry entry = tabEntries.get(index);
            entry.setIndex(index);
            // The level, not the position, picks the fragment; any level other than 0 or 1 gives
            // null.
            switch (entry.getLevel()) {
                case 0:
                    fragment = new HemaHistorySendOrderAllFragment();
                    break;
                case 1:
                    fragment = new HemaHistorySendOrderRejectFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        public HemaBaseFragment getFragment(int index) {
            ensureFragmentArray();
            // 惰性创建
            if (fragments[index] == null) {
                // When creation gives null the slot stays empty, so creation is tried again on the
                // next call.
                fragments[index] = createFragment(index);
            }
            if (fragments[index] != null) {
                Bundle bundle = fragments[index].getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // Existing arguments are kept; only the "position" key is added or overwritten.
                bundle.putInt("position", index);
                fragments[index].setArguments(bundle);
            }
            return fragments[index];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (tabEntries == null || tabEntries.size() == 0) {
                return "";
            }
            // The modulo keeps any position inside the tab list; e.g. position 3 with two tabs
            // gives the title of tab 1.
            return tabEntries.get(position % tabEntries.size()).getTitle();
        }

        @Override
        // 设置tab的个数
        public int getCount() {
            // Also sizes the fragments array through ensureFragmentArray.
            return tabEntries == null ? 0 : tabEntries.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

        @Override
        // treat the changes of fragments as the creation of new fragments
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    public OrderTabView(Context context) {
        super(context);
    }

    public OrderTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(FragmentManager fragmentManager) {
        // Both views are looked up by id here, so this must be called after this view's children
        // are inflated.
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.hema_his_send_order_top_ts);
        viewPager = (ViewPager) findViewById(R.id.hema_his_send_order_vp);

        tabStrip.setDividerColorResource(android.R.color.transparent);

        tabStrip.setIndicatorColorResource(R.color.hema_queuing_name_color);
        // The indicator height is 2dp converted to pixels for the current screen.
        tabStrip.setIndicatorHeight(AppUtils.dpToPx(getContext(), 2));

        tabStrip.setUnderlineColorResource(android.R.color.transparent);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerPadding(24);
        tabStrip.setTextColorResource(R.color.tc_999999);  ///tab的字体颜色

        tabStrip.setIndicatorSelectTextColorResource(R.color.hema_queuing_name_color);
        tabStrip.setTextSize(16);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setTabPaddingLeftRight(12);

        initTabs(fragmentManager);
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        // Before setup there is no pager, so the index is only stored for initTabs to apply.
        if (viewPager != null)
            viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Keeps currentItem in step with swipes so a later initTabs restores the page last shown.
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}


}
