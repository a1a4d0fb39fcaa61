/*
 * Groups CsMerchantService entries under a name and a Byte category. The list is kept by
 * reference, and no check ties the category to the entries' contents; every field starts null, so
 * getCategory may return null, and unboxing that throws NullPointerException.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMerchantServiceList {
    private String name;
    private List<CsMerchantService> csMerchantServices;
    private Byte category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CsMerchantService> getCsMerchantServices() {
        return csMerchantServices;
    }

    public void setCsMerchantServices(List<CsMerchantService> csMerchantServices) {
        this.csMerchantServices = csMerchantServices;
    }

    public Byte getCategory() {
        return category;
    }

    public void setCategory(Byte category) {
        this.category = category;
    }
}
