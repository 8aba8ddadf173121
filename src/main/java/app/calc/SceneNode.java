/*
 * Maintains a tree of UI nodes, each keeping its children in a keyed store plus a depth-ordered
 * array, and drives per-frame update and drawing through that tree. Structural and depth changes
 * call markDirty, which flags this node and every ancestor so the next sortChildren rebuilds the
 * ordered array and drops the cached flattened lists. invalidateLayout separately marks each
 * descendant's ancestor list stale. update runs the controller, computes the screen rect, draws
 * the fill and badge, recurses into children in depth order, then draws the highlight strip on
 * top. Every draw helper fills one shared renderer command and submits it at once, and reset
 * creates the children store, rect and controller the other methods dereference.
 */
package app.calc;

import com.lightraystudio.constructioncalc.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;


public class SceneNode extends BaseComponent {
    public boolean active;
    /**
     * Filled by getAncestors with this node's ancestors, root first; reset sets it to an empty
     * array.
     */
    public SceneNode[] allDescendants;
    /**
     * Filled by addLayout and walked by dispatchChildKey; null until the first addLayout call.
     */
    public KeyedStore childrenByName;
    public KeyedStore children;
    /**
     * Filled by addUpdatable and walked by dispatchChildFocus; created on first use like the other
     * optional stores.
     */
    public KeyedStore drawables;
    public KeyedStore effects;
    public KeyedStore updatables;
    public KeyedStore layouts;
    public ConsentManager controller;
    public String label;
    public int lastBadgeAlpha;
    public ValueList hoverColor;
    public ValueList highlightColor;
    public float extraSpacing;
    public ValueList strokeColor;
    public ValueList fillColor;
    public ScreenRect rect;
    public String title;
    public String subtitle;
    public boolean showBadge;
    public boolean compact;
    public Vector3 origin;
    public int badgeAlpha;
    public boolean relative;
    public boolean dragging;
    public boolean exitOnClose;
    public float posX;
    public float posY;
    public float width;
    public float height;
    public float rotation;
    public float scale;
    public int depth;
    public boolean visible;
    public boolean selected;
    public boolean expanded;
    public boolean locked;
    public boolean parentsDirty;
    public SceneNode parent;
    /**
     * Caches built by getFlatChildren and getAllChildren; sortChildren nulls both whenever it
     * rebuilds the order.
     */
    public SceneNode[] cachedFlatNodes;
    public SceneNode[] cachedAllChildren;
    /**
     * Depth-ordered snapshot of children; applyBounds, updateTree, measureBounds and
     * invalidateLayout iterate this array rather than the keyed store, so they see the order from
     * the last sortChildren.
     */
    public SceneNode[] sortedChildren;
    public ComponentCollector nodeList;
    /**
     * Set by markDirty and reset, cleared by sortChildren; while false, sortChildren leaves
     * sortedChildren and the caches alone.
     */
    public boolean sortDirty;
    public float cachedWidth;
    public float cachedHeight;
    public boolean enabled;
    public boolean clickable;
    public boolean focusable;
    public boolean pressed;
    public boolean interactive;
    /**
     * Recompute flags for cachedWidth and cachedHeight, set together by markDirty but cleared
     * separately by getTotalWidth and getTotalHeight.
     */
    public boolean widthDirty;
    public boolean heightDirty;

    /**
     * Calls onFinish on each entry of the controller's listener store, casting each to Animation;
     * nothing happens when the store is null or snapshotListeners is empty. updateTree calls this
     * on each child right after that child's update.
     */
    public final void refreshChildren() {
        KeyedStore reg = (KeyedStore) this.controller.listeners;
        if (reg != null && this.controller.snapshotListeners().length >= 1) {
            ValueList keys = ((KeyedStore) this.controller.listeners).keys();
            int i = 0;
            while (i < ((ArrayList) keys.items).size()) {
                KeyedStore store = (KeyedStore) this.controller.listeners;
                String key = keys.getString(i);
                ((Animation) store.entries.get(key)).onFinish();
                i++;
            }
        }
    }

    // Rebuilds the child array ordered by depth
    public final void sortChildren() {
        // Clearing the flag first means a repeat call before the next markDirty returns at once.
        if (this.sortDirty) {
            this.sortDirty = false;
            KeyedStore store = this.children;
            String[] keyStrings = new String[0];
            Set<String> keySet = store.entries.keySet();
            // Passing an empty String array lets toArray allocate one sized to the key set.
            String[] keyArray = keySet.toArray(keyStrings);
            int count = keyArray.length;
            SceneNode[] nodes = new SceneNode[count];
            int[] depths = new int[count];
            for (int i = 0; i < count; i++) {
                KeyedStore store2 = this.children;
                String key = keyArray[i];
                Object obj = store2.entries.get(key);
                nodes[i] = (SceneNode) obj;
                depths[i] = ((SceneNode) obj).depth;
            }
            Arrays.sort(depths);
            SceneNode[] sorted = new SceneNode[count];
            for (int i = 0; i < count; i++) {
                // For each sorted depth the search takes the first unused node with that depth in
                // keyArray order and nulls it, so equal depths each land once. Example: keys A, B,
                // C with depths 2, 0, 2 give sorted depths 0, 2, 2 and the order B, A, C.
                int d = depths[i];
                int j = 0;
                while (j < count) {
                    SceneNode node = nodes[j];
                    if (node != null && node.depth == d) {
                        sorted[i] = node;
                        nodes[j] = null;
                        break;
                    }
                    j++;
                }
            }
            this.sortedChildren = sorted;
            // The flattened caches follow child order, so they are dropped here and rebuilt lazily
            // by getAllChildren and getFlatChildren.
            this.cachedAllChildren = null;
            this.cachedFlatNodes = null;
        }
    }

    public final void removeChild(String key) {
        // A missing key is a no-op. The parent link is cleared before invalidateLayout so the
        // detached subtree recomputes its ancestors starting from the child; markDirty then makes
        // this node re-sort without it.
        SceneNode child = (SceneNode) this.children.entries.get(key);
        if (child == null) {
            return;
        }
        child.parent = null;
        this.children.entries.remove(key);
        child.invalidateLayout();
        markDirty();
    }

    /**
     * Stored as red, green, blue, alpha in that order; drawDecor reads indices 0 to 3 back as the
     * fill colour.
     */
    public final void setFillColor(int red, int green, int blue, int alpha) {
        this.fillColor = new ValueList(1);
        this.fillColor.addInt(red);
        this.fillColor.addInt(green);
        this.fillColor.addInt(blue);
        this.fillColor.addInt(alpha);
    }

    /**
     * Builds an opaque colour with alpha 255; strokeColor is then pointed at the same list object,
     * so the two share contents until setStrokeColor assigns a new list.
     */
    public final void setHoverColor(int red, int green, int blue) {
        this.hoverColor = new ValueList(1);
        this.hoverColor.addInt(red);
        this.hoverColor.addInt(green);
        this.hoverColor.addInt(blue);
        this.hoverColor.addInt(255);
        // The pressed colour: Button.update draws strokeColor while the node is locked.
        this.strokeColor = this.hoverColor;
    }

    /**
     * Stores the node's own bounds, then applyBounds pushes the same four values to every child,
     * which recurses through the whole subtree.
     */
    public void setBounds(float x, float y, float w, float h) {
        this.posX = x; this.posY = y; this.width = w; this.height = h;
        applyBounds(x, y, w, h);
    }

    /**
     * Children receive the parent's bounds unchanged, not offsets; sortChildren runs first so a
     * child added or re-depthed since the last sort is included.
     */
    public void applyBounds(float x, float y, float w, float h) {
        sortChildren();
        for (SceneNode child : this.sortedChildren) {
            child.setBounds(x, y, w, h);
        }
    }

    public final void setStrokeColor(int red, int green, int blue, int alpha) {
        this.strokeColor = new ValueList(1);
        this.strokeColor.addInt(red);
        this.strokeColor.addInt(green);
        this.strokeColor.addInt(blue);
        this.strokeColor.addInt(alpha);
    }

    /**
     * Sets highlightColor, the colour drawShadow uses, with alpha fixed at 255.
     */
    public final void setTextColor(int red, int green, int blue) {
        this.highlightColor = new ValueList(1);
        this.highlightColor.addInt(red);
        this.highlightColor.addInt(green);
        this.highlightColor.addInt(blue);
        this.highlightColor.addInt(255);
    }

    public void setVisible(boolean flag) {
        // Returning on an unchanged flag means listeners are cleared and the tree dirtied only on
        // a real change. Hiding clears the controller's listeners; update still calls
        // updateListeners on hidden nodes but skips drawing and children.
        if (flag == this.visible) {
            return;
        }
        this.visible = flag;
        if (!flag) {
            this.controller.clearListeners();
        } else {
            this.controller.getClass();
        }
        markDirty();
    }

    public final void setDepth(int d) {
        // markDirty flags this node's parent too, so the parent re-sorts its children by the new
        // depth on its next sortChildren.
        this.depth = d;
        markDirty();
    }

    public void onChildKey(String childKey) {
    }

    /**
     * Calls onChildKey on each node stored by addLayout, passing the key it was stored under;
     * returns when nothing was ever added.
     */
    public void dispatchChildKey(float x, float y) {
        if (this.childrenByName == null) {
            return;
        }
        ValueList keys = this.childrenByName.keys();
        int i = 0;
        while (i < ((ArrayList) keys.items).size()) {
            String key = keys.getString(i);
            SceneNode child = (SceneNode) this.childrenByName.entries.get(key);
            child.onChildKey(key);
            i++;
        }
    }

    public void onChildFocus(String childFocus) {
    }

    public void onFocusLost() {
    }

    /**
     * Same pattern over the store filled by addUpdatable, calling onChildFocus with each key.
     */
    public void dispatchChildFocus(float x, float y) {
        if (this.drawables == null) {
            return;
        }
        ValueList keys = this.drawables.keys();
        int size = ((ArrayList) keys.items).size();
        for (int i = 0; i < size; i++) {
            String key = keys.getString(i);
            SceneNode child = (SceneNode) this.drawables.entries.get(key);
            child.onChildFocus(key);
        }
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    /**
     * Calls onDetach on each node in layouts; returns when that store is null.
     */
    public void dispatchChildDetach(float x) {
        if (this.layouts == null) {
            return;
        }
        ValueList keys = this.layouts.keys();
        int size = ((ArrayList) keys.items).size();
        for (int i = 0; i < size; i++) {
            String key = keys.getString(i);
            SceneNode child = (SceneNode) this.layouts.entries.get(key);
            child.onDetach();
        }
    }

    public void onDispose() {
    }

    public void onReset() {
    }

    /**
     * Order matters: the child is linked and given this node's bounds, invalidateLayout marks its
     * subtree's ancestor lists stale now that it has a parent, and markDirty makes this node and
     * its ancestors re-sort and re-measure.
     */
    public final void addChild(String key, SceneNode child) {
        this.children.put(child, key);
        child.parent = this;
        child.setBounds(this.posX, this.posY, this.width, this.height);
        child.invalidateLayout();
        markDirty();
    }

    /**
     * Calls onReset on each node in updatables, returning early when that store is null.
     */
    public void dispatchChildReset() {
        if (this.updatables == null) {
            return;
        }
        ValueList keys = this.updatables.keys();
        for (int i = 0; i < ((ArrayList) keys.items).size(); i++) {
            String key = keys.getString(i);
            SceneNode child = (SceneNode) this.updatables.entries.get(key);
            child.onReset();
        }
    }

    /**
     * Fills effects, created on first use, which dispatchEffectChanged walks; unlike addChild, no
     * parent link is set and nothing is marked dirty.
     */
    public final void addNamedChild(String key, SceneNode child) {
        if (this.effects == null) {
            this.effects = new KeyedStore(2);
        }
        this.effects.put(child, key);
    }

    // Fills rect with the full screen, or with the node bounds mapped to screen space when relative
    public final void updateTransform() {
        if (!this.relative) {
            this.rect.x = 0.0f;
            this.rect.y = 0.0f;
            this.rect.dx = this.rect.device.input.pixelWidth;
            this.rect.dy = this.rect.device.input.pixelHeight;
            return;
        }
        this.rect.x = this.posX;
        this.rect.y = this.posY;
        this.rect.dx = this.width;
        this.rect.dy = this.height;
        // For interactive relative nodes the bounds are shifted by the renderer scroll and then
        // multiplied by its scale. Example: posX 10, scrollX 5 and scale 2 give rect.x 30, and
        // width 40 gives rect.dx 80.
        if (this.interactive) {
            ResultPage deviceRenderer = GameView.getDevice().renderer;
            float x = this.rect.x;
            float y = this.rect.y;
            float dx = this.rect.dx;
            float dy = this.rect.dy;
            ResultPage renderer = this.rect.device.renderer;
            float scale = renderer.scale;
            float oldX = renderer.scrollX;
            float oldY = renderer.scrollY;
            deviceRenderer.getClass();
            Bounds b = new Bounds(10);
            b.x = (x + oldX) * scale;
            b.y = (y + oldY) * scale;
            b.width = dx * scale;
            b.height = dy * scale;
            this.rect.x = b.x;
            this.rect.y = b.y;
            this.rect.dx = b.width;
            this.rect.dy = b.height;
        }
    }

    /**
     * Fills drawables, created on first use, which dispatchChildFocus walks; no parent link or
     * dirty marking is made.
     */
    public final void addUpdatable(String key, SceneNode child) {
        if (this.drawables == null) {
            this.drawables = new KeyedStore(2);
        }
        this.drawables.put(child, key);
    }

    /**
     * Fills childrenByName, created on first use, which dispatchChildKey walks.
     */
    public final void addLayout(String key, SceneNode child) {
        if (this.childrenByName == null) {
            this.childrenByName = new KeyedStore(2);
        }
        this.childrenByName.put(child, key);
    }

    public void onTextChanged(String textChanged) {
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public void onUpdate() {
    }

    public void onLayout() {
    }

    public boolean isDraggable() {
        return false;
    }

    /**
     * Sets the child's depth one above the highest depth among this node's children and the child
     * itself. Example: children at depths 0, 3 and 7 with the child at 3 give it depth 8. A null
     * child is ignored.
     */
    public void bringToFront(SceneNode child) {
        if (child == null) {
            return;
        }
        int max = child.depth;
        ValueList keys = this.children.keys();
        for (int i = 0; i < ((ArrayList) keys.items).size(); i++) {
            String key = keys.getString(i);
            SceneNode node = (SceneNode) this.children.entries.get(key);
            if (node.depth > max) {
                max = node.depth;
            }
        }
        int newDepth = max + 1;
        child.setDepth(newDepth);
        child.onAdded();
        // setDepth has already dirtied the child and its parent chain; this call also covers this
        // node when the child's parent is another node or null.
        markDirty();
    }

    public void onAdded() {
    }

    /**
     * Propagates up through every ancestor, so a change deep in the tree makes each level re-sort
     * and re-measure lazily; parentsDirty is not touched.
     */
    public final void markDirty() {
        this.sortDirty = true;
        this.widthDirty = true;
        this.heightDirty = true;
        SceneNode p = this.parent;
        if (p != null) {
            p.markDirty();
        }
    }

    public void onEffectChanged(String effectChanged) {
    }

    /**
     * Calls onEffectChanged on each node added with addNamedChild, passing its key.
     */
    public void dispatchEffectChanged() {
        if (this.effects == null) {
            return;
        }
        ValueList keys = this.effects.keys();
        for (int i = 0; i < ((ArrayList) keys.items).size(); i++) {
            String key = keys.getString(i);
            SceneNode child = (SceneNode) this.effects.entries.get(key);
            child.onEffectChanged(key);
        }
    }

    public void update() {
        // The exit request does not end this call: the node still updates below.
        if (this.exitOnClose) {
            App app = GameView.getDevice().app;
            app.exitRequested = true;
            app.finish();
        }
        // Runs before the visibility and size checks, so hidden or zero-sized nodes keep their
        // controller updated.
        this.controller.updateListeners();
        if (!this.visible) {
            return;
        }
        if (this.width == 0.0f) {
            return;
        }
        if (this.height == 0.0f) {
            return;
        }
        // Order sets layering: the fill and badge go first, children draw over them, and the
        // highlight strip drawn last sits on top.
        updateTransform();
        drawDecor();
        updateTree();
        drawShadow();
    }

    /**
     * Fill and badge use the node's own position and size, not the screen rect from
     * updateTransform; the badge uses title as the texture key and badgeAlpha as its alpha.
     */
    public final void drawDecor() {
        ValueList fill = this.fillColor;
        if (fill != null) {
            queueDraw(this.posX, this.posY, this.width, this.height, fill.getInt(0), this.fillColor.getInt(1), this.fillColor.getInt(2), this.fillColor.getInt(3));
        }
        if (this.showBadge) {
            drawBadge(this.posX, this.posY, this.width, this.height, this.title, this.badgeAlpha);
        }
    }

    /**
     * Children update in ascending depth, so higher depths draw later and over lower ones; each
     * child's refreshChildren runs right after its update.
     */
    public void updateTree() {
        sortChildren();
        SceneNode[] snapshot = this.sortedChildren;
        for (SceneNode child : snapshot) {
            child.update();
            child.refreshChildren();
        }
    }

    /**
     * Loads the texture named by badge through the texture cache and submits it with colour 255,
     * 255, 255 and the given alpha.
     */
    public final void drawBadge(float x, float y, float width, float height, String badge, int alpha) {
        GameView device = GameView.getDevice();
        ResultPage renderer = device.renderer;
        int texId = renderer.view.textureCache.loadTexture(badge);
        GlRenderer cmd = renderer.glRenderer;
        cmd.clear();
        cmd.root = this;
        cmd.bounds.setBounds(x, y, width, height);
        cmd.fillColor.setRgba(255, 255, 255, alpha);
        cmd.outline = false;
        cmd.textureId = texId;
        renderer.sceneRenderer.drawNode(renderer.glRenderer);
    }

    /**
     * Every draw helper refills one shared command object from the device renderer: clear resets
     * it, the fields are set, and drawNode submits it at once, so nothing carries over between
     * calls. textureId is set to -1 where drawBadge sets a loaded texture.
     */
    public final void queueDraw(float x, float y, float width, float height, int red, int green, int blue, int alpha) {
        GameView device = GameView.getDevice();
        ResultPage renderer = device.renderer;
        GlRenderer cmd = renderer.glRenderer;
        cmd.clear();
        cmd.root = this;
        cmd.bounds.setBounds(x, y, width, height);
        cmd.fillColor.setRgba(red, green, blue, alpha);
        cmd.outline = false;
        cmd.textureId = -1;
        renderer.sceneRenderer.drawNode(renderer.glRenderer);
    }

    public final void queueDrawOutline(float x, float y, float width, float height, int red, int green, int blue, int alpha) {
        GameView device = GameView.getDevice();
        ResultPage renderer = device.renderer;
        GlRenderer cmd = renderer.glRenderer;
        cmd.clear();
        cmd.root = this;
        cmd.bounds.setBounds(x, y, width, height);
        cmd.fillColor.setRgba(red, green, blue, alpha);
        // Same as queueDraw except that it draws only the outline.
        cmd.outline = true;
        cmd.textureId = -1;
        renderer.sceneRenderer.drawNode(renderer.glRenderer);
    }

    // Draws a strip of extraSpacing (in screen scale) along the top edge in highlightColor
    public final void drawShadow() {
        // Nothing is drawn when highlightColor is null or extraSpacing is zero or negative.
        // Example: extraSpacing 2 with an input scale of 3 gives a strip 6 units tall across the
        // node's full width.
        if (this.highlightColor != null) {
            float spacing = this.extraSpacing;
            if (spacing > 0.0f) {
                queueDraw(this.posX, this.posY, this.width, spacing * GameView.getDevice().input.scale, this.highlightColor.getInt(0), this.highlightColor.getInt(1), this.highlightColor.getInt(2), this.highlightColor.getInt(3));
            }
        }
    }

    /**
     * Returns {x, y, width, height} of the union of this node's rectangle and, when asked, its
     * children's; relative children add only their own rectangle, others recurse into their
     * subtrees. Example: node (0, 0, 10, 10) with a child at (5, -2, 10, 4) gives minY -2 and maxX
     * 15, so {0, -2, 15, 12}.
     */
    public final float[] measureBounds(boolean includeChildren) {
        float minX = this.posX;
        float minY = this.posY;
        float maxX = minX + this.width;
        float maxY = minY + this.height;
        if (includeChildren) {
            sortChildren();
            SceneNode[] snapshot = this.sortedChildren;
            for (SceneNode child : snapshot) {
                float[] childBounds = child.relative ? child.measureBounds(false) : child.measureBounds(true);
                float cx = childBounds[0];
                if (cx < minX) { minX = cx; }
                float br = cx + childBounds[2];
                if (br > maxX) { maxX = br; }
                float cy = childBounds[1];
                if (cy < minY) { minY = cy; }
                float bb = cy + childBounds[3];
                if (bb > maxY) { maxY = bb; }
            }
        }
        float totalWidth = maxX - minX;
        float totalHeight = maxY - minY;
        return new float[]{minX, minY, totalWidth, totalHeight};
    }

    public float getTotalHeight() {
        // Recomputes from measureBounds only when markDirty or reset set heightDirty; the width
        // and height flags are independent, so each getter measures the tree on its own.
        if (this.heightDirty) {
            this.heightDirty = false;
            float[] b = measureBounds(true);
            this.cachedHeight = b[3];
        }
        return this.cachedHeight;
    }

    public final float getTotalWidth() {
        if (this.widthDirty) {
            this.widthDirty = false;
            float[] b = measureBounds(true);
            this.cachedWidth = b[2];
        }
        return this.cachedWidth;
    }

    /**
     * Both flattened getters share one ComponentCollector, created on first use with capacity
     * 10000, and set its enabledOnly flag before collecting; each keeps its own cached copy of the
     * first count entries of components.
     */
    public final SceneNode[] getAllChildren() {
        sortChildren();
        if (this.cachedAllChildren == null) {
            if (this.nodeList == null) {
                ComponentCollector col = new ComponentCollector(10);
                col.capacity = 10000;
                col.root = this;
                col.enabledOnly = true;
                this.nodeList = col;
            }
            this.nodeList.enabledOnly = true;
            this.nodeList.collectAll();
            ComponentCollector col = this.nodeList;
            SceneNode[] result = new SceneNode[col.count];
            for (int i = 0; i < col.count; i++) {
                result[i] = col.components[i];
            }
            this.cachedAllChildren = result;
        }
        return this.cachedAllChildren;
    }

    /**
     * Same as getAllChildren but with enabledOnly false, cached in cachedFlatNodes; sortChildren
     * drops that cache when the order changes.
     */
    public final SceneNode[] getFlatChildren() {
        sortChildren();
        if (this.cachedFlatNodes == null) {
            if (this.nodeList == null) {
                ComponentCollector col = new ComponentCollector(10);
                col.capacity = 10000;
                col.root = this;
                col.enabledOnly = false;
                this.nodeList = col;
            }
            this.nodeList.enabledOnly = false;
            this.nodeList.collectAll();
            ComponentCollector col = this.nodeList;
            SceneNode[] result = new SceneNode[col.count];
            for (int i = 0; i < col.count; i++) {
                result[i] = col.components[i];
            }
            this.cachedFlatNodes = result;
        }
        return this.cachedFlatNodes;
    }

    /**
     * Builds the list recursively: the parent's ancestors, then the parent itself, so the root
     * comes first. Example: with A above B above C, C gets {A, B}. The result is cached until
     * invalidateLayout sets parentsDirty again.
     */
    public final SceneNode[] getAncestors() {
        if (this.parentsDirty) {
            this.parentsDirty = false;
            ValueList l = new ValueList(1);
            if (this.parent != null) {
                SceneNode[] parentAncestors = this.parent.getAncestors();
                for (int i = 0; i < parentAncestors.length; i++) {
                    l.addItem(parentAncestors[i]);
                }
                l.addItem(this.parent);
            }
            SceneNode[] result = new SceneNode[((ArrayList) l.items).size()];
            for (int i = 0; i < ((ArrayList) l.items).size(); i++) {
                result[i] = (SceneNode) ((ArrayList) l.items).get(i);
            }
            this.allDescendants = result;
        }
        return this.allDescendants;
    }

    public void onTouchEvent(String touchEvent) {
    }

    public boolean isTouchable() {
        return false;
    }

    public final void invalidateLayout() {
        // Walks down the whole subtree, sorting each level first so recently added children are
        // reached, and marks each node's ancestor cache stale.
        this.parentsDirty = true;
        sortChildren();
        SceneNode[] snapshot = this.sortedChildren;
        for (SceneNode child : snapshot) {
            child.invalidateLayout();
        }
    }

    /**
     * Restores defaults and replaces the children store, rect, origin and controller with new
     * objects. All caches start empty with every dirty flag set, so the first sortChildren,
     * getAncestors and size queries recompute.
     */
    public void reset() {
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.width = 1.0f;
        this.height = 1.0f;
        this.rotation = 0.0f;
        this.origin = new Vector3(10);
        this.depth = 0;
        this.visible = true;
        this.interactive = true;
        this.active = true;
        this.fillColor = null;
        this.strokeColor = null;
        this.highlightColor = null;
        this.hoverColor = null;
        this.extraSpacing = 0.0f;
        this.title = "";
        this.subtitle = "";
        this.showBadge = false;
        this.compact = false;
        this.badgeAlpha = 255;
        this.lastBadgeAlpha = 255;
        this.relative = false;
        this.rect = new ScreenRect(10);
        this.dragging = false;
        this.enabled = false;
        this.clickable = false;
        this.focusable = false;
        this.selected = true;
        this.expanded = true;
        this.locked = false;
        this.pressed = false;
        this.childrenByName = null;
        this.updatables = null;
        this.drawables = null;
        this.layouts = null;
        this.effects = null;
        this.scale = 1.5f;
        this.children = new KeyedStore(2);
        this.parent = null;
        this.allDescendants = new SceneNode[0];
        this.sortedChildren = new SceneNode[0];
        this.cachedAllChildren = null;
        this.cachedFlatNodes = null;
        this.nodeList = null;
        this.sortDirty = true;
        this.parentsDirty = true;
        this.cachedWidth = 0.0f;
        this.cachedHeight = 0.0f;
        this.widthDirty = true;
        this.heightDirty = true;
        this.exitOnClose = false;
        this.label = "";
        // The new controller gets this node as its host.
        ConsentManager cc = new ConsentManager(1);
        cc.host = this;
        this.controller = cc;
    }

    public SceneNode(int i) {
        super(i);
    }
}
