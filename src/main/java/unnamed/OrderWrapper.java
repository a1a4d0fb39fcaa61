/*
 * Wraps each CsOrder together with its type, a shared amounts array and selection and flag state.
 */
package unnamed;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.protocol.CsOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderWrapper {
    private Byte type;

    private CsOrder order;
    private Double[] amounts;

    private boolean selected = false;
    private boolean flagged = false;

    public OrderWrapper(CsOrder order, Double[] amounts) {
        this.order = order;
        // type is copied once here, so later changes to the order's type are not reflected; order
        // must be non-null.
        this.type = order.getType();
        this.amounts = amounts;
    }

    public Byte getType() {
        return type;
    }

    public CsOrder getOrder() {
        return order;
    }

    public Double[] getAmounts() {
        return amounts;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public static ArrayList<OrderWrapper> wrapOrders(List<CsOrder> orders, Double[] amounts) {
        ArrayList<OrderWrapper> wrappers = new ArrayList<>();

        if (!EmptyUtils.isEmpty(orders)) {
            for (CsOrder order : orders) {
                // Every wrapper receives the same amounts array reference; a null or empty list
                // yields an empty result.
                wrappers.add(new OrderWrapper(order, amounts));
            }
        }
        return wrappers;
    }
}
