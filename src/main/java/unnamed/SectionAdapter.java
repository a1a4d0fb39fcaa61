/*
 * RecyclerView adapter that passes view creation, binding and item count straight to a
 * CityAdapter, so its positions are the inner list's positions.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表的外层 Adapter，内容交给城市列表
 */
public class SectionAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {

    /**
     * 点击城市，position 为城市列表中的下标
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final CityAdapter inner;

    public SectionAdapter(CityAdapter inner, Context context, OnItemClickListener listener) {
        this.inner = inner;
    }

    public void refresh() {
        // Notifies only this outer adapter; the inner CityAdapter gets no change notification.
        notifyDataSetChanged();
    }

    @Override
    public CityAdapter.CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CityAdapter.CityHolder holder, int position) {
        inner.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount();
    }
}
