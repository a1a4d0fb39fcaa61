/*
 * Configurable top bar that shows or hides its two icons, a right text label and either a title or
 * a caller-supplied custom view according to a HemaTopBarEntry, and reports taps to the selection
 * listener. Each reported tap stamps an action Intent onto the bound entry and passes that same
 * entry on, so the receiver tells taps apart by the Intent action.
 */
package com.fennetor.hema.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;

public class HemaTopBarView extends ItemLinearLayout<HemaTopBarEntry> implements View.OnClickListener {

    private ImageView backIv;
    private ImageView rightIv;
    private ImageView right2Iv;
    private TextView titleTv;
    private TextView rightTv;

    private LinearLayout containerLl;

    @Override
    protected void initViews() {
        backIv = (ImageView) findView(R.id.hema_top_bar_back_iv);
        rightIv = (ImageView) findView(R.id.hema_top_bar_right_iv);
        right2Iv = (ImageView) findView(R.id.hema_top_bar_right_2_iv);
        titleTv = (TextView) findView(R.id.hema_top_bar_title_tv);
        rightTv = (TextView) findView(R.id.hema_top_bar_right_tv);
        containerLl = (LinearLayout) findView(R.id.hema_top_bar_container_ll);

        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        right2Iv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    @Override
    public void accept(HemaTopBarEntry entry) {
        // A null entry leaves every child view as it was.
        if (entry != null) {
            // -1 marks an absent icon; any other value is used as a drawable resource id.
            if (entry.getRightIcon() != -1) {
                right2Iv.setVisibility(VISIBLE);
                right2Iv.setImageResource(entry.getRightIcon());
            } else {
                right2Iv.setVisibility(GONE);
            }

            // The entry's left icon value drives rightIv, while getRightIcon drives right2Iv.
            if (entry.getLeftIcon() != -1) {
                rightIv.setVisibility(VISIBLE);
                rightIv.setImageResource(entry.getLeftIcon());
            } else {
                rightIv.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(entry.getSubtitle())) {
                rightTv.setVisibility(VISIBLE);
                rightTv.setText(entry.getSubtitle());
                // -1 clears the label background; any other value is applied as a background
                // resource id.
                if (entry.getBackgroundColor() == -1) {
                    rightTv.setBackgroundDrawable(null);
                } else {
                    rightTv.setBackgroundResource(entry.getBackgroundColor());
                }
            } else {
                rightTv.setVisibility(GONE);
            }

            // A custom view takes the title's place: it is added to the container at full width
            // and height and the title text is hidden.
            if (entry.getCustomView() != null) {
                titleTv.setVisibility(GONE);
                containerLl.setVisibility(VISIBLE);
                containerLl.addView(entry.getCustomView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                titleTv.setVisibility(VISIBLE);
                containerLl.setVisibility(GONE);
                // A null or empty title2 is shown as empty text.
                titleTv.setText(TextUtils.isEmpty(entry.getTitle2()) ? "" : entry.getTitle2());
            }
        }
    }

    public HemaTopBarView(Context context) {
        super(context);
    }

    public HemaTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HemaTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public ImageView getRight2Iv() {
        return right2Iv;
    }

    @Override
    public void onClick(View v) {
        // Each branch needs a bound entry and a listener; without either the tap is ignored.
        if (v.getId() == R.id.hema_top_bar_right_iv) {

            if (entry != null && selectionListener != null) {
                Intent intent = new Intent("com.hema.top.bar.right1.click");
                // Replaces any Intent already on the entry, so the entry only holds the latest
                // tap's action.
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        } else if (v.getId() == R.id.hema_top_bar_right_2_iv) {

            if (entry != null && selectionListener != null) {
                Intent intent = new Intent("com.hema.top.bar.right2.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        } else if (v.getId() == R.id.hema_top_bar_back_iv) {

            if (entry != null && selectionListener != null) {
                Intent intent = new Intent("com.hema.top.bar.back.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        } else if (v.getId() == R.id.hema_top_bar_right_tv) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent("com.hema.top.bar.right.tv.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        }
    }
}
