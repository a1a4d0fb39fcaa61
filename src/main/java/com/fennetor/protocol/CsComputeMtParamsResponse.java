/*
 * Response wrapping one string-to-string map; setResponse returns this so it can be chained right
 * after construction.
 */
package com.fennetor.protocol;

import java.util.Map;

public class CsComputeMtParamsResponse {
	private Map<String, String> response;

	public Map<String, String> getResponse() {
		return response;
	}

	public CsComputeMtParamsResponse setResponse(Map<String, String> response) {
		this.response = response;
		return this;
	}
}
