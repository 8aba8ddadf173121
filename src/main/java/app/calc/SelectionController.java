/*
 * Routes raw touch input to scene nodes through three separate states: a pointer hit that locks
 * the node under the finger, a drag that presses a clickable node and later scrolls it, and a
 * focus record for pinch zoom. onPointerEvent runs the three selections in that order on both
 * press and release. onPointerMove turns movement past the slop into scroll steps for the drag
 * target, and onPinch sends zoom to a focusable node. reset creates the three state objects, which
 * every handler dereferences.
 */
package app.calc;

public final class SelectionController extends Component {

    public PointerState pointerState;

    public DragState dragState;

    public ChildList focusState;

    // Clamps a touch coordinate to the range [0, limit - 1].
    private static int clampCoordinate(int value, int limit) {
        // Example with limit 480: -5 gives 0, 500 gives 479 and 200 is unchanged; a limit of 0
        // gives -1.
        int max = limit - 1;
        int clamped = value < 0 ? 0 : value;
        return clamped <= max ? clamped : max;
    }

    private void selectByPointer( int x, int y, boolean released) {
        if (!released) {
            pointerState.originX = clampCoordinate(x, (int) GameView.getDevice().input.pixelWidth);
            pointerState.originY = clampCoordinate(y, (int) GameView.getDevice().input.pixelHeight);
            // Nodes are scanned in the order AppUtils.reverseWidgets returns for the main page's
            // flattened tree. The first visible, enabled node that contains the point is locked
            // and gets the key dispatch, and the nodes after it are ignored.
            pointerState.children = AppUtils.reverseWidgets(GameView.getDevice().renderer.mainPage.getFlatChildren());
            for (int i = 0; i < pointerState.children.length; ) {
                SceneNode focusedChild = pointerState.children[i];
                if (!focusedChild.visible || !focusedChild.enabled || !AppUtils.containsPoint((int) pointerState.originX, (int) pointerState.originY, focusedChild)) {
                    ++i;

                } else {
                    pointerState.focused = pointerState.children[i];
                    pointerState.focused.locked = true;
                    pointerState.focused.dispatchChildKey(pointerState.originX, pointerState.originY);
                    break;
                }
            }
        }
        if (released) {
            // On release the pointer state lets go of its node before selectByDrag clears the
            // dragging flag.
            pointerState.releaseFocus(true);
        }
    }

    private void selectByDrag( int x, int y, boolean released) {
        if (!released) {
            // A press restarts the drag: it is not yet active, no axis is chosen, and the start
            // and current positions are both the clamped touch point.
            dragState.dragging = true;
            dragState.active = false;
            dragState.positionX = clampCoordinate(x, (int) GameView.getDevice().input.pixelWidth);
            dragState.positionY = clampCoordinate(y, (int) GameView.getDevice().input.pixelHeight);
            dragState.startX = dragState.positionX;
            dragState.startY = dragState.positionY;
            dragState.velocityX = 0.0F;
            dragState.velocityY = 0.0F;
            dragState.scrollX = 0.0F;
            dragState.scrollY = 0.0F;
            dragState.locked = false;
            dragState.enabled = false;
            dragState.children = AppUtils.reverseWidgets(GameView.getDevice().renderer.mainPage.getFlatChildren());
            for (int i = 0; i < dragState.children.length; ) {
                SceneNode rCh = dragState.children[i];
                // The axis flags were just cleared, so on a press this filter reduces to visible,
                // clickable and containing the point.
                if (!rCh.visible || !rCh.clickable || !AppUtils.containsPoint((int) dragState.positionX, (int) dragState.positionY, rCh) || (dragState.locked && !rCh.selected) || (dragState.enabled && !rCh.expanded)) {
                    ++i;

                } else {
                    SceneNode candidate = dragState.children[i];
                    // If the first hit is already pressed, the search stops with the target
                    // unchanged and no key dispatch.
                    if (candidate.pressed) {
                        break;
                    }
                    dragState.target = candidate;
                    candidate.dispatchChildKey(dragState.positionX, dragState.positionY);
                    dragState.target.pressed = true;
                    break;
                }
            }
        }
        if (released) {
            dragState.release();
            dragState.dragging = false;
            dragState.active = false;
        }
    }

    private void selectByFocus( int x, int y, boolean released) {
        if (!released) {
            // Only the raw coordinates are kept; onPinch chooses its own node.
            focusState.originX = x;
            focusState.originY = y;
        }
        if (released) {
            focusState.selected = null;
        }
    }

    public final void onPointerEvent( int x, int y, boolean released) {

        selectByPointer(x,y,released);

        selectByDrag(x,y,released);

        selectByFocus(x,y,released);
    }

    /**
     * A drag: once the finger leaves the slop around where it went down, the axis is chosen
     * (horizontal: the target must be selected; vertical: expanded), the tap is cancelled and the
     * drag target is found again. From then on every move scrolls the target by the finger's step.
     */
    public final void onPointerMove(int x, int y) {
        if (!dragState.dragging) {
            return;
        }
        // The movement is clamped like the press, so the deltas stay within the screen range.
        float px = clampCoordinate(x, (int) GameView.getDevice().input.pixelWidth);
        float py = clampCoordinate(y, (int) GameView.getDevice().input.pixelHeight);
        float dx = px - dragState.positionX;
        float dy = py - dragState.positionY;
        if (!dragState.active) {
            float totalX = px - dragState.startX;
            float totalY = py - dragState.startY;
            // Example: start at (100,100) with a 10x10 slop. At (105,108) both totals are inside
            // the slop and the move is ignored; at (105,120) totalY of 20 reaches it and the drag
            // starts.
            if (Math.abs(totalX) < dragState.getTargetWidth() && Math.abs(totalY) < dragState.getTargetHeight()) {
                return;
            }
            if (DragState.isMostlyHorizontal(totalX, totalY)) {
                dragState.locked = true;
            } else {
                dragState.enabled = true;
            }
            if (pointerState.focused != null) {
                // Undoes the lock that the pointer state placed on its node at the press.
                pointerState.focused.locked = false;
            }
            for (SceneNode node : dragState.children) {
                if (node.visible && node.clickable && AppUtils.containsPoint((int) dragState.startX, (int) dragState.startY, node)
                        && (!dragState.locked || node.selected) && (!dragState.enabled || node.expanded)) {
                    if (dragState.target != null && dragState.target != node) {
                        dragState.target.pressed = false;
                    }
                    dragState.target = node;
                    node.pressed = true;
                    dragState.active = true;
                    break;
                }
            }
            // The first scroll step is the whole movement since the press, so the distance covered
            // inside the slop is not lost.
            dx = totalX;
            dy = totalY;
        }
        // Updating the position on each call makes every later step the difference from the
        // previous move.
        dragState.positionX = px;
        dragState.positionY = py;
        // If no node passed the axis filter, active stays false and the slop test runs again on
        // the next move.
        if (dragState.active && dragState.target != null) {
            dragState.target.dispatchChildFocus(dx, dy);
        }
    }

    /** A pinch step: the topmost focusable node under the first finger gets the zoom. */
    public final void onPinch(float zoom, int x, int y) {
        focusState.children = AppUtils.reverseWidgets(GameView.getDevice().renderer.mainPage.getFlatChildren());
        // Cleared first so it stays null when nothing matches; the first visible, focusable node
        // containing the unclamped point gets the zoom through dispatchChildDetach.
        focusState.selected = null;
        for (SceneNode node : focusState.children) {
            if (node.visible && node.focusable && AppUtils.containsPoint(x, y, node)) {
                focusState.selected = node;
                node.dispatchChildDetach(zoom);
                break;
            }
        }
    }

    @Override
    public final void reset() {
        // Replaces any previous state objects, which drops a drag or focus in progress.
        pointerState = new PointerState(10);
        dragState = new DragState(10);
        focusState = new ChildList(10);

    }

    public SelectionController(int flags) {
        super(flags);
    }

}
