/*
 * Shows one delivery address row, with the entry's title as the name and the end marker selected
 * by the level rule in accept. A tap sets action "com.select.address" on the entry and hands it,
 * with its checked flag, to selectionListener.
 */
package com.fennetor.widget.item;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

/**
 * 一键配送地址条目
 * 
 */
public class ItemOneKeyAddressView extends ItemLinearLayout<Entry> {
	private TextView nameView;
	private TextView endView;

	public ItemOneKeyAddressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemOneKeyAddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemOneKeyAddressView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		nameView = (TextView) findView(R.id.item_one_key_ds_address_name_tv);
		endView = (TextView) findView(R.id.item_one_key_ds_address_end_tv);
	}

	@Override
	public void accept(final Entry item) {
		nameView.setText(item.getTitle());
		// A level of 11111 marks this address as selected.
		endView.setSelected(11111 == item.getLevel() ? true : false);
		// The row listener is installed again on each accept, replacing the previous one, so a tap
		// reports the item bound last.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectionListener == null || item == null) {
					return;
				}
				Intent intent = new Intent("com.select.address");
				item.setIntent(intent);
				// Passes the entry's own checked flag rather than true, so the receiver sees its
				// current state.
				selectionListener.onItemChecked(item, item.isChecked());
			}
		});
	}
}
