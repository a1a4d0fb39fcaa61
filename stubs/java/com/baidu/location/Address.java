// Stand-in for the Baidu location SDK's Address (com.baidu.location): the address part of a fix,
// returned by BDLocation.getAddress().
package com.baidu.location;

public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
