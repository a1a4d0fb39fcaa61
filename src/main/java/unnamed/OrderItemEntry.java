/*
 * Turns a CsOrder into list entries that carry a view type. createItems makes one entry per
 * daisong order item, while countCompleted makes a single summary entry holding how many items
 * have status 2. Each entry keeps a reference to its order.
 */
package unnamed;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.protocol.CsDaisongOrderItem;
import com.fennetor.protocol.CsOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderItemEntry implements TypedItem {
    private int type;
    private CsOrder order;
    private CsDaisongOrderItem item;
    private int count;

    /**
     * Item entries leave count at 0; the count constructor below leaves item null.
     */
    public OrderItemEntry(int type, CsOrder order, CsDaisongOrderItem item) {
        this.type = type;
        this.order = order;
        this.item = item;
    }

    public OrderItemEntry(int type, CsOrder order, int count) {
        this.type = type;
        this.order = order;
        this.count = count;
    }

    public CsDaisongOrderItem getItem() {
        return item;
    }

    public CsOrder getOrder() {
        return order;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int getType() {
        return type;
    }

    public static List<OrderItemEntry> createItems(int type, CsOrder order) {
        List<OrderItemEntry> entries = new ArrayList<>();
        // A null order, or an order with no items, yields an empty list.
        if (!EmptyUtils.isEmpty(order)) {
            List<CsDaisongOrderItem> items = order.getDaisongOrderItems();
            if (!EmptyUtils.isEmpty(items)) {
                for (CsDaisongOrderItem item : items) {
                    entries.add(new OrderItemEntry(type, order, item));
                }
            }
        }
        return entries;
    }

    public static List<OrderItemEntry> countCompleted(CsOrder order) {
        List<OrderItemEntry> entries = new ArrayList<>();
        int count = 0;
        if (!EmptyUtils.isEmpty(order)) {
            List<CsDaisongOrderItem> items = order.getDaisongOrderItems();
            if (!EmptyUtils.isEmpty(items)) {
                for (CsDaisongOrderItem item : items) {
                    // Null statuses are skipped before the switch, whose unboxing would otherwise
                    // throw; statuses 2, 1, 2, null give a count of 2.
                    if (!EmptyUtils.isEmpty(item.getStatus())) {
                        switch (item.getStatus()) {
                            case 2:
                                count += 1;
                                break;
                            default:
                        }
                    }
                }
            }
        }
        // One entry of type 2 is returned even when the count is 0.
        entries.add(new OrderItemEntry(2, order, count));
        return entries;
    }
}
