/*
 * Response to the rider rating request; it adds no fields to AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsVoteProductAddressResponse extends AbstractActionResponse {
}
