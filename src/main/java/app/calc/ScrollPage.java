/*
 * Scrolls its children by keeping X and Y scroll offsets and shifting every child by each clamped
 * step. A touch-down (dispatchChildKey) clears the counters and any fling. Each drag step
 * (dispatchChildFocus) clamps the offsets, records the applied step as a velocity sample and moves
 * the children. A release (onFocusLost) may turn the averaged samples into fling curves, which
 * update replays one step per call through the same drag path before drawing the scroll
 * indicators. Overscroll past either vertical end goes to a FadeOverlay child created in reset, so
 * reset must run before any scrolling.
 */
package app.calc;


import java.util.ArrayList;
import java.util.Collections;

public class ScrollPage extends SceneNode {

    /**
     * Holds the most recent applied vertical steps, newest first and at most five; a release
     * averages them to decide whether to start a fling.
     */
    public ValueList verticalVelocities;
    public ValueList horizontalVelocities;
    /**
     * Holds the remaining per-update steps of a vertical fling, which update takes from the end of
     * the list; null when no fling runs.
     */
    public ValueList verticalFlingEffect;
    public ValueList horizontalFlingEffect;
    /**
     * Each holds four ints that update passes to queueDraw as indices 0 to 3; index 3 is
     * overwritten while the fade animation runs.
     */
    public ValueList topFadeColor, bottomFadeColor;
    public boolean hasPendingTouch;

    /**
     * The total fields sum the absolute requested steps since they were last cleared; update
     * compares them with a millimetre threshold to show indicators only after a real drag.
     */
    public float scrollOffsetY, totalDeltaY;
    public float scrollOffsetX, totalDeltaX;
    public float topFadeSize, leftFadeSize;

    public boolean fadeAnimating;
    public boolean verticalScrollEnabled, horizontalScrollEnabled;
    public boolean velocityTrackingEnabled;
    public boolean stopAtEndY, stopAtEndX;
    public boolean fadeTopEnabled, fadeBottomEnabled;
    public boolean scaleByHeight;
    /**
     * Drops by 20 on each update while fadeAnimating is set, and goes back to 255 once it falls
     * below zero.
     */
    public int fadeAlpha;

    /**
     * Set on every touch-down and in reset, and never cleared in this class; while set, each
     * release starts the fade animation.
     */
    public boolean needsInitialLayout;
    public FadeOverlay overscrollLayer;


    // Returns the offset actually moved after clamping to the content height.
    private float applyVerticalScroll(float deltaY) {

        // The offset moves opposite to the finger, so a positive delta lowers it. The upper limit
        // is content height minus viewport height minus one, floored at zero; for example, content
        // 500 and height 200 give 299.
        float previousOffsetY = scrollOffsetY;
        scrollOffsetY -= deltaY;
        float totalHeight = getTotalHeight();
        float maxScrollY = (totalHeight - height) - 1.0F;
        if (maxScrollY < 0.0F) maxScrollY = 0.0F;

        // Example: offset 290 with delta -20 gives 310, which is 11 past 299. Those 11 feed the
        // bottom overscroll, the offset is pinned at 299, and the method returns -9.
        if (scrollOffsetY > maxScrollY) {
            float excess = Math.abs(maxScrollY - scrollOffsetY);
            // overscroll only grows while no vertical fling is running
            if (overscrollLayer.frame.verticalFlingEffect == null) {
                // Because frame was set to this page in reset, this tests this page's own fling.
                // The excess is added to rightShadow and passed, with a bound of 0.5% of the
                // overlay height, to AppUtils.clampPositive; the result is then floored at zero
                // before the overlay fades in.
                overscrollLayer.rightShadow = AppUtils.clampPositive(overscrollLayer.rightShadow + excess, overscrollLayer.height * 0.005F);
                if (overscrollLayer.rightShadow < 0.0F) overscrollLayer.rightShadow = 0.0F;
                overscrollLayer.fadeIn();
            }
            scrollOffsetY = maxScrollY;
        }
        // Scrolling above the top feeds leftShadow in the same way and pins the offset at zero.
        if (scrollOffsetY < 0.0F) {
            float excess = Math.abs(0.0F - scrollOffsetY);
            if (overscrollLayer.frame.verticalFlingEffect == null) {
                overscrollLayer.leftShadow = AppUtils.clampPositive(overscrollLayer.leftShadow + excess, overscrollLayer.height * 0.005F);
                if (overscrollLayer.leftShadow < 0.0F) overscrollLayer.leftShadow = 0.0F;
                overscrollLayer.fadeIn();
            }
            scrollOffsetY = 0.0F;
        }

        float appliedDelta = previousOffsetY - scrollOffsetY;

        AppUtils.equalsDouble(appliedDelta, 0.0D);

        // Adds the requested step rather than the applied one, so dragging against an end still
        // counts toward the indicator threshold.
        totalDeltaY += Math.abs(deltaY);
        return appliedDelta;
    }

    private void applyVelocityTracking( float appliedDeltaX, float appliedDeltaY ) {
        // Samples are taken only during a finger drag with no fling running, so fling steps
        // replayed through dispatchChildFocus never feed the average. Inserting at index 0 and
        // dropping the last entry keeps the five newest samples. The samples are the clamped
        // steps, so pushing against an end records zeros.
        if (verticalFlingEffect == null && horizontalFlingEffect == null && GameView.getDevice().touchHandler.dragState.dragging) {
            ((ArrayList) verticalVelocities.items).add(0, appliedDeltaY);
            if (((ArrayList) verticalVelocities.items).size() > 5) verticalVelocities.removeLast();
            ((ArrayList) horizontalVelocities.items).add(0, appliedDeltaX);
            if (((ArrayList) horizontalVelocities.items).size() > 5) horizontalVelocities.removeLast();
        }

    }

    // Returns the offset actually moved after clamping to the content width.
    private float applyHorizontalScroll(float deltaX) {

        // Clamps the same way as the vertical case but gives no overscroll feedback; content 300
        // wide in a 300-wide page gives a limit of -1, which is floored to 0.
        float previousOffsetX = scrollOffsetX;
        scrollOffsetX -= deltaX;
        float et = getTotalWidth();
        float maxScrollX = (et - width) - 1.0F;
        if (maxScrollX < 0.0F) maxScrollX = 0.0F;
        if (scrollOffsetX > maxScrollX) scrollOffsetX = maxScrollX;
        if (scrollOffsetX < 0.0F) scrollOffsetX = 0.0F;

        float appliedDelta = previousOffsetX - scrollOffsetX;

        totalDeltaX += Math.abs(deltaX);
        return appliedDelta;
    }

    private void swipeScroll(float px, float py) {

        // Moves each child by the applied step, which matches applyBounds placing children at the
        // origin minus the offset. If the offset drops from 50 to 30, the step is 20 and each
        // child moves +20.
        sortChildren();

        for (int i = 0; i < sortedChildren.length; ++i) {
            SceneNode child = sortedChildren[i];
            child.setBounds(child.posX + px, child.posY + py, child.width, child.height);

        }

    }

    @Override
    public final void setBounds(float x, float y, float width, float height) {

        super.setBounds(x, y, width, height);
        // Flags both dimensions dirty after the new rectangle is stored.
        widthDirty = true;
        heightDirty = true;
    }

    @Override
    public final void applyBounds(float x, float y, float width, float height) {
        // Places every child at the page origin minus the current offsets and gives each the
        // page's full size.
        sortChildren();
        SceneNode[] children = sortedChildren;
        for (SceneNode child : children) {
            child.setBounds(x - scrollOffsetX, y - scrollOffsetY, width, height);
        }
    }

    @Override
    public final void onExit() {
    }

    @Override
    public void update() {

        // CHECK FLING VELOCITIES IF RUNNING
        if (verticalFlingEffect != null && ((ArrayList) verticalFlingEffect.items).size() == 0) {
            // An empty fling list means the curve is used up, so the fling is dropped and its
            // overscroll feedback fades out.
            GameView.getDevice().requestRender();
            // DEACTIVATE FADE //
            overscrollLayer.fadeOut();
            verticalFlingEffect = null;
        }

        // CHECK FLING VELOCITIES IF RUNNING
        if (horizontalFlingEffect != null && ((ArrayList) horizontalFlingEffect.items).size() == 0) {
            GameView.getDevice().requestRender();
            // DEACTIVATE FADE //
            overscrollLayer.fadeOut();
            horizontalFlingEffect = null;
        }

        if (horizontalFlingEffect != null || verticalFlingEffect != null) {

            // ACCELERATE
            float deltaX = 0;
            float deltaY = 0;
            // Each update pops one step from the end of each fling list. The lists were reversed
            // when built, so the steps come out in the curve's order, and they then go through
            // dispatchChildFocus with the same clamping and overscroll as a finger drag.
            if (horizontalFlingEffect != null)
                deltaX += (Float) ((ArrayList) horizontalFlingEffect.items).remove(((ArrayList) horizontalFlingEffect.items).size() - 1);
            if (verticalFlingEffect != null)
                deltaY += (Float) ((ArrayList) verticalFlingEffect.items).remove(((ArrayList) verticalFlingEffect.items).size() - 1);

            if (deltaX != 0 || deltaY != 0) {


                dispatchChildFocus(deltaX, deltaY);
                GameView.getDevice().requestRender();
            }
        }
        super.update();

        // Skips the fade and the indicators while the page is hidden or has zero width or height.
        if (!visible || width == 0.0F || height == 0.0F) return;

        if (fadeAnimating) {
            GameView.getDevice().requestRender();
            // Starting from the 750 set in onFocusLost, 38 updates bring the value below zero (750
            // - 38*20 = -10); alpha then returns to 255 and the animation stops.
            fadeAlpha -= 20;

            if (fadeAlpha < 0) {
                fadeAlpha = 255;
                fadeAnimating = false;
            }

            // When fading is off for an indicator, it stays fully opaque; when it is on, it takes
            // the current fadeAlpha.
            if (!fadeTopEnabled)
                ((ArrayList) topFadeColor.items).set(3, 255);
            else
                ((ArrayList) topFadeColor.items).set(3, fadeAlpha);

            if (!fadeBottomEnabled)
                ((ArrayList) bottomFadeColor.items).set(3, 255);
            else
                ((ArrayList) bottomFadeColor.items).set(3, fadeAlpha);
        }


        // VERTICAL FADE
        if (verticalScrollEnabled &&
                (!fadeTopEnabled || fadeAnimating || (pressed && !(Math.abs(totalDeltaY) < scale * GameView.getDevice().input.pixelsPerMmY))) &&
                (!stopAtEndY || !(getTotalHeight() <= height + 0.1F))) {
            // Reached when vertical scrolling is on, and fading is off, the fade is running or the
            // current press has moved at least scale times pixelsPerMmY, and either stopAtEndY is
            // off or the content is more than 0.1 taller than the page.
            if (topFadeSize > 0.0f) {
                // The bar is topFadeSize percent of the page width and is drawn against the right
                // edge.
                float fadeW = topFadeSize / 100.0F * width;
                float fadeH = height;
                // FADE POSITION
                float fadePosX = posX + width - fadeW;
                float fadePosY = posY;
                // THUMB DIMENSIONS
                float thumbSize = height / getTotalHeight() * height;
                float scrollRange = getTotalHeight() - height;
                float pct = scrollOffsetY / (scrollRange == 0.0F ? 1.0F : scrollRange) * height / height;
                float thumbPos = UiFactory.calcThumbPosition(fadeH, thumbSize, pct, fadePosY);
                queueDraw(fadePosX, thumbPos, fadeW, thumbSize,topFadeColor.getInt(0),topFadeColor.getInt(1),topFadeColor.getInt(2),topFadeColor.getInt(3));
            }
        }

        // HORIZONTAL FADE
        if (horizontalScrollEnabled &&
                (!fadeBottomEnabled || fadeAnimating || (pressed && !(Math.abs(totalDeltaX) < scale * GameView.getDevice().input.pixelsPerMmX))) &&
                (!stopAtEndX || !(getTotalWidth() <= width + 0.1F))) {
            // Uses the same rules as the vertical bar, with fadeBottomEnabled, stopAtEndX and the
            // X counters; this bar runs along the bottom edge.
            if (leftFadeSize > 0.0f) {
                float fadeH;
                // The thickness is topFadeSize percent of the width when scaleByHeight is set, and
                // otherwise leftFadeSize percent of the height.
                if (scaleByHeight)
                    fadeH = topFadeSize / 100.0F * width;
                else
                    fadeH = leftFadeSize / 100.0F * height;
                float fadePosX = posX;
                float fadePosY = posY + height - fadeH;

                // THUMB DIMENSIONS
                float thumbSize = width / getTotalWidth() * width;
                float scrollRange = getTotalWidth() - width;
                float pct = this.scrollOffsetX / (scrollRange != 0.0F ? scrollRange : 1.0F) * width / width;

                // CALC THUMB POSITION
                float thumbPos = UiFactory.calcThumbPosition(width, thumbSize, pct, fadePosX);
                queueDraw(thumbPos, fadePosY, thumbSize, fadeH,bottomFadeColor.getInt(0),bottomFadeColor.getInt(1),bottomFadeColor.getInt(2),bottomFadeColor.getInt(3));
            }
        }
    }

    @Override
    public void dispatchChildKey(float x, float y) {
        // On touch-down this clears the drag distance, the velocity samples and any fling, so
        // touching a flinging page stops it.
        totalDeltaX = 0;
        totalDeltaY = 0;
        resetVelocities();
        super.dispatchChildKey(x,y);
        needsInitialLayout = true;
    }

    @Override
    public void dispatchChildFocus(float deltaX, float deltaY) {

        // A disabled axis is zeroed before clamping, so it neither scrolls nor records velocity.
        float appliedDeltaY = deltaY;
        if (!verticalScrollEnabled) appliedDeltaY = 0.0F;
        float appliedDeltaX = deltaX;
        if (!horizontalScrollEnabled) appliedDeltaX = 0.0F;

        float movedY = applyVerticalScroll(appliedDeltaY);
        float movedX = applyHorizontalScroll(appliedDeltaX);

        // TRACK VELOCITIES //
        applyVelocityTracking( movedX, movedY);
        // SCROLL //
        swipeScroll(movedX, movedY);

        // The parent receives the axis-filtered request, not the clamped amount actually moved.
        super.dispatchChildFocus(appliedDeltaX,appliedDeltaY);

    }

    @Override
    public void onFocusLost() {
        totalDeltaX = 0.0F;
        totalDeltaY = 0.0F;

        if (needsInitialLayout) {
            fadeAlpha = 750;
            fadeAnimating = true;
        }

        // Only a release that ends a drag can start a fling. Example: samples 12, 14, 16, 10 and 8
        // average 12, which is above 10, so a curve is built from 12; an average of magnitude 10
        // or less starts none.
        if (GameView.getDevice().touchHandler.dragState.dragging) {
            // SET VELOCITY FAKE FLING EFFECTS //
            if (velocityTrackingEnabled) {
                float sumVelocityX = 0.0F;
                for (int i = 0; i < ((ArrayList) horizontalVelocities.items).size(); ++i) {
                    sumVelocityX += horizontalVelocities.getFloat(i);
                }
                float sumVelocityY = 0.0F;
                for (int i = 0; i < ((ArrayList) verticalVelocities.items).size(); ++i) {
                    sumVelocityY += verticalVelocities.getFloat(i);
                }
                float avgVelocityX = ((ArrayList) horizontalVelocities.items).size() > 0 ? sumVelocityX / ((ArrayList) horizontalVelocities.items).size() : 0.0F;
                float avgVelocityY = ((ArrayList) verticalVelocities.items).size() > 0 ? sumVelocityY / ((ArrayList) verticalVelocities.items).size() : 0.0F;
                // Fresh lists make the next drag start with no sample history.
                verticalVelocities = new ValueList(1);
                horizontalVelocities = new ValueList(1);
                if (Math.abs(avgVelocityX) > 10.0F) {
                    new CurveFactory(1);
                    horizontalFlingEffect = CurveFactory.createCurve(avgVelocityX);
                    // Reversed so that update can pop steps from the end in the curve's order.
                    Collections.reverse((ArrayList) horizontalFlingEffect.items);
                }
                if (Math.abs(avgVelocityY) > 10.0F) {
                    new CurveFactory(1);
                    verticalFlingEffect = CurveFactory.createCurve(avgVelocityY);
                    Collections.reverse((ArrayList) verticalFlingEffect.items);
                }
            }
        }
        // Overscroll feedback fades out on every release.
        overscrollLayer.fadeOut();
    }

    @Override
    public final void onAttach() {

        // Attaching starts with cleared counters, no fade, and no samples or fling.
        totalDeltaX = 0;
        totalDeltaY = 0;
        fadeAlpha = 255;
        fadeAnimating = false;
        resetVelocities();
    }

    @Override
    public final void onUpdate() {

    }

    @Override
    public final void dispatchChildReset() {
        totalDeltaX = 0.0F;
        totalDeltaY = 0.0F;
        // Restarts the fade from whatever fadeAlpha currently holds; it is not reset here.
        fadeAnimating = true;
        overscrollLayer.fadeOut();
    }

    public final void resetVelocities() {
        // Cancels any running fling as well as clearing the samples.
        verticalVelocities = new ValueList(1);
        horizontalVelocities = new ValueList(1);
        horizontalFlingEffect = null;
        verticalFlingEffect = null;
    }

    @Override
    public final void updateTree() {
        super.updateTree();
    }

    public final void setScrollOffsetX(float x) {
        // Cancels flings, clamps the offset to the range from 0 to content width minus width minus
        // 1, then reapplies the current rectangle; for example, 400 with content 500 and width 200
        // becomes 299.
        resetVelocities();
        scrollOffsetX = x;
        float et = getTotalWidth();
        float maxScrollX = (et - width) - 1.0F;
        if (maxScrollX < 0.0F) maxScrollX = 0.0F;
        if (scrollOffsetX > maxScrollX) scrollOffsetX = maxScrollX;
        if (scrollOffsetX < 0.0F) scrollOffsetX = 0.0F;
        setBounds(posX, posY, width, height);
    }

    public final void resetScroll() {
        setScrollOffsetX(0.0F);
        resetVelocities();
        // The vertical offset returns to zero under the same clamp that the drag path uses.
        scrollOffsetY = 0.0F;
        float et = getTotalHeight();
        float maxScrollY = (et - height) - 1.0F;
        if (maxScrollY < 0.0F) maxScrollY = 0.0F;
        if (scrollOffsetY > maxScrollY) scrollOffsetY = maxScrollY;
        if (scrollOffsetY < 0.0F) scrollOffsetY = 0.0F;
        setBounds(posX, posY, width, height);
    }

    @Override
    public void reset() {
        super.reset();
        // Defaults: both axes scroll, indicators show without fading, both colors are white at
        // alpha 128, and bars are 1% thick.
        verticalScrollEnabled = true;
        horizontalScrollEnabled = true;
        fadeTopEnabled = false;
        fadeBottomEnabled = false;
        stopAtEndY = false;
        stopAtEndX = false;
        scaleByHeight = true;
        velocityTrackingEnabled = true;
        hasPendingTouch = false;
        setFadeColorTop(255, 255, 255, 128);
        setFadeColorBottom(255, 255, 255, 128);
        topFadeSize = 1.0F;
        leftFadeSize = 1.0F;
        scrollOffsetY = 0.0F;
        scrollOffsetX = 0.0F;
        totalDeltaY = 0.0F;
        totalDeltaX = 0.0F;
        fadeAlpha = 255;
        fadeAnimating = false;
        clickable = true;
        relative = true;

        resetVelocities();

        // The overlay sits at depth 10000 and points back at this page through frame;
        // applyVerticalScroll reads that link to check for a vertical fling.
        FadeOverlay overlay = new FadeOverlay(10);
        overlay.fadingIn = false;
        overlay.fadingOut = false;
        overscrollLayer = overlay;
        overlay.setDepth(10000);
        overscrollLayer.frame = this;
        addChild("OverscrollLayer", overscrollLayer);

        needsInitialLayout = true;

    }

    public final void setFadeColorTop(int top, int bottom, int left, int right) {
        // Stores the four values in argument order; update passes indices 0 to 3 to queueDraw and
        // replaces index 3 while the fade animation runs.
        topFadeColor = new ValueList(1);
        topFadeColor.addInt(top);
        topFadeColor.addInt(bottom);
        topFadeColor.addInt(left);
        topFadeColor.addInt(right);

    }

    public final void setFadeColorBottom(int top, int bottom, int left, int right) {
        bottomFadeColor = new ValueList(1);
        bottomFadeColor.addInt(top);
        bottomFadeColor.addInt(bottom);
        bottomFadeColor.addInt(left);
        bottomFadeColor.addInt(right);
    }

    public ScrollPage(int attributeFlags) {
        super(attributeFlags);
    }
}
