/*
 * Plain holder pairing a description string with a tagUrl string; both start null and are read and
 * written only through the four accessors.
 */
package com.fennetor.protocol;

public class CsMerchantActivity {
    private String description;
    private String tagUrl;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }
}
