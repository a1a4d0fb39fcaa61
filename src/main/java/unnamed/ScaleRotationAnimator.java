package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Shows and hides the view by scaling and fading to or from zero over 200 ms, and keeps the shadow
 * and border drawables counter-rotated against the view.
 */
public class ScaleRotationAnimator extends FloatingActionButtonImpl {

  /**
   * Field initializers run after the super constructor returns, so view must already be set by
   * then.
   */
  private float lastRotation = view.getRotation();

  public ScaleRotationAnimator(ViewHost host, AnimationParams animationParams, AnimatorSupport.ViewRotationListener rotationListener) {
    super(host, animationParams, rotationListener);
  }

  @Override
  boolean supportsRotation() {
    return true;
  }

  @Override
  void onRotationChanged() {
    final float rotation = view.getRotation();
    // The exact float compare skips the layer and drawable work when the rotation has not changed.
    if (lastRotation != rotation) {
      lastRotation = rotation;
      updateLayerAndRotation();
    }
  }

  @Override
  void hide(@Nullable final ViewAnimationCallbacks.AnimationCallback callback, final boolean fromUser) {
    if (isOrWillBeHidden()) {
      // We are already hidden, or are being hidden, just return now...
      return;
    }

    // Cancel before setting animState: cancelling fires the previous listener's onAnimationEnd,
    // which resets animState to 0.
    view.animate().cancel();

    if (isViewReady()) {
      // animState is 1 while hiding, 2 while showing, and 0 once an animation ends.
      animState = 1;
      view.animate()
        .scaleX(0f)
        .scaleY(0f)
        .alpha(0f)
        .setDuration(200)
        .setInterpolator(Interpolators.HIDE_INTERPOLATOR)
        .setListener(new AnimatorListenerAdapter() {
          private boolean cancelled;

          @Override
          public void onAnimationStart(Animator animation) {
            // The view stays visible while it shrinks and becomes GONE only after a hide that
            // finishes.
            view.internalSetVisibility(View.VISIBLE, fromUser);

            // Set the cancelled flag to false. We do this here since the cancelled flag can be set in
            // onAnimationCancel() later.
            cancelled = false;
          }

          @Override
          public void onAnimationCancel(Animator animation) {
            cancelled = true;
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            animState = 0;

            // A hide interrupted by show() still reaches onAnimationEnd. This guard stops it from
            // hiding the view or calling onHidden.
            if (!cancelled) {
              view.internalSetVisibility(View.GONE, fromUser);
              if (callback != null) {
                callback.onHidden();
              }
            }
          }
        });
    } else {
      // If the view isn't laid out, or we're in the editor, don't run the animation...
      view.internalSetVisibility(View.GONE, fromUser);
      if (callback != null) {
        callback.onHidden();
      }
    }
  }

  @Override
  void show(@Nullable final ViewAnimationCallbacks.AnimationCallback callback, final boolean fromUser) {
    if (isOrWillBeShown()) {
      // We are already shown, or are being shown, just return now...
      return;
    }

    view.animate().cancel();

    if (isViewReady()) {
      animState = 2;
      // If the view is already visible, for example partway through a hide, it grows from its
      // current scale and alpha.
      if (view.getVisibility() != View.VISIBLE) {
        // If the view isn't visible currently, we'll animate it from zero scale and alpha
        view.setAlpha(0f);
        view.setScaleY(0f);
        view.setScaleX(0f);
      }

      view.animate()
        .scaleX(1f)
        .scaleY(1f)
        .alpha(1f)
        .setDuration(200)
        .setInterpolator(Interpolators.SHOW_INTERPOLATOR)
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            view.internalSetVisibility(View.VISIBLE, fromUser);
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            animState = 0;
            if (callback != null) {
              callback.onShown();
            }
          }
        });
    } else {
      // If the view isn't laid out, or we're in the editor, don't run the animation...
      view.internalSetVisibility(View.VISIBLE, fromUser);
      view.setAlpha(1f);
      view.setScaleY(1f);
      view.setScaleX(1f);
      if (callback != null) {
        callback.onShown();
      }
    }
  }

  private boolean isViewReady() {
    return ViewCompat.isLaidOut(view) && !view.isInEditMode();
  }

  private void updateLayerAndRotation() {
    // Only on API 19: a rotation of 45 sets a software layer, while 90 or 180 clears it. The type
    // checks skip redundant setLayerType calls.
    if (Build.VERSION.SDK_INT == 19) {
      // On KitKat use a software layer while the rotation is not a multiple of 90 degrees
      if (lastRotation % 90 != 0) {
        if (view.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
          view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
      } else {
        if (view.getLayerType() != View.LAYER_TYPE_NONE) {
          view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
      }
    }

    // Keep the shadow view rotated in the opposite direction
    if (shadowDrawable != null) {
      // A view at 30 degrees puts the shadow and border at -30.
      shadowDrawable.setRotation(-lastRotation);
    }
    // Keep the border view rotated in the opposite direction
    if (borderDrawable != null) {
      borderDrawable.setRotation(-lastRotation);
    }
  }

}
