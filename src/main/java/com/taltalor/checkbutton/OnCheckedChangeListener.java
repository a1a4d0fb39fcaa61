/*
 * Callback given the CheckButton whose checked state changed and its new state.
 */
package com.taltalor.checkbutton;

public interface OnCheckedChangeListener {
	void onCheckedChanged(CheckButton button, boolean checked);
}
