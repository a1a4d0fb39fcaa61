package com.fennetor.protocol;

import java.util.List;

/**
 * 
 * 跑腿订单分类返回类
 *
 */
public class CsPaotuiCategoryResponse extends AbstractActionResponse {

    /**
     * 跑腿订单分类
     */
    private List<CsPaotuiCategory> categories = null;

    /**
     * @return the categories
     */
    public List<CsPaotuiCategory> getCategories() {
        // May return null, since the field starts as null until set.
        return categories;
    }

    /**
     * @param categories
     *            the categories to set
     */
    public void setCategories(List<CsPaotuiCategory> categories) {
        this.categories = categories;
    }
    
    
}
