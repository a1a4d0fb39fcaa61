/*
 * Renders the single load-more footer row from a LoadMoreController.FooterState. The status
 * decides whether the progress bar shows. The text is the state's message, or a built-in default
 * for that status when the message is null or empty. The binder must be registered for FooterState
 * items, because both callbacks cast their arguments without checking.
 */
package unnamed;

import me.drakeet.multitype.ItemViewBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.merchant.R;

public class LoadMoreFooterAdapter extends ItemViewBinder {

  @Override
  protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
    bindFooter((LoadMoreFooterHolder) holder, (LoadMoreController.FooterState) object);
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
    return createFooter(inflater, parent);
  }

  @NonNull
  protected LoadMoreFooterHolder createFooter(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    final View view = inflater.inflate(R.layout.load_more_footer, parent, false);
    return new LoadMoreFooterHolder(view);
  }

  protected void bindFooter(@NonNull LoadMoreFooterHolder footerHolder,
                            @NonNull LoadMoreController.FooterState state) {
    int status = state.getStatus();
    String message = state.getMessage();
    // Status 1 hides the spinner and status 0 shows it. Any other value hides it and uses a third
    // default text. setLoadEnabled writes only 0 or 1.
    if (status == 1) {
      footerHolder.progressBar.setVisibility(View.GONE);
      if (EmptyUtils.isEmpty(message)) {
        message = "没有更多的数据了";
      }
      footerHolder.loadText.setText(message);
    } else if (status == 0) {
      footerHolder.progressBar.setVisibility(View.VISIBLE);
      if (EmptyUtils.isEmpty(message)) {
        message = "加载中请稍后";
      }
      footerHolder.loadText.setText(message);
    } else {
      footerHolder.progressBar.setVisibility(View.GONE);
      if (EmptyUtils.isEmpty(message)) {
        message = "加载失败，请刷新重试";
      }
      footerHolder.loadText.setText(message);
    }
  }

  static class LoadMoreFooterHolder extends RecyclerView.ViewHolder {
    View view;
    ProgressBar progressBar;
    TextView loadText;
    LinearLayout loadingLayout;
    RelativeLayout footerLayout;

    /**
     * All four child views are looked up once, but bindFooter uses only progressBar and loadText.
     */
    LoadMoreFooterHolder(@NonNull View view) {
      super(view);
      this.view = view;
      progressBar = (ProgressBar) this.view.findViewById(R.id.load_more_progressBar);
      loadText = (TextView) this.view.findViewById(R.id.load_text);
      loadingLayout = (LinearLayout) this.view.findViewById(R.id.loading_more_layout);
      footerLayout = (RelativeLayout) this.view.findViewById(R.id.load_more_footer);
    }
  }

}
