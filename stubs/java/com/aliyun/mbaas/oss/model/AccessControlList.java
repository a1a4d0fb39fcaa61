// Stand-in for the Aliyun mbaas OSS SDK's AccessControlList (com.aliyun.mbaas.oss.model): the
// access level of an uploaded object, sent as the x-oss-object-acl header.
package com.aliyun.mbaas.oss.model;

public enum AccessControlList {
    PRIVATE("private"),
    PUBLIC_READ("public-read");

    private final String headerValue;

    AccessControlList(String headerValue) {
        this.headerValue = headerValue;
    }

    @Override
    public String toString() {
        return headerValue;
    }
}
