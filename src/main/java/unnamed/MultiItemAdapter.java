/*
 * Base for BaseQuickAdapter lists with several row layouts: subclasses register a layout for each
 * item type, each item reports its type through getType(), and onCreateViewHolder inflates the
 * layout registered for that type.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 多布局的 BaseQuickAdapter：每种 TypedItem.getType() 对应一个布局，用 addItemType 登记
 */
public abstract class MultiItemAdapter<T extends TypedItem, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts = new SparseIntArray();

    public MultiItemAdapter(List<T> data) {
        // Layout id 0 goes to the base class because the view holder creation below reads layouts
        // from the per-type table instead.
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // A type never passed to addItemType gets layout id 0 from the SparseIntArray, so every
        // type an item can report must be registered before the list is shown.
        View view = LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false);
        return createBaseViewHolder(view);
    }
}
