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

}
