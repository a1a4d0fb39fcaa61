/*
 * Request pairing a string-to-string parameter map with an int requestType meant to be one of the
 * four constants below. Both setters return this, so calls can be chained.
 */
package com.fennetor.protocol;

import java.util.Map;

public class CsComputeMtParamsRequest {
	private Map<String, String> params;
	/**
	 * A primitive int, so an unset requestType reads 0, which equals SIGN_REQUEST; nothing checks
	 * the value against the constants.
	 */
	private int requestType;

	public static final int SIGN_REQUEST = 0;
	public static final int BEHAVIOUR_REQUEST = 1;
	public static final int TOKEN_REQUEST = 2;
	public static final int FINGERPRINT_REQUEST = 3;

	public int getRequestType() {
		return requestType;
	}

	public CsComputeMtParamsRequest setRequestType(int requestType) {
		this.requestType = requestType;
		return this;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public CsComputeMtParamsRequest setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}
}
