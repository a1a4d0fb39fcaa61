/*
 * Mutable holder for four display strings: title, subtitle, content and footer, each with its own
 * getter and setter.
 */
package unnamed;

public class TextFields {
    /**
     * The fields are package-private, so code in the same package can set them directly without
     * the setters.
     */
    String title;
    String subtitle;
    String content;
    String footer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
