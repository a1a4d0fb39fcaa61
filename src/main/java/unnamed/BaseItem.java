package unnamed;

/**
 * 分组列表的条目：按 getSectionTag 分组
 */
public abstract class BaseItem {

    /**
     * 所属分组的标题，如城市拼音首字母
     */
    public abstract String getSectionTag();
}
