/*
 * Default renderer for the top area of an order list: it creates a full-width view of zero height
 * and binds nothing, so the area takes no space unless a subclass overrides these protected
 * methods.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 订单列表顶部区域的占位：子类不提供顶部视图时使用，显示为空
 */
public class OrderTopRenderer {

    @NonNull
    protected BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new OrderTopViewHolder(view);
    }

    protected void bindOrder(@NonNull OrderTopViewHolder holder, @NonNull OrderWrapper orderWrapper) {
    }

    static class OrderTopViewHolder extends BaseViewHolder {
        OrderTopViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
