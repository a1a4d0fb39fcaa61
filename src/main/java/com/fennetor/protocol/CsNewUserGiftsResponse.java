/*
 * Response listing the gifts offered to a new user, plus a banner image link and a background
 * color string for showing them.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsNewUserGiftsResponse extends AbstractActionResponse{

    private List<CsNewUserGift> gifts;

    /**
     * Both display strings are stored as received, with no format check, so the color is kept
     * exactly as the sender wrote it.
     */
    private String bannerImageLink;
    
    private String backgroundColor;

    
    public String getBannerImageLink() {
        return bannerImageLink;
    }

    
    public void setBannerImageLink(String bannerImageLink) {
        this.bannerImageLink = bannerImageLink;
    }

    
    public String getBackgroundColor() {
        return backgroundColor;
    }

    
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    
    public List<CsNewUserGift> getGifts() {
        return gifts;
    }

    
    public void setGifts(List<CsNewUserGift> gifts) {
        this.gifts = gifts;
    }
    
}
