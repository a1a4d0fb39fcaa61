/*
 * Item base like the linear-layout version, but extending RelativeLayout. initViews runs once
 * inflation has finished. setEntry keeps a non-null entry and passes it to accept. Clicks are
 * reported through the stored selection listener.
 */
package com.fennetor.hema.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennetor.ptr.Entry;

import unnamed.ItemCheckListener;
import unnamed.SelectableItemView;

/**
 * relative layout item 的父类,用于更新UI显示
 */
public abstract class ItemRelativeLayout<E extends Entry> extends RelativeLayout implements SelectableItemView<E> {
    protected ItemCheckListener<Entry> selectionListener;
    protected E entry;
    public ItemRelativeLayout(Context context) {
        this(context,null);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Called only when XML inflation finishes, so child lookups made in initViews succeed.
        this.initViews();
    }

    protected abstract void initViews();
    public abstract void accept(E entry);

    @Override
    public void setEntry(E entry) {
        // Null entries are ignored, so the last entry and its display stay in place.
        if (entry!=null){
            this.entry=entry;
            accept(this.entry);
        }

    }

    @Override
    public void setSelectionListener(ItemCheckListener<Entry> listener) {
        this.selectionListener=listener;

    }

    public <T extends View> T findView(int resId){
        return (T) this.findViewById(resId);
    }
}
