/*
 * Screen hosting a RefreshListController, supplying refresh and load-more triggers, an attached
 * check and view lookup.
 */
package unnamed;

import android.view.View;

/**
 * 刷新辅助器
 *
 */
public interface RefreshHost {

    void onRefresh();

    void onLoadMore();

    boolean isAttached();

    <T extends View> T findViewById2(int id);


}
