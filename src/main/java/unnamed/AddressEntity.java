/*
 * Immutable display row for one address in the order list, holding a distance label, a pickup or
 * delivery tip, a name, an address and the order it belongs to.
 */
package unnamed;

import com.welrotra.datatype.commerce.Order;

/**
 * 订单列表中的一个地址（取货点或送货地址）
 */
public class AddressEntity {
    /** 距离，单位公里 */
    private String kmText;
    /** 取货/送货 */
    private String tip;
    private String name;
    private String address;
    private Order order;

    /**
     * No setters exist, so these values stay fixed once the row is built.
     */
    public AddressEntity(String kmText, String tip, String name, String address, Order order) {
        this.kmText = kmText;
        this.tip = tip;
        this.name = name;
        this.address = address;
        this.order = order;
    }

    public String getKmText() {
        return kmText;
    }

    public String getTip() {
        return tip;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
