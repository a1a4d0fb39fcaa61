/*
 * Update response whose only addition is the error code 1, named ERROR_NOT_IN_AREA.
 */
package com.fennetor.protocol.hema;

import com.fennetor.protocol.AbstractActionResponse;

public class CsHemaOrderUpdateResponse extends AbstractActionResponse {
	public final static int ERROR_NOT_IN_AREA = 1;
}
