/*
 * Top-bar settings carried as an Entry: a second title, left and right icons, a subtitle, a
 * background colour and a custom view. Each setter returns this, so calls chain, e.g. new
 * HemaTopBarEntry().setTitle2(t).setLeftIcon(id).
 */
package com.fennetor.entity;

import android.view.View;

import com.fennetor.ptr.Entry;

public class HemaTopBarEntry extends Entry {

    private String title2;
    /**
     * Both icons and the background colour start at -1, and the subtitle at an empty string, until
     * a setter changes them.
     */
    private int leftIcon = -1;
    private int rightIcon = -1;

    private String subtitle = "";
    private int backgroundColor = -1;

    private View customView;

    public String getTitle2() {
        return title2;
    }

    public HemaTopBarEntry setTitle2(String title2) {
        this.title2 = title2;
        return this;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public HemaTopBarEntry setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
        return this;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public HemaTopBarEntry setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public HemaTopBarEntry setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public HemaTopBarEntry setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public View getCustomView() {
        return customView;
    }
}
