/*
 * Binds a resident courier to a row that shows the name, the id and a dispatch button. The view
 * itself is the click listener, and only the dispatch button is registered with it. A tap casts
 * the inherited entry to WrapperObj, gives it action "com.dispatch.order" and reports it as
 * checked.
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
 * 驻店配送员列表单项
 * 
 */
public class ItemResidentDeliverView extends ItemLinearLayout<WrapperObj<CsDeliverUser>> implements
		View.OnClickListener {
	private TextView nameView;// 配送员姓名
	private TextView idView;// 配送员ID
	private TextView dispatchView;// 派单

	public ItemResidentDeliverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemResidentDeliverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemResidentDeliverView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		nameView = (TextView) findView(R.id.item_resident_deliver_name_tv);
		idView = (TextView) findView(R.id.item_resident_deliver_id_tv);
		dispatchView = (TextView) findView(R.id.item_resident_deliver_dispatch_tv);

		dispatchView.setOnClickListener(this);
	}

	@Override
	public void accept(final WrapperObj<CsDeliverUser> obj) {
		if (null != obj) {
			// A null wrapper or courier leaves the previous texts in place.
			CsDeliverUser deliverUser = obj.getData();
			if (deliverUser != null) {
				nameView.setText(deliverUser.getName());
				idView.setText("" + deliverUser.getId());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The id check limits the handler to the dispatch button. It also needs a listener and a
		// bound entry, or the tap is ignored.
		if (R.id.item_resident_deliver_dispatch_tv == v.getId() && null != selectionListener && null != entry) {
			Intent intent = new Intent("com.dispatch.order");
			WrapperObj<?> wrapperObj = (WrapperObj<?>) entry;
			wrapperObj.setIntent(intent);
			selectionListener.onItemChecked(entry, true);
		}
	}
}
