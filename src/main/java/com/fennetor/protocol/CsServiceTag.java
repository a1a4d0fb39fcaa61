/*
 * Tag describing a service by name, tip text and a Byte type code, with type and subtype codes
 * kept as static constants.
 */
package com.fennetor.protocol;

public class CsServiceTag {

    private String serviceName;
    private String serviceTip;
    /**
     * Type code stored as a Byte. Testing it against the constants below with equals avoids
     * unboxing, so a null here yields false instead of a NullPointerException.
     */
    private Byte serviceType;
    /**
     * Boxed Byte type codes 1 and 4, shared by every instance because they are static.
     */
    public static Byte SERVICE_TYPE_PAIDUI = 1;
    public static Byte SERVICE_TYPE_JISU = 4;
    //subserviceType begin
    public static final byte SUBTYPE_FETCH_PAIDUI = 2;
    public static final byte SUBTYPE_FETCH_RETURN_PAIDUI = 3;


    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceTip(String serviceTip) {
        this.serviceTip = serviceTip;
    }

    public String getServiceTip() {
        return serviceTip;
    }

    public void setServiceType(Byte serviceType) {
        this.serviceType = serviceType;
    }

    public Byte getServiceType() {
        return serviceType;
    }
}
