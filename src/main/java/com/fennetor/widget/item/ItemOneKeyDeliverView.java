/*
 * Shows one courier row for one-key delivery: the name, the count of orders on hand and a distance
 * label from the wrapper, with the end marker selected when the wrapper is checked. The click
 * listener is set once in initViews and reads the inherited entry at tap time. It gives that entry
 * action "com.select.deliver" and passes it, with its checked flag, to selectionListener.
 */
package com.fennetor.widget.item;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsDeliverUser;

/**
 * 一键配送条目
 * 
 */
public class ItemOneKeyDeliverView extends ItemLinearLayout<WrapperObj<CsDeliverUser>> {
	private TextView nameView;
	private TextView numView;
	private TextView distanceView;
	private TextView endView;

	private CsDeliverUser deliverUser;

	public ItemOneKeyDeliverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemOneKeyDeliverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemOneKeyDeliverView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		nameView = (TextView) findView(R.id.item_one_key_ds_name_tv);
		numView = (TextView) findView(R.id.item_one_key_ds_num_tv);
		distanceView = (TextView) findView(R.id.item_one_key_ds_distance_tv);
		endView = (TextView) findView(R.id.item_one_key_ds_end_tv);

		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectionListener != null && null != entry) {
					Intent intent = new Intent("com.select.deliver");
					WrapperObj<?> wrapperObj = (WrapperObj<?>) entry;
					wrapperObj.setIntent(intent);
					selectionListener.onItemChecked(entry, ((WrapperObj<?>) entry).isChecked());
				}
			}
		});
	}

	@Override
	public void accept(final WrapperObj<CsDeliverUser> obj) {
		if (null != obj) {
			// Set before the null-data check, so the marker follows the wrapper even when it
			// carries no courier.
			endView.setSelected(obj.isChecked());
			deliverUser = obj.getData();
			if (null != deliverUser) {
				nameView.setText(deliverUser.getName());
				// A null on-hand count shows "0"; otherwise the int value is turned into text.
				numView.setText(((deliverUser.getOnHandOrderCount() == null) ? 0 : deliverUser.getOnHandOrderCount()
						.intValue()) + "");
				// The distance text comes from the wrapper's title, not from the courier object.
				distanceView.setText(obj.getTitle());
			}
		}
	}
}
