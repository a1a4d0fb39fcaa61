/*
 * Request for a QR payment that holds a merchant id, a Double amount, a CsOrder, a Byte pay way,
 * the scanned text, wxPayParams and a deliver id, all stored as given through plain accessors.
 */
package com.fennetor.protocol;

public class CsQRPayRequest {

    private Long merchantId;

    /**
     * Boxed Double, so the amount can be null, and nothing here rounds it or checks its range.
     */
    private Double money;

    private CsOrder order;
    
    /**
     * The Byte code is passed through unchanged; this class defines no constants for its values.
     */
    private Byte payWay;

	/**
	 * Only the scan result is indented with a tab; it is an ordinary private field with the same
	 * kind of accessors as the rest.
	 */
	private String scanResult;
   
    private String wxPayParams = null;

    private Integer deliverId;

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getMoney() {
        return money;
    }

    public CsOrder getOrder() {
        return order;
    }

    public void setOrder(CsOrder order) {
        this.order = order;
    }

    public Byte getPayWay() {
        return payWay;
    }

    public void setPayWay(Byte payWay) {
        this.payWay = payWay;
    }

    public String getWxPayParams() {
        return wxPayParams;
    }

    public void setWxPayParams(String wxPayParams) {
        this.wxPayParams = wxPayParams;
    }
    
    public Integer getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(Integer deliverId) {
        this.deliverId = deliverId;
    }

	public String getScanResult() {
		return scanResult;
	}

	public void setScanResult(String scanResult) {
		this.scanResult = scanResult;
	}

}
