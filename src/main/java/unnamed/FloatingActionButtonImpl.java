/*
 * Builds a floating action button's background and animates its shadow and show/hide with view
 * animations. applyTint layers an optional border, a tinted shape and a tinted ripple shape into
 * one LayerDrawable, then wraps it in a ShadowDrawable that becomes the background. The
 * constructor registers four state animators, each tweening the shadow from its current size to a
 * target, and setState lets the state list pick one for the view's drawable state. getPadding
 * dereferences shadowDrawable without a check, so applyTint must run first; the other setters skip
 * work while their drawables are still null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class FloatingActionButtonImpl extends ViewAnimationCallbacks {

    ShadowDrawable shadowDrawable;

    /**
     * Maps drawable state sets to shadow animators. The constructor adds the specific pressed and
     * focused sets first and the empty set last.
     */
    private final StateAnimatorList stateListAnimator = new StateAnimatorList();

    public FloatingActionButtonImpl(ViewHost viewHost, AnimationParams animationParams,
                             ViewContainer.ViewRotationListener viewRotationListener) {
        super(viewHost, animationParams, viewRotationListener);
        // Pressed and focused both raise the shadow to elevation + pressedTranslationZ. Enabled
        // returns it to elevation, and the empty set drops it to 0.
        stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, createAnimator(new ElevatedAnimator()));
        stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, createAnimator(new ElevatedAnimator()));
        stateListAnimator.addState(ENABLED_STATE_SET, createAnimator(new RestingAnimator()));
        stateListAnimator.addState(EMPTY_STATE_SET, createAnimator(new ZeroElevationAnimator()));
    }

    @Override
    void applyTint(ColorStateList tintList, PorterDuff.Mode tintMode,
                   int rippleColor, int borderWidth) {
        // The shape and ripple layers are both built by createShapeDrawable and wrapped so
        // DrawableCompat tinting applies. The ripple layer is just a second shape tinted by
        // createColorStateList.
        shapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(shapeDrawable, tintList);
        if (tintMode != null) {
            DrawableCompat.setTintMode(shapeDrawable, tintMode);
        }
        rippleDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(rippleDrawable, createColorStateList(rippleColor));

        // With borderWidth 0 or less no border layer is built and borderDrawable is cleared, so a
        // later setTintList skips the border.
        if (borderWidth > 0) {
            borderDrawable = createBorderDrawable(borderWidth, tintList);
            contentBackground = new LayerDrawable(new Drawable[]{borderDrawable, shapeDrawable, rippleDrawable});
        } else {
            borderDrawable = null;
            contentBackground = new LayerDrawable(new Drawable[]{shapeDrawable, rippleDrawable});
        }

        // The shadow's maximum is elevation + pressedTranslationZ, the largest target any state
        // animator uses. For example, elevation 6 and pressedTranslationZ 6 give a maximum of 12.
        shadowDrawable = new ShadowDrawable(view.getResources(),
                contentBackground, animationParams.getRadius(), elevation, elevation + pressedTranslationZ);

        shadowDrawable.setAddPaddingForCorners(false);
        animationParams.setBackgroundDrawable(shadowDrawable);
    }

    @Override
    void setTintList(ColorStateList tint) {
        if (shapeDrawable != null) {
            DrawableCompat.setTintList(shapeDrawable, tint);
        }
        if (borderDrawable != null) {
            borderDrawable.setBorderTint(tint);
        }
    }

    @Override
    void setTintMode(PorterDuff.Mode tintMode) {
        if (shapeDrawable != null) {
            DrawableCompat.setTintMode(shapeDrawable, tintMode);
        }
    }

    @Override
    void setRippleColor(int rippleColor) {
        if (rippleDrawable != null) {
            DrawableCompat.setTintList(rippleDrawable, createColorStateList(rippleColor));
        }
    }

    @Override
    float getElevation() {
        return elevation;
    }

    @Override
    void setShadowValues(float shadowRadius, float shadowSize) {
        if (shadowDrawable != null) {
            // Keeps the maximum pressedTranslationZ above the new radius, the same gap applyTint
            // used, then recomputes padding because the shadow size affects it.
            shadowDrawable.setShadowSize(shadowRadius, pressedTranslationZ + shadowRadius);
            updatePadding();
        }
    }

    @Override
    void onCompatShadowChanged() {
    }

    @Override
    void setState(int[] state) {
        stateListAnimator.setState(state);
    }

    @Override
    void jumpToCurrentState() {
        stateListAnimator.jumpToCurrentState();
    }

    @Override
    void getPadding(Rect rect) {
        // Throws NullPointerException if called before applyTint has created shadowDrawable.
        shadowDrawable.getPadding(rect);
    }

    @Override
    void hide(@Nullable final AnimationCallback listener,
            final boolean moveTo) {
        // A repeat hide while already hidden or hiding returns at once, so the running animation
        // is not restarted.
        if (isOrWillBeHidden()) {
            return;
        }

        // Marks the view as hiding. The end listener sets animState back to 0.
        animState = 1;

        Animation anim = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.design_fab_out);
        anim.setInterpolator(Interpolators.EXIT_INTERPOLATOR);
        anim.setDuration(200L);
        anim.setAnimationListener(new Interpolators.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animState = 0;
                // Visibility becomes GONE only when the out animation ends, so the button stays
                // drawn while it runs. moveTo is passed through unchanged.
                view.setVisibilityInternal(View.GONE, moveTo);
                if (listener != null) {
                    listener.onHidden();
                }
            }
        });
        view.startAnimation(anim);
    }

    @Override
    void show(@Nullable final AnimationCallback listener,
            final boolean moveTo) {
        if (isOrWillBeShown()) {
            return;
        }

        animState = 2;
        // Unlike hide, the view is made visible before the animation starts, so the in animation
        // can be seen.
        view.setVisibilityInternal(View.VISIBLE, moveTo);

        Animation anim = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.design_fab_in);
        anim.setDuration(200L);
        anim.setInterpolator(Interpolators.ENTER_INTERPOLATOR);
        anim.setAnimationListener(new Interpolators.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animState = 0;
                if (listener != null) {
                    listener.onShown();
                }
            }
        });
        view.startAnimation(anim);
    }

    private ViewContainer createAnimator(@NonNull
                                                     AnimationStateListener listener) {
        // Each animator runs 100 ms from 0 to 1. The listener turns that fraction into a shadow
        // size, and it is passed as both listener kinds, which AnimationStateListener's extends
        // and implements clauses allow.
        ViewContainer animator = viewRotationListener.newAnimator();
        animator.setInterpolator(interpolator);
        animator.setDuration(100L);
        animator.setListener((ViewContainer.AnimatorListener) listener);
        animator.setUpdateListener((ViewContainer.AnimatorUpdateListener) listener);
        animator.setFloatValues(0.0F, 1.0F);
        return animator;
    }

    /**
     * Tweens shadowDrawable's current shadow size toward getTargetValue(). It starts from whatever
     * size is showing at the first update, so a state change in the middle of an animation
     * continues from the partial size instead of jumping.
     */
    abstract class AnimationStateListener
            extends ViewContainer.AnimatorListenerAdapter
            implements ViewContainer.AnimatorUpdateListener {
        private boolean started;
        private float startValue;
        private float endValue;

        private AnimationStateListener() {

        }

        @Override
        public void onAnimationUpdate(ViewContainer animator) {
            // Start and end are captured on the first frame only and held until onAnimationEnd
            // clears started. For example, current 6, target 12 and fraction 0.5 give 6 + 6 * 0.5
            // = 9.
            if (!started) {
                startValue = shadowDrawable.getCurrentShadowSize();
                endValue = getTargetValue();
                started = true;
            }
            shadowDrawable.setCurrentShadowSize(startValue +
                    (endValue - startValue) * animator.getAnimatedFraction());
        }

        @Override
        public void onAnimationEnd(ViewContainer animator) {
            // Snaps to the exact target and resets started, so the next run re-reads its start
            // value.
            shadowDrawable.setCurrentShadowSize(endValue);
            started = false;
        }

        protected abstract float getTargetValue();

    }

    class ElevatedAnimator extends AnimationStateListener {
        ElevatedAnimator() {
        }

        @Override
        protected float getTargetValue() {
            return elevation + pressedTranslationZ;
        }
    }

    class RestingAnimator extends AnimationStateListener {
        RestingAnimator() {
        }

        @Override
        protected float getTargetValue() {
            return elevation;
        }
    }

    class ZeroElevationAnimator extends AnimationStateListener {
        ZeroElevationAnimator() {
        }

        @Override
        protected float getTargetValue() {
            return 0.0F;
        }
    }

    /**
     * Builds the ripple tint: selectedColor when focused or pressed and enabled, transparent
     * otherwise. ColorStateList takes the first matching entry and the empty array matches any
     * state, so it must stay last.
     */
    private static ColorStateList createColorStateList(int selectedColor) {
        int[][] states = new int[3][];
        int[] colors = new int[3];
        int i = 0;

        // Focused state
        states[i] = FOCUSED_ENABLED_STATE_SET;
        colors[i] = selectedColor;
        i++;

        // Pressed enabled state
        states[i] = PRESSED_ENABLED_STATE_SET;
        colors[i] = selectedColor;
        i++;

        // Default state
        states[i] = new int[0];
        colors[i] = Color.TRANSPARENT;

        return new ColorStateList(states, colors);
    }

}
