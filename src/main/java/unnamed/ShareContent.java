/*
 * Plain holder for what is shared: page URL, title, description, optional image URL and raw
 * thumbnail bytes. ShareHelper reads the image URL to decide whether a download runs first.
 * WeChatSender reads the remaining fields to build the WeChat message.
 */
package unnamed;

public class ShareContent {
    private String title;
    private String description;
    private String imageUrl;
    private byte[] thumbData;
    private String url;
    private String shareTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Read by WeChatSender for Moments shares, which falls back to getTitle when this returns
     * null.
     */
    public String getShareTitle() {
        return shareTitle;
    }
}
