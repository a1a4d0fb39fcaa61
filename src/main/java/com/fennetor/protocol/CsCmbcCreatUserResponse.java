/*
 * Response type that extends AbstractActionResponse and declares no members of its own.
 */
package com.fennetor.protocol;

public class CsCmbcCreatUserResponse extends AbstractActionResponse {
	
}
