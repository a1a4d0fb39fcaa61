/*
 * Base list item that carries selection state, a position, a title and a level, plus an index that
 * starts at -1. It is serializable, but the intent field is transient, so it comes back null after
 * deserialization.
 */
package com.fennetor.ptr;

import android.content.Intent;

import java.io.Serializable;

public class Entry implements Serializable, Cloneable {

    private static final long serialVersionUID = -594713265002520688L;

    private int index;
    private transient Intent intent;

    private boolean checked;

    protected int position;

    private String title;

    private int level;

    public Entry() {
        // -1 marks an entry whose index has not been assigned yet.
        index = -1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns this so calls can chain, e.g. new Entry().setTitle(t).setLevel(1).
     */
    public Entry setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getLevel() {return level;}

    public Entry setLevel(int level) {
        this.level = level;
        return this;
    }
}
