/*
 * Request for rating a delivery rider at one address, carrying the rider id, the address id and a
 * TYPE of PRAISE or DEGRADATION.
 */
package com.fennetor.protocol;

public class CsVoteProductAddressRequest {
	
	/**
	 * PRAISE marks a positive review and DEGRADATION a negative one; a null type means neither was
	 * set.
	 */
	public enum TYPE{
		PRAISE, // 好评
		DEGRADATION // 差评
	}

	private Integer deliverId;  //骑手id
	
	private Integer productAddressId; //点评的地址id
	
	private TYPE  type;
	
	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Integer getProductAddressId() {
		return productAddressId;
	}

	public void setProductAddressId(Integer productAddressId) {
		this.productAddressId = productAddressId;
	}

	public TYPE getType() {
		return type;
	}

	public void setType(TYPE type) {
		this.type = type;
	}
	
	
}
