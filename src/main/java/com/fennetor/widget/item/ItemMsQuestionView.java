/*
 * Renders a question map as a title from "issTitle" plus one selectable row per answer map in
 * "answerList", each showing "ansContent". The wrapper's selectedIndex, kept 1-based, links
 * binding and tapping: accept selects the row it points to, and a tap clears all rows, selects the
 * tapped one and records its position, so the choice survives rebinding.
 */
package com.fennetor.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;

import java.util.List;
import java.util.Map;

/**
 * 
 * @description 问题条目View
 * 
 */
public class ItemMsQuestionView extends ItemLinearLayout<WrapperObj<Map<String, Object>>> {

	private TextView titleView;
	private LinearLayout answersContainer;
	private Map<String, Object> data;

	public ItemMsQuestionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemMsQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemMsQuestionView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {

		answersContainer = (LinearLayout) findView(R.id.item_ms_ques_ans_container_ll);
		titleView = (TextView) findView(R.id.item_ms_ques_title_tv);
	}

	@Override
	public void accept(final WrapperObj<Map<String, Object>> obj) {
		if (null == obj) {
			return;
		}
		data = obj.getData();
		if (null == data) {
			return;
		}
		titleView.setText((String) data.get("issTitle"));
		// A missing "answerList" gives null and leaves the container as it was. A value that is
		// not a list throws ClassCastException at this cast.
		List<Map<String, String>> ansList = (List<Map<String, String>>) data.get("answerList");
		// Example: a stored index of 1 gives s = 0, the first answer, and an index of 0 or less
		// selects nothing.
		final int s = obj.getSelectedIndex() - 1;

		if (null != ansList) {
			// Removing the old rows first keeps a recycled view from showing answers from two
			// questions.
			answersContainer.removeAllViews();
			for (int i = 0; i < ansList.size(); i++) {
				final Map<String, String> ans = ansList.get(i);
				View v = LayoutInflater.from(getContext()).inflate(R.layout.item_ms_answer, null);
				TextView ansView = (TextView) v.findViewById(R.id.item_ms_ans_tv);
				ansView.setText(ans.get("ansContent"));
				answersContainer.addView(v);
				if (i == s) {
					v.setSelected(true);
				} else {
					v.setSelected(false);
				}
				final int position = i;
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int count = answersContainer.getChildCount();
						for (int i = 0; i < count; i++) {
							View _v = answersContainer.getChildAt(i);
							_v.setSelected(false);
						}
						// position + 1 keeps the wrapper's 1-based convention.
						obj.setSelectedIndex(position + 1);
						v.setSelected(true);
					}
				});
			}
		}
	}
}
