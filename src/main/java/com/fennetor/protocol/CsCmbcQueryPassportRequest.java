/*
 * Request type with no fields or methods, so an instance carries no data.
 */
package com.fennetor.protocol;

public class CsCmbcQueryPassportRequest {

}
