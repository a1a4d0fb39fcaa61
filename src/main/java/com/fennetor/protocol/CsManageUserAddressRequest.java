/*
 * Asks for an address change: an Operation, one CsUserAddress or a list of them, and a Byte type
 * that picks customer or merchant addresses.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsManageUserAddressRequest {

	/**
	 * 客户和代购员的地址
	 */
	public static final byte TYPE_CUSTOMER = 0;
	/**
	 * 商家地址
	 */
	public static final byte TYPE_MERCHANT = 1;

	private Operation operation;
	private CsUserAddress address;
	private List<CsUserAddress> addresses;
	/**
	 * A nullable Byte meant for TYPE_CUSTOMER 0 or TYPE_MERCHANT 1; it can be null, and other
	 * values are not rejected here.
	 */
	private Byte type;

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public CsUserAddress getAddress() {
		return address;
	}

	public void setAddress(CsUserAddress address) {
		this.address = address;
	}

	public List<CsUserAddress> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<CsUserAddress> addresses) {
		this.addresses = addresses;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public static enum Operation {
		Add, Update, Remove, Migrate
	}

}
