package com.fennetor.entity;

import com.fennetor.ptr.Entry;

/**
 * Carries any payload plus a string tag through code that expects an Entry.
 */
public class WrapperObj<T> extends Entry {

    private static final long serialVersionUID = -1388676655721186710L;

    private T data;
    /**
     * The tag is free text; nothing here checks or limits it.
     */
    private String tag;
    /**
     * Drawable resource id of an icon shown with the payload.
     */
    private int iconRes;
    /**
     * 1-based index of the chosen answer; 0 means nothing chosen yet.
     */
    private int selectedIndex;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
