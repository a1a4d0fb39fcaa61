/*
 * Bottom-anchored single-column picker dialog. Setters only record settings in fields; show()
 * reads them and builds a new Dialog on each call, with an optional top bar of cancel, title and
 * confirm texts above a NumberPicker whose values are indexes into options. Confirm dismisses the
 * dialog and hands the wheel's index and the matching option to the listener; cancel and outside
 * touches only dismiss.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * 底部弹出的单列选项选择器：顶栏为“取消 / 标题 / 确定”，下面是滚轮
 */
public class OptionPicker<T> {
    private final Activity activity;
    private final List<T> options;
    /**
     * Whether the wheel wraps from the last option back to the first; off by default.
     */
    private boolean cyclic;
    private String title;
    private int titleColor = Color.BLACK;
    private boolean outSideCancelable = true;
    private int bgColor = Color.WHITE;
    /**
     * Text size in sp for the three top-bar texts only; the wheel keeps its own text size.
     */
    private int textSize = 16;
    /**
     * Index of the option shown first; it is not checked when set, and show() ignores values
     * outside 0 to options.size() - 1.
     */
    private int selectedIndex;
    private boolean showTopBar = true;
    private int topBarColor = Color.WHITE;
    /**
     * Window width in pixels or a LayoutParams constant; the height always wraps the content.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int submitColor = Color.BLACK;
    private int cancelColor = Color.BLACK;
    /**
     * Optional; without it, confirming only closes the dialog.
     */
    private OptionSelectListener<T> listener;

    public OptionPicker(Activity activity, List<T> options) {
        this.activity = activity;
        this.options = options;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 不在选项中时保持原来的选中项
     */
    public void setSelectedItem(T item) {
        // indexOf compares with equals, so when the list holds equal options the first one is
        // selected.
        int index = options.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public void setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }

    public void setTopBarColor(int topBarColor) {
        this.topBarColor = topBarColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public void setOnSelectListener(OptionSelectListener<T> listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);

        final NumberPicker wheel = new NumberPicker(activity);
        // Each label is the option's String.valueOf text, so options need a readable toString(); a
        // null option shows as "null".
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        wheel.setMinValue(0);
        // With an empty list the range becomes 0..0 and no labels are set, so the wheel shows the
        // bare number 0.
        wheel.setMaxValue(Math.max(labels.length - 1, 0));
        if (labels.length > 0) {
            wheel.setDisplayedValues(labels);
        }
        wheel.setWrapSelectorWheel(cyclic);
        // Keeps the wheel's inner text field from taking focus, so tapping the wheel does not open
        // the soft keyboard.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // An out-of-range index leaves the wheel on its minimum, which is option 0.
        if (selectedIndex >= 0 && selectedIndex < labels.length) {
            wheel.setValue(selectedIndex);
        }

        // Without the top bar there is no confirm button, so the listener is never called and the
        // dialog closes only by an outside touch or the back key.
        if (showTopBar) {
            LinearLayout topBar = new LinearLayout(activity);
            topBar.setOrientation(LinearLayout.HORIZONTAL);
            topBar.setBackgroundColor(topBarColor);
            TextView cancelView = createBarText("取消", cancelColor);
            TextView titleView = createBarText(title, titleColor);
            TextView submitView = createBarText("确定", submitColor);
            topBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Zero width with weight 1 lets the title fill all space between the two buttons.
            topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            topBar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null && !options.isEmpty()) {
                        // The wheel range is 0 to size - 1, so its value is a direct index into
                        // options; picking the third option gives position 2.
                        int position = wheel.getValue();
                        listener.onSelect(position, options.get(position));
                    }
                }
            });
            root.addView(topBar);
        }
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The transparent window background leaves the root's bgColor as the only visible
        // background; gravity and width then place the panel along the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Builds one top-bar text with the shared textSize in sp, centered, with padding from
     * AppUtils.dpToPx(activity, 12) on all four sides.
     */
    private TextView createBarText(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER);
        int padding = AppUtils.dpToPx(activity, 12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
