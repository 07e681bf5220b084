/*
 * Shows a dropdown panel that slides in from above over a dimming overlay, and slides it back out.
 * The constructor adds a full-size overlay and keeps the layout invisible. After inflation, the
 * child with the dropdown_content id becomes the content. onLayout parks that content just above
 * the padded top and records its height, and toggle then moves content and overlay together. The
 * animating flag is set and cleared by the overlay fade and blocks toggle and close while a fade
 * runs; expanded decides which way the next toggle goes.
 */
package com.torlanix.ixrorix.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import callback.Dismissable;

import search.DropdownContent;
import search.OverlayClickListener;
import search.SearchDropdownView;

import common.AnimRes;
import appres.IdRes;

/**
 * A custom layout that provides show/hide animations for the view.
 */
public class DropdownLayout extends RelativeLayout implements DropdownHost {
    public View overlay;
    public View content;

    /**
     * True from the start to the end of an overlay fade; toggle and close return without acting
     * while it is set.
     */
    public boolean animating = false;

    public ToggleListener toggleListener;
    /**
     * Flipped as soon as toggle begins, before any animation runs, so it holds the target state
     * rather than what is on screen.
     */
    public boolean expanded = false;
    /**
     * Both written by onLayout: hiddenOffset is the layout's top edge and becomes the content's
     * translation when hiding, contentHeight is the content's measured height and becomes its
     * translation when showing.
     */
    public int hiddenOffset;
    public int contentHeight;

    public DropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setVisibility(View.INVISIBLE);

        overlay = new View(getContext());
        overlay.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay.setOnClickListener(new OverlayClickListener(this));
        addView(overlay);
    }

    public View getContent() {
        return content;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        content = findViewById(IdRes.dropdown_content);
        if (content instanceof SearchDropdownView) {
            ((SearchDropdownView)content).setISearchDropdownView(this);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example: top 0, a top padding of 100 from setOffset and a content height of 300 place
        // the content at -200..100. Showing translates it by 300 to 100..400, and hiding
        // translates it back by 0.
        hiddenOffset = top;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            int measuredHeight = child.getMeasuredHeight();
            if (child.getId() == IdRes.dropdown_content) {
                contentHeight = measuredHeight;
                // The content starts above the visible area and slides down when shown
                child.layout(left, getPaddingTop() - measuredHeight, right, top + getPaddingTop());
            } else {
                // Every other child, the overlay included, is shifted down by the top padding, so
                // the overlay does not cover the padded strip.
                child.layout(left, top + getPaddingTop(), right, bottom + getPaddingTop());
            }
        }
    }



    /**
     * Only the top padding changes; onLayout reads it, so it moves the resting positions of both
     * the overlay and the content.
     */
    public void setOffset(int offset) {
        setPadding(0, offset, 0, 0);
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * When expanded, it hides through toggle, which calls back only after the fade-out ends; when
     * already collapsed, the callback is told at once. The callback has to be a Dismissable for
     * the cast to succeed.
     */
    public void close(final CloseCallback callback) {
        if (!animating) {
            if (expanded) {
                toggle(callback);
            } else {
                if (callback != null)
                    ((Dismissable) callback).onDismissed();
            }
        }
    }

    /**
     * Does nothing while a fade runs or before inflation has found the content.
     */
    public void toggle(final CloseCallback callback) {
        boolean show = !expanded;
        if (animating) {
            return;
        }
        if (content == null) {
            return;
        }
        if (show) {
            expanded = true;
            setVisibility(View.VISIBLE);
            setClickable(true);
            content.setClickable(true);

            overlay.setBackgroundColor(Color.parseColor("#99000000"));
            if (content instanceof DropdownContent) {
                ((DropdownContent)content).onExpanded();
            }

            Animation overlayAlphaAnimation = AnimationUtils
                    .loadAnimation(getContext(), AnimRes.fade_in);
            overlayAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (null != toggleListener) {
                        toggleListener.onShowing();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    if (null != toggleListener) {
                        toggleListener.onShown();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            Animation searchEnterTopAnimation = AnimationUtils
                    .loadAnimation(getContext(), AnimRes.search_enter_top);
            searchEnterTopAnimation.setFillAfter(true);
            searchEnterTopAnimation.setFillEnabled(true);
            // The content slides by contentHeight over 250 ms alongside the overlay fade; the fade
            // alone drives the listener callbacks and the animating flag.
            content.animate().setDuration(250).translationY(contentHeight)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            overlay.startAnimation(overlayAlphaAnimation);
        } else {
            // Visibility, clickability and the dim colour stay as they are until the fade-out
            // ends.
            expanded = false;

            Animation overlayAlphaAnimation = AnimationUtils
                    .loadAnimation(getContext(), AnimRes.fade_out);
            overlayAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (null != toggleListener) {
                        toggleListener.onHiding();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    setVisibility(View.INVISIBLE);
                    setClickable(false);
                    overlay.setBackgroundColor(Color.TRANSPARENT);
                    // Once the layout is invisible again, the close callback runs first, then the
                    // content's collapse hook, then the hidden listener.
                    if (callback != null)
                        ((Dismissable) callback).onDismissed();
                    if (content instanceof DropdownContent) {
                        ((DropdownContent)content).onCollapsed();
                    }
                    if (null != toggleListener) {
                        toggleListener.onHidden();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The dim colour is cleared when the fade-out ends, so the overlay fades from dim.
            content.animate().setDuration(250).translationY(hiddenOffset).start();

            overlay.startAnimation(overlayAlphaAnimation);
        }
    }

    public interface CloseCallback {}

    /**
     * Called in pairs around each overlay fade: onShowing or onHiding when it starts, onShown or
     * onHidden when it ends.
     */
    public interface ToggleListener {
        void onShowing();
        void onShown();

        void onHiding();
        void onHidden();
    }
}
