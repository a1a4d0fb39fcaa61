/*
 * Backs a RecyclerView of city names, showing ValueItem labels, and builds each row in code as a
 * single padded TextView. setItems swaps the list without notifying the view, so refresh has to be
 * called afterwards to redraw it. Clicks report the holder's current adapter position to a
 * SectionAdapter.OnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 城市列表，点击后以城市下标回调
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports 0.
     */
    private List<ValueItem> items;
    private final SectionAdapter.OnItemClickListener listener;

    public CityAdapter(Context context, List<ValueItem> items, SectionAdapter.OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<ValueItem> items) {
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 15 dp converted to pixels for the device's density and applied on all four sides.
        int padding = AppUtils.dpToPx(context, 15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CityHolder(textView);
    }

    @Override
    public void onBindViewHolder(final CityHolder holder, int position) {
        holder.nameView.setText(items.get(position).getLabel());
        // A new listener is attached on every bind. It reads getAdapterPosition at click time
        // rather than the bound position, so it stays correct after moves, but it can report -1
        // (NO_POSITION) while the row is being removed.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        CityHolder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
