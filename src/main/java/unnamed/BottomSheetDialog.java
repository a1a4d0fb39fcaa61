/*
 * A dialog that hosts its content inside the design library's bottom-sheet container, with its
 * window sized to the whole screen. Every setContentView variant wraps the given view or layout in
 * that container, attaches a BottomSheetBehavior and wires the touch_outside view. Dragging the
 * sheet to hidden dismisses the dialog, and tapping outside cancels it when both the cancelable
 * flag and the outside-touch setting allow. The cancelable flag is mirrored into the behavior's
 * hideable state, so a non-cancelable sheet cannot be swiped away.
 */
package unnamed;

import android.support.v7.app.AppCompatDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.R;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏的Dialog, 点击空白区域返回
 **/
public class BottomSheetDialog extends AppCompatDialog {

    /**
     * Replaced on each setContentView call and null until content is first set.
     */
    private BottomSheetBehavior<FrameLayout> behavior;

    /**
     * True once canceledOnTouchOutside holds its final value, either set explicitly or read once
     * from the theme.
     */
    private boolean outsideTouchResolved;
    boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    /**
     * A swipe to hidden ends the dialog through dismiss rather than cancel, so cancel listeners
     * are not notified on this path.
     */
    private BottomSheetBehavior.BottomSheetCallback behaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    public BottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        // resolveTheme runs before the superclass sees the id, so a theme id of 0 is turned into a
        // bottom-sheet dialog theme.
        super(context, resolveTheme(context, theme));
        supportRequestWindowFeature(1); // disable title
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(createBottomSheetContent(layoutResId, null, null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so the dialog window covers the full width and height instead
        // of wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(createBottomSheetContent(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(createBottomSheetContent(0, view, params));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Only a change is pushed to the behavior. Before any content exists, behavior is null,
        // and createBottomSheetContent applies the stored flag when it builds the sheet.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (behavior != null) {
                behavior.setHideable(cancelable);
            }
        }
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Turning outside-cancel on forces cancelable back to true; otherwise the outside click
        // listener would never cancel.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
        // Marks the value as explicit, so resolveCanceledOnTouchOutside no longer reads it from
        // the theme.
        outsideTouchResolved = true;
    }

    private View createBottomSheetContent(int layoutResId, final View view, final ViewGroup.LayoutParams params) {
        final CoordinatorLayout container = (CoordinatorLayout) View.inflate(getContext(), R.layout.design_bottom_sheet_dialog, null);
        View contentView = view;
        // A supplied view takes priority, and the layout id is inflated only when view is null.
        // Inflating against container without attaching gives the new view layout params from that
        // container.
        if (layoutResId != 0 && contentView == null) {
            contentView = getLayoutInflater().inflate(layoutResId, container, false);
        }
        final FrameLayout bottomSheet = (FrameLayout) container.findViewById(R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(behaviorCallback);
        // Applied on every rebuild so the fresh behavior matches the current cancelable flag.
        behavior.setHideable(cancelable);
        if (params == null) {
            bottomSheet.addView(contentView);
        } else {
            bottomSheet.addView(contentView, params);
        }
        container.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Evaluated at click time, so later calls to setCancelable or
                // setCanceledOnTouchOutside take effect without rebuilding the content.
                if (cancelable && isShowing() && resolveCanceledOnTouchOutside()) {
                    cancel();
                }
            }
        });
        return container;
    }

    /**
     * Resolves the outside-touch setting once. Below API 11 it is always true; otherwise the
     * theme's windowCloseOnTouchOutside is read, defaulting to true, and the TypedArray is
     * recycled at once. Later calls return the cached value.
     */
    boolean resolveCanceledOnTouchOutside() {
        if (!outsideTouchResolved) {
            if (Build.VERSION.SDK_INT < 11) {
                canceledOnTouchOutside = true;
            } else {
                TypedArray a = getContext().obtainStyledAttributes(new int[]{
                        android.R.attr.windowCloseOnTouchOutside
                });
                canceledOnTouchOutside = a.getBoolean(0, true);
                a.recycle();
            }
            outsideTouchResolved = true;
        }
        return canceledOnTouchOutside;
    }

    private static int resolveTheme(Context context, int themeId) {
        // Example: resolveTheme(ctx, 0) yields the theme's bottomSheetDialogTheme resource, or the
        // light bottom-sheet style when that attribute is absent. Any non-zero id is returned
        // unchanged.
        if (themeId == 0) {
            // If the provided theme is 0, then retrieve the dialogTheme from our theme
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                // bottomSheetDialogTheme is not provided; we default to our light theme
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        return themeId;
    }

}
