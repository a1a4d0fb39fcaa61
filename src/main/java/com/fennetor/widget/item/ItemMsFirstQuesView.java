/*
 * Renders one survey question from a map: the "Question" string is the title, and one answer row
 * is inflated per map in "AnswersList", each showing its "AnswerContent". The wrapper's
 * selectedIndex is shared state stored 1-based. accept marks the matching row, and a tap writes
 * the tapped position back, so a later rebind restores the choice.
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

public class ItemMsFirstQuesView extends ItemLinearLayout<WrapperObj<Map<String, Object>>> {

	private LinearLayout answersContainer;
	private TextView titleView;
	private Map<String, Object> data;

	public ItemMsFirstQuesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemMsFirstQuesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemMsFirstQuesView(Context context) {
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
		titleView.setText((String) data.get("Question"));
		// Unchecked cast: a value of another type throws ClassCastException, while a missing key
		// gives null and skips building rows.
		List<Map<String, String>> ansList = (List<Map<String, String>>) data.get("AnswersList");
		// Converts the 1-based index to a row index: selectedIndex 0 gives -1, so no row is
		// selected, and selectedIndex 3 selects the third row (i = 2).
		final int s = obj.getSelectedIndex() - 1;

		if (null != ansList) {
			// Cleared only when an answer list exists, so rebinding replaces rows instead of
			// appending; with no list, the old rows stay.
			answersContainer.removeAllViews();
			for (int i = 0; i < ansList.size(); i++) {
				final Map<String, String> ans = ansList.get(i);
				View v = LayoutInflater.from(getContext()).inflate(R.layout.item_ms_answer, null);
				TextView ansView = (TextView) v.findViewById(R.id.item_ms_ans_tv);
				ansView.setText(ans.get("AnswerContent"));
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
						// Stored back 1-based, so tapping the first row saves 1.
						obj.setSelectedIndex(position + 1);
						v.setSelected(true);
					}
				});
			}
		}
	}
}
