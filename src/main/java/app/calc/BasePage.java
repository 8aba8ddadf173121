/*
 * Base class for calculator pages. It keeps references to a dialog page, an options menu, an input
 * handler and a screen, and its setters push each one down the tree of child pages held in
 * children2. Each update takes at most one queued action string and dispatches it to onAction,
 * then counts visible frames before the base update runs. reset rebuilds the lists and a dimming
 * overlay. isTouchable always answers true, and when the navigator is idle it also opens a menu
 * page with a fade and slide-in animation.
 */
package app.calc;

import java.util.ArrayList;

public abstract class BasePage extends PageBase {
    public DialogPage dialogPage;
    public OptionsMenu optionsMenu;
    public NumberpadPage inputHandler;
    public ValueList pageItems;
    public PageManager screen;
    /**
     * Counts update calls made while visible; reset sets it back to 0.
     */
    public int frameCount;
    public SceneNode overlay;
    /**
     * Queue of action strings; update consumes the last entry, so actions run newest first.
     */
    public ValueList pendingActions;
    /**
     * Child pages; every entry must be a BasePage because the setters cast each one before
     * recursing.
     */
    public ValueList children2;
    /**
     * Set true by onFirstOpen and false by reset.
     */
    public boolean dirty;
    public void onOpen() {}

    public void onAction(String action) {

    }

    /**
     * Copies each pageItems entry through getString into an array sized from the current count; an
     * empty list gives an empty array.
     */
    public final String[] getItemNames() {
        ValueList list = this.pageItems;

        ArrayList items = (ArrayList) list.items;
        int count = items.size();
        String[] storedValues = new String[count];
        for (int i = 0; i < ((ArrayList)list.items).size(); i++) {
            String stored = list.getString(i);
            storedValues[i] = stored;
        }
        return storedValues;
    }

    public void onFirstOpen() {
        this.dirty = true;
    }

    public void onAfterUpdate() {}

    /**
     * Assigns the field and then repeats the call on every child, so the whole subtree ends up
     * sharing one dialog page; a child that is not a BasePage throws ClassCastException.
     */
    public final void setDialogPage(DialogPage dialogPage) {
        this.dialogPage = dialogPage;

        for (int i = 0; i < ((ArrayList)this.children2.items).size(); i++) {
            PageBase comp = ((ArrayList<PageBase>)this.children2.items).get(i);
            ((BasePage)comp).setDialogPage(this.dialogPage);
        }
    }

    public final void setInputHandler(NumberpadPage inputHandler) {
        this.inputHandler = inputHandler;

        for (int i = 0; i < ((ArrayList)this.children2.items).size(); i++) {
            PageBase comp = ((ArrayList<PageBase>)this.children2.items).get(i);
            ((BasePage)comp).setInputHandler(this.inputHandler);
        }
    }

    public final void setOptionsMenu(OptionsMenu optionsMenu) {
        this.optionsMenu = optionsMenu;

        for (int i = 0; i < ((ArrayList)this.children2.items).size(); i++) {
            PageBase comp = ((ArrayList<PageBase>)this.children2.items).get(i);
            ((BasePage)comp).setOptionsMenu(this.optionsMenu);
        }
    }

    /**
     * Same recursive propagation as the other setters, but it returns this so the call can be
     * chained.
     */
    public PageBase setScreen(PageManager screen) {
        this.screen = screen;

        for (int i = 0; i < ((ArrayList)this.children2.items).size(); i++) {
            PageBase comp = ((ArrayList<PageBase>)this.children2.items).get(i);
            ((BasePage)comp).setScreen(this.screen);
        }
        return this;
    }

    @Override
    public void update() {
        // handle the most recently queued action
        if (((ArrayList)this.pendingActions.items).size() > 0) {
            ArrayList pending = (ArrayList)this.pendingActions.items;
            int size = pending.size() - 1;
            // Only one action per frame: with pending ["a", "b"], this call dispatches "b" and the
            // next call dispatches "a".
            onAction((String) pending.remove(size));
        }

        if (this.visible) {
            this.frameCount++;
        }

        super.update();
    }

    @Override
    public void reset() {
        // The base reset runs first, so the values below override its defaults; the new lists drop
        // any previous children and pending actions.
        super.reset();
        // isTouchable compares the current page's pageName against "MenuButtonPage", so this value
        // matters.
        this.pageName = "SimpleCalculatorPage";

        this.dirty = false;
        this.pageItems = new ValueList(1);
        this.label = "-";
        this.enabled = true;
        this.clickable = true;
        this.scale = 10.0f;
        this.children2 = new ValueList(1);
        this.frameCount = 0;
        this.pendingActions = new ValueList(1);

        // Black fill at alpha 200 of 255 gives a mostly opaque shade that is enabled and
        // clickable.
        this.overlay = new SceneNode(10);
        this.overlay.setFillColor(0, 0, 0, 200);
        this.overlay.enabled = true;
        this.overlay.clickable = true;
        this.overlay.scale = 10.0f;
    }

    /**
     * Always returns true. As a side effect, when the current page is not the menu button page and
     * the navigator is idle, it swaps in a new MenuPage and animates it in.
     */
    @Override
    public boolean isTouchable() {
        // The menu page is built on every call, even when the branch below does not use it.
        MenuPage page = new MenuPage(10);
        page.owner = this.screen;

        PageNavigator controller = PageNavigator.firstPage().pageNavigator;

        String string = ((PageBase) PageNavigator.pageStack().currentPage).pageName;

        // Opens the menu only when the top of the page stack is not the menu button page and no
        // navigator animation is running.
        if (!string.equals("MenuButtonPage") && !controller.animating) {
            PageNavigator.pageStack().replacePage(page);

            ConsentManager ctrl1 = page.controller;
            FadeAnim anim = new FadeAnim(10);
            anim.startAlpha = 0.0f;
            anim.endAlpha = 255.0f;
            anim.duration = 200;
            // Both animations wait for the navigator's animation duration before they start.
            anim.delay = controller.animationDuration;
            anim.easing = "decOld";
            anim.computeTimes();

            String name = "FadeAnim1";
            ctrl1.addListener(
                    name,
                    anim
            );

            ctrl1 = page.controller;
            ScrollOffset moveAnim = new ScrollOffset(10);
            // The slide starts 11% of the screen height below its rest position: at 1000 px it
            // moves from y 110 to 0 over 200 ms.
            float offsetY = GameView.getDevice().input.pixelHeight * 0.11f;
            moveAnim.minX = 0.0f;
            moveAnim.minY = offsetY;
            moveAnim.maxX = 0.0f;
            moveAnim.maxY = 0.0f;

            moveAnim.duration = 200;
            moveAnim.delay = controller.animationDuration;
            moveAnim.easing = "lin";
            moveAnim.computeTimes();

            // Pairs the navigator with the event name OpenDeviceMenuAnimationEnded on the move
            // animation.
            moveAnim.interpolator.put(controller, "OpenDeviceMenuAnimationEnded");
            String eventName = "MoveAnim1";
            ctrl1.addListener(
                    eventName,
                    moveAnim
            );

            // While this flag stays set, later calls skip the menu-opening branch.
            controller.animating = true;
        }

        return true;
    }

    public BasePage(int depth) {
        super(depth);
    }
}
