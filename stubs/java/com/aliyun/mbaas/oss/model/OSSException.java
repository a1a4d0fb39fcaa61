// Stand-in for the Aliyun mbaas OSS SDK's OSSException (com.aliyun.mbaas.oss.model): a failed
// request on one object.
package com.aliyun.mbaas.oss.model;

public class OSSException extends Exception {
    private final String objectKey;

    public OSSException(String objectKey, Exception cause) {
        super("OSS request for " + objectKey + " failed: " + (cause != null ? cause.getMessage() : ""), cause);
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
