/*
 * Minimal holder for one section view of an order row, with a back-reference to its enclosing
 * OrderItemHolder.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

public class BaseViewHolder {
    
    public final View itemView;

    OrderListAdapter.OrderItemHolder orderHolder;

    public BaseViewHolder(@NonNull View itemView) {
        this.itemView = itemView;
    }

}
