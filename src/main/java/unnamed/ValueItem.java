/*
 * A row with a display label and a value, grouped by the value's first letter.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 有显示名和值的条目（城市：显示名为城市名，值为拼音），按值的首字母分组
 */
public class ValueItem extends BaseItem {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getSectionTag() {
        // "beijing" gives "B"; an empty value, or one starting with anything but a Latin letter,
        // gives "#".
        if (!TextUtils.isEmpty(value)) {
            char c = Character.toUpperCase(value.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }
}
