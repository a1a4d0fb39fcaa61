/*
 * VIP purchase item holding a boxed id, a name, two Double prices, a description and a Byte type,
 * plus constants giving the type codes 0 to 6 in order from free card to year card.
 */
package com.fennetor.protocol;

public class CsPurchaseVipItem {

    /**
     * The constants are boxed Byte objects; comparing type against them with equals works however
     * the Byte was created.
     */
    public static final Byte TYPE_FREE_CARD = 0;
    public static final Byte TYPE_DAY_CARD = 1;
    public static final Byte TYPE_WEEK_CARD = 2;
    public static final Byte TYPE_MONTH_CARD = 3;
    public static final Byte TYPE_SEASON_CARD = 4;
    public static final Byte TYPE_HALF_YEAR_CARD = 5;
    public static final Byte TYPE_YEAR_CARD = 6;

    private Integer id;

    private String name;

    private Double purchasePrice;

    private Double reallyPrice;

    /**
     * The field is spelled with a capital D, yet its accessors are getDesc and setDesc, matching
     * the other accessor names.
     */
    private String Desc;

    private Byte type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Double getReallyPrice() {
        return reallyPrice;
    }

    public void setReallyPrice(Double reallyPrice) {
        this.reallyPrice = reallyPrice;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
