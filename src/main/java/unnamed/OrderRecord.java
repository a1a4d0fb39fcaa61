/*
 * Holds a named order with a priority; two records are equal when their names match.
 */
package unnamed;

import com.welrotra.datatype.commerce.Order;

/**
 * Description：表示一个订单记录
 */

public class OrderRecord {
    private String name;
    private int priority;
    private Order order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public boolean equals(Object object) {
        // Only names are compared; priority and order play no part, and the argument must be an
        // OrderRecord whose name is set.
        OrderRecord record = (OrderRecord) object;
        return record.getName().equals(this.name);
    }
}
