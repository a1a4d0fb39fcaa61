/*
 * Base for item views built on a LinearLayout. After XML inflation it calls initViews so
 * subclasses can look up their children. setEntry and updateEntry store a non-null entry and hand
 * it to the subclass's accept to fill the UI. Subclasses report clicks through the stored
 * selection listener.
 */
package com.fennetor.hema.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fennetor.ptr.Entry;

import unnamed.ItemCheckListener;
import unnamed.SelectableItemView;

/**
 * linear layout item 的父类,用于更新UI显示
 */
public abstract class ItemLinearLayout<E extends Entry> extends LinearLayout implements SelectableItemView<E> {
    protected ItemCheckListener<Entry> selectionListener;
    protected E entry;

    public ItemLinearLayout(Context context) {
        this(context,null);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs only after the children have been inflated, so findView calls inside initViews can
        // resolve them.
        this.initViews();
    }
    protected abstract void initViews();
    public abstract void accept(E entry);
    @Override
    public void setEntry(E entry) {
        updateEntry((E) (Entry) entry);
    }

    /**
     * A null entry is ignored, so the previous entry and what is displayed stay unchanged.
     */
    public void updateEntry(E entry) {
        if (entry!=null){
            this.entry=entry;
            accept(this.entry);
        }
    }

    @Override
    public void setSelectionListener(ItemCheckListener<Entry> listener) {
        this.selectionListener=listener;
    }

    /**
     * This is an unchecked cast, so the caller's target type must match the view with that id, or
     * the assignment throws ClassCastException.
     */
    public <T extends View> T findView(int resId){
        return (T) this.findViewById(resId);
    }
}
