/*
 * A scroll view that pages horizontally across the entries of items, each one view width wide, and
 * springs back vertically when overscrolled. Drags arrive through dispatchChildFocus, which
 * applies scale and edge elasticity, limits the offsets, shifts every sorted child by the change
 * applied and notifies the drawables. On focus loss, onFocusLost picks the nearest page with
 * updateSelectedIndex, jumps there with snapTo, queues a slide-back tween per page and sets
 * snapping if the vertical offset is out of range. update then feeds the overshoot back each frame
 * until snapping clears.
 */
package app.calc;


import java.util.ArrayList;

public final class PagedScrollPage extends ScrollPage {
    /**
     * Set by onFocusLost on vertical overshoot, cleared by update once the offset is back in
     * range.
     */
    public boolean snapping;
    /**
     * Fraction of an outward drag cancelled past a vertical edge; 0 means hard clamping.
     */
    public float edgeElasticityY;
    /**
     * Multiplies horizontal drags; snapTo forces it to 1 for its own call.
     */
    public float scaleX;
    /**
     * The pages; null turns off paging, and the page count sets the horizontal range.
     */
    public ValueList items;
    public float edgeElasticityX;
    /**
     * Page index nearest the current horizontal offset, clamped to the page range.
     */
    public int selectedIndex;
    public float scaleY;

    @Override
    public final void onFocusLost() {
        super.onFocusLost();
        if (this.items != null) {
            this.updateSelectedIndex();
            // The snap destination is the selected page's left edge. destOff is the remaining
            // distance from the current offset to it.
            float destX = this.selectedIndex * this.width;
            // Example: width 300, selected page 1 and offset 340 give destX 300 and destOff 40.
            float destOff = this.scrollOffsetX - destX;
            // snapTo jumps the content immediately. Each page then gets a tween from -destOff back
            // to zero, so the jump appears animated.
            this.snapTo(destOff);
            // slide every page back into place from its old offset
            for (int i = 0; i < ((ArrayList)this.items.items).size(); i++) {
                // Listener names are keyed by page index, so each page's controller gets its own
                // entry.
                String name = UiFactory.concat("move", i);
                ConsentManager controller = ((SceneNode)((ArrayList)this.items.items).get(i)).controller;
                ScrollOffset tween = new ScrollOffset(10);
                tween.minX = -destOff;
                tween.minY = 0.0f;
                tween.maxX = 0.0f;
                tween.maxY = 0.0f;
                tween.duration = 300;
                tween.delay = 0;
                tween.easing = "decOld";
                // computeTimes runs after the range, duration, delay and easing are set.
                tween.computeTimes();
                controller.addListener(
                        name,
                        tween
                );
            }
        }
        // The maximum vertical offset is the content height minus the view height minus 1, floored
        // at 0. Being outside [0, maxY] starts the pull-back in update.
        float rowCount = this.getTotalHeight() - this.height - 1.0f;
        float maxY = rowCount < 0.0f ? 0.0f : rowCount;
        if (this.scrollOffsetY < 0.0f || this.scrollOffsetY > maxY) {
            this.snapping = true;
        }
    }

    @Override
    public final void dispatchChildFocus(float deltaX, float deltaY) {
        // Deltas are zeroed on axes that are not scrollable. Vertical movement also needs
        // expanded, which onCreate sets to false.
        float moveY = !this.verticalScrollEnabled || !this.expanded ? 0.0f : deltaY;
        // Horizontal drags also need selected, so an unselected view ignores deltaX.
        float moveX = (!this.horizontalScrollEnabled || !this.selected ? 0.0f : deltaX) * this.scaleX;
        float scaledY = moveY * this.scaleY;
        float oldOffsetY = this.scrollOffsetY;
        // The offset moves opposite to the delta: a positive delta lowers it.
        this.scrollOffsetY = oldOffsetY - scaledY;

        // Same range as onFocusLost and update; e.g. content 1000, view 400 gives 599.
        float maxY = this.getTotalHeight() - this.height - 1.0f;
        if (maxY < 0.0f) {
            maxY = 0.0f;
        }

        float elasticityY = this.edgeElasticityY;
        // With zero elasticity the offset is clamped to the range. Otherwise, past an edge, only
        // (1 − e) of the drag applies: e = 0.75 with a drag of 40 moves just 10.
        if (elasticityY == 0.0f) {
            if (this.scrollOffsetY > maxY) {
                this.scrollOffsetY = maxY;
            }
            if (this.scrollOffsetY < 0.0f) {
                this.scrollOffsetY = 0.0f;
            }
        }
        else {
            float offset = this.scrollOffsetY;
            if (offset > maxY) {
                this.scrollOffsetY = scaledY * elasticityY + offset;
            }
            offset = this.scrollOffsetY;
            if (offset < 0.0f) {
                this.scrollOffsetY = elasticityY * scaledY + offset;
            }
        }

        // This is the change actually applied after clamping or elasticity. Children are shifted
        // by it, not by the raw delta.
        float movedY = oldOffsetY - this.scrollOffsetY;
        // Counts the full scaled drag, including any part that clamping or elasticity cancelled.
        this.totalDeltaY += Math.abs(scaledY);

        float oldOffsetX = this.scrollOffsetX;
        this.scrollOffsetX = oldOffsetX - moveX;

        float maxX = this.getTotalWidth() - this.width - 1.0f;
        ValueList list = this.items;
        if (list != null) {
            // paged mode: the scroll range covers the pages
            maxX = (((ArrayList)list.items).size() - 1) * this.width - 1.0f;
        }
        if (maxX < 0.0f) {
            maxX = 0.0f;
        }

        float elasticityX = this.edgeElasticityX;
        if (elasticityX == 0.0f) {
            if (this.scrollOffsetX > maxX) {
                this.scrollOffsetX = maxX;
            }
            if (this.scrollOffsetX < 0.0f) {
                this.scrollOffsetX = 0.0f;
            }
        }
        else {
            float offset = this.scrollOffsetX;
            if (offset > maxX) {
                this.scrollOffsetX = moveX * elasticityX + offset;
            }
            offset = this.scrollOffsetX;
            if (offset < 0.0f) {
                this.scrollOffsetX = elasticityX * moveX + offset;
            }
        }

        float movedX = oldOffsetX - this.scrollOffsetX;
        this.totalDeltaX += Math.abs(moveX);
        // sortedChildren is refreshed before it is read below.
        this.sortChildren();

        SceneNode[] children2 = this.sortedChildren;
        // i is unused by the first loop and starts the drawables loop at 0.
        int i = 0;
        for (int num = 0; num < children2.length; num++) {
            SceneNode item = children2[num];
            // Each child moves by oldOffset − newOffset, so when the offset cannot change past a
            // clamped edge the children stay put.
            item.setBounds(item.posX + movedX, item.posY + movedY, item.width, item.height);
        }

        KeyedStore data = this.drawables;
        if (data != null) {
            ValueList keys = data.keys();
            int size = ((ArrayList)keys.items).size();
            for (; i < size; i++) {
                String key = keys.getString(i);
                ((SceneNode)this.drawables.entries.get(key)).onChildFocus(key);
            }
        }
    }

    public final void updateSelectedIndex() {
        float toX = this.scrollOffsetX;
        float wd = this.width;
        // Rounds to the nearest page. With width 300, an offset of 449 gives 1 and 450 gives 2.
        // The result is clamped to [0, count − 1], so with no items it becomes -1.
        int i = (int)(long)Math.floor((wd / 2.0f + toX) / wd);
        if (i < 0) {
            i = 0;
        }

        // items must be non-null here; onFocusLost checks it, but other callers call this
        // directly.
        int itemCount = ((ArrayList)this.items.items).size();
        int maxIndex = itemCount - 1;
        this.selectedIndex = i > maxIndex ? maxIndex : i;
    }

    /**
     * Elasticity is disabled and scale set to 1 so the distance applies one to one and clamps at
     * the edges. All four values are restored afterwards.
     */
    public final void snapTo(float distance) {
        float saveEdgeX = this.edgeElasticityX;
        float saveEdgeY = this.edgeElasticityY;

        this.edgeElasticityX = 0.0f;
        this.edgeElasticityY = 0.0f;

        float saveScaleX = this.scaleX;
        float saveScaleY = this.scaleY;

        this.scaleX = 1;
        this.scaleY = 1;

        // dispatchChildFocus zeroes deltaX unless horizontal scrolling is enabled and selected is
        // set, so the snap moves only when both hold.
        this.dispatchChildFocus(distance, 0.0f);
        this.edgeElasticityX = saveEdgeX;
        this.edgeElasticityY = saveEdgeY;
        this.scaleX = saveScaleX;
        this.scaleY = saveScaleY;
    }

    @Override
    public final void update() {
        // Overshoot past either edge is fed back each frame as a drag toward that edge. snapping
        // clears once the offset is back inside [0, maxScroll].
        if (this.snapping) {
            // Same vertical range as dispatchChildFocus, so the check agrees with where dragging
            // clamps.
            float maxScroll = this.getTotalHeight() - this.height - 1.0f;
            if (maxScroll < 0.0f) {
                maxScroll = 0.0f;
            }
            float offsetY = this.scrollOffsetY;
            if (!(offsetY < 0.0f)) {
                if (!(offsetY > maxScroll)) {
                    this.snapping = false;
                } else {
                    offsetY -= maxScroll;
                    // The overshoot past maxScroll is passed as deltaY through
                    // AppUtils.clampSymmetric with 50; dispatch subtracts it, lowering the offset
                    // toward the edge.
                    this.dispatchChildFocus(0.0f, AppUtils.clampSymmetric(offsetY, 50.0f));
                }
            } else {
                // A negative offset passed as deltaY is subtracted, raising the offset toward 0.
                this.dispatchChildFocus(0.0f, AppUtils.clampSymmetric(offsetY, 50.0f));
            }
        }
        // The base update runs every frame whether or not a snap step happened.
        super.update();
    }

    @Override
    public final void reset() {
        super.reset();
        this.snapping = false;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.edgeElasticityX = 0.0f;
        this.edgeElasticityY = 0.0f;
        this.selectedIndex = 0;
        // Vertical dragging stays off after reset until expanded is set again.
        this.expanded = false;
    }

    public PagedScrollPage(int depth) {
        super(depth);
    }
}
