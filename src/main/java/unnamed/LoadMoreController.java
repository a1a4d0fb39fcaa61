/*
 * Drives paging for a RecyclerView list. attachTo adds a scroll listener that calls the callback's
 * loadMore when the user scrolls down near the end and the callback reports no load in progress.
 * Separately, setLoadEnabled rewrites the status of one shared FooterState, which
 * LoadMoreFooterAdapter reads when it binds the footer row.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicInteger;

public class LoadMoreController {

  private final LoadMoreCallback loadMoreCallback;

  private final AtomicInteger requestCount;

  private int status = 0;
  private boolean loadEnabled = false;

  /**
   * getState hands out this single instance, and setLoadEnabled changes it in place, so the list
   * must rebind the footer to show a change. Its message stays null, which leaves the footer to
   * pick its default text.
   */
  private FooterState footerState = new FooterState(0, null);

  public LoadMoreController(LoadMoreCallback loadMoreCallback) {
    this.loadMoreCallback = loadMoreCallback;
    this.requestCount = new AtomicInteger(0);
  }

  public FooterState getState() {
    return footerState;
  }


  public void setLoadEnabled(boolean enabled) {
    loadEnabled = enabled;
    if (loadEnabled) {
      footerState.setStatus(0);
    } else {
      footerState.setStatus(1);
    }
  }


  /**
   * Precondition: the list must already have a LinearLayoutManager or a subclass of it, or the
   * cast fails. Each call adds another listener.
   */
  public void attachTo(RecyclerView recyclerView) {
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    recyclerView.addOnScrollListener(new LoadMoreScrollListener(layoutManager, loadMoreCallback));
  }

  static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final LoadMoreCallback callback;

    private LoadMoreScrollListener(LinearLayoutManager layoutManager, LoadMoreCallback callback) {
      this.layoutManager = layoutManager;
      this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      if (dy < 0) {
        return;
      }

      // This relies on isLoading turning true once loadMore starts; otherwise every scroll event
      // past the threshold would call loadMore again.
      if (callback.isLoading()) {
        return;
      }

      // Worked example: with 20 items the threshold is 14, so a load is requested once position 14
      // or later is fully visible.
      int lastItem = layoutManager.getItemCount();

      // load more when within 6 items of the end
      boolean shouldLoadMore = layoutManager.findLastCompletelyVisibleItemPosition() >= lastItem - 6;
      if (shouldLoadMore) {
        callback.loadMore();
      }
    }
  }

  public interface LoadMoreCallback {
    void loadMore();

    boolean isLoading();
  }

  public static class FooterState {
    private int status;
    private String message;

    public FooterState(int status, String message) {
      this.status = status;
      this.message = message;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public String getMessage() {
      return message;
    }
  }
}
