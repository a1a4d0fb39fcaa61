/*
 * Section header item whose tag is simply the title given at construction.
 */
package unnamed;

/**
 * 城市列表顶部的固定分组（如定位城市）
 */
public class CitySection extends BaseItem {
    private String title;

    public CitySection(String title) {
        this.title = title;
    }

    @Override
    public String getSectionTag() {
        return title;
    }
}
