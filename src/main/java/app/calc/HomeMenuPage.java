/*
 * Runs the app's home menu. update builds it one step per frame: it adds one button per frame from
 * frame 0 to 12, then at frame 30 fills pageList with one page per button index and gives each
 * page a shared input handler, options menu and dialog. onAction parses a button's action string
 * as an index into pageList, pushes that page on the page stack, and slides the current page out
 * while the new one slides in. reset writes default settings on first run and creates a fresh
 * PageNavigator with an animation duration.
 */
package app.calc;

import java.util.ArrayList;

public final class HomeMenuPage
    extends MenuScreen
{

    /**
     * BackButton returns at once. Any other action is read as an integer: 0 opens the store page,
     * and 1 up to the last pageList index opens that page.
     */
    @Override
    public void onAction(String action) {
        if (action.equals("BackButton"))
            return;
        int in = AppUtils.parseIntOrZero(action);
        if(in==0){
            // The app object is cast to ValueList and used only when non-null, to start the store
            // listing.
            ValueList market = (ValueList) PageNavigator.appState().navigator.app;
            if (market != null)
                market.openMarketPage();
        }
        // The size check skips any index that pageList does not yet hold, as happens before frame
        // 30 adds the pages.
        if(in > 0 && in < ((ArrayList)pageList.items).size()){
            BasePage p = (BasePage)((ArrayList)pageList.items).get(in);
            // The shared handler, options menu and screen are set again before onOpen, so the page
            // has them when it opens.
            p.setInputHandler(inputHandler);
            p.setOptionsMenu(optionsMenu);
            p.setScreen(screen);
            p.onOpen();
            PageNavigator pn = PageNavigator.firstPage().pageNavigator;
            // The push and slide run unless the current page is named SubMenuPage. The home page's
            // own name, set in reset, always passes.
            if(!((PageBase) PageNavigator.pageStack().currentPage).pageName.equals("SubMenuPage") || ((PageBase) PageNavigator.pageStack().currentPage).pageName.equals("SimpleCalculatorHomePage")) {
                SceneNode curPage = PageNavigator.pageStack().currentPage;
                PageNavigator.pageStack().pushPage(p);
                if (!PageNavigator.appState().titleBar.backButton.visible)
                    PageNavigator.appState().titleBar.backButton.setVisible(true);
                int animationDuration = pn.animationDuration;
                // Slide distance is the full screen width in pixels. For a width of 1080, the old
                // page moves from 0 to -1080 and the new one from 1080 to 0.
                float repeat = ((float) 1) * 1.0F * GameView.getDevice().input.pixelWidth;
                boolean c = AppUtils.getInt("PageAnimations") != 0;
                int delay = 0;
                // With PageAnimations at 0, distance and duration are zero, so the switch is
                // immediate; otherwise both slides run for 200.
                if (!c) {
                    repeat = 0;
                    animationDuration = 0;
                } else {
                    delay = 200;
                }
                // slide the current page out to the left
                ScrollOffset sc0 = new ScrollOffset(10);
                sc0.minX=(0);
                sc0.minY=(0);
                sc0.maxX= (-repeat*1.0F);
                sc0.maxY=(0);
                // The delay field takes the navigator's animationDuration, and the duration field
                // takes the 200 or 0 chosen above.
                sc0.delay=(animationDuration);
                sc0.duration= (delay);
                sc0.easing="dec";
                sc0.computeTimes();
                curPage.controller.addListener("MoveAnim1", sc0);

                // slide the new page in from the right
                ScrollOffset sc = new ScrollOffset(10);
                sc.minX= (repeat*1.0F);
                sc.minY=(0);
                sc.maxX= (0);
                sc.maxY=(0);
                sc.delay=(animationDuration);
                sc.duration= (delay);
                sc.easing="dec";
                sc.computeTimes();
                // Registers pn under the key OpenSubMenuAnimationEnded on the incoming slide's
                // interpolator; this is the only slide that gets such an entry.
                sc.interpolator.put(pn,"OpenSubMenuAnimationEnded");
                p.controller.addListener("MoveAnim2", sc);

                pn.animating = true;
            }
        }
    }

    /**
     * Returning false keeps the home menu from being dragged.
     */
    @Override
    public boolean isDraggable()
    {
        return false;
    }

    @Override
    public PageBase setScreen(PageManager pageMan) {
        super.setScreen(pageMan);
        return this;
    }

    @Override
    public void onEffectChanged(String effect)
    {
        super.onEffectChanged(effect);
    }

    @Override
    public void update()
    {
        // the menu is built step by step over the first frames
        if(frameCount ==0) {
            setupContent();
        }
        // Frame 0 also adds the upgrade button and sets the first row's grid background and badge.
        // Frames 1 to 12 each add one button whose action string equals its index in pageList.
        if (frameCount == 0)
        {
            addButton("icon_homemenu_upgrade.png", "Pro version (removes adverts)", "0", 0, this);
            ((GridWidget)(((FadeButton)((ArrayList)rowNodes.items).get(0)).children.entries.get("Grid"))).title = "simplecalc_background_blue.png";
            ((GridWidget)(((FadeButton)((ArrayList)rowNodes.items).get(0)).children.entries.get("Grid"))).showBadge = true;

        }
        if (frameCount == 1)
            addButton("icon_homemenu_backfill.png", "Excavation & Backfill", "1", 1, this);
        if (frameCount == 2)
            addButton("icon_homemenu_concreteround.png", "Concrete & Paving", "2", 2, this);
        if (frameCount == 3)
            addButton("icon_homemenu_rebarweight.png", "Rebar", "3", 3, this);
        if (frameCount == 4)
            addButton("icon_homemenu_roofing.png", "Framing & Roofing", "4", 4, this);
        if (frameCount == 5)
            addButton("icon_homemenu_riserunangle.png", "Roof Area & Angle", "5", 5, this);
        if (frameCount == 6)
            addButton("icon_homemenu_drywall.png", "Interiors & Finishes", "6", 6, this);
        if (frameCount == 7)
            addButton("icon_homemenu_balusters.png", "Stairs & Balusters", "7", 7, this);
        if (frameCount == 8)
            addButton("icon_homemenu_brickblock.png", "Other", "8", 8, this);
        if (frameCount == 9)
            addButton("icon_homemenu_acreage.png", "Feet/in Math", "9", 9, this);
        if (frameCount == 10)
            addButton("icon_homemenu_cube.png", "Area & Volume", "10", 10, this);
        if (frameCount == 11)
            addButton("icon_homemenu_calculator.png", "Conversions", "11", 11, this);
        if (frameCount == 12)
            addButton("icon_homemenu_settings.png", "Settings", "12", 12, this);
        if (frameCount == 30)
        {
            // The null at index 0 stands in the upgrade button's slot, so pageList index n is the
            // page for action n: indices 1 to 11 hold DiagramMenuPage and 12 holds SettingsPage.
            pageList.addString(null);
            pageList.addItem(new DiagramMenuPage(2));
            pageList.addItem(new DiagramMenuPage(1));
            pageList.addItem(new DiagramMenuPage(7));
            pageList.addItem(new DiagramMenuPage(4));
            pageList.addItem(new DiagramMenuPage(8));
            pageList.addItem(new DiagramMenuPage(5));
            pageList.addItem(new DiagramMenuPage(9));
            pageList.addItem(new DiagramMenuPage(6));
            pageList.addItem(new DiagramMenuPage(3));
            pageList.addItem(new DiagramMenuPage(0));
            pageList.addItem(new DiagramMenuPage(10));
            pageList.addItem(new SettingsPage(10));
            // One input handler, options menu and dialog are shared by every page below.
            inputHandler = new NumberpadPage(10);
            optionsMenu = new OptionsMenu(10);
            dialog = (new DialogPage(10));
            dialog.okListener = this;
            // The loop starts at 1 and skips nulls, so the placeholder at index 0 gets no setup.
            for(int i =1;i<((ArrayList)pageList.items).size();i++){
                if(((ArrayList)pageList.items).get(i)!=null) {
                    BasePage p = (BasePage) ((ArrayList)pageList.items).get(i);
                    p.setScreen(screen);
                    p.setInputHandler(inputHandler);
                    p.setOptionsMenu(optionsMenu);
                    p.setDialogPage(dialog);
                }
            }

        }
        if (frameCount == 30)
        {
            // Sound is switched on only when ButtonSounds is exactly 1.
            boolean b = AppUtils.getInt("ButtonSounds") == 1;
            GameView.getDevice().sound.musicEnabled = b;
        }
        // Frame 125 applies the stored PowerSave choice, replacing the off state that reset sets.
        if (frameCount == 125)
            if (AppUtils.getInt("PowerSave") == 1)
                GameView.getDevice().timers.setPowerSave(true);
            else
                GameView.getDevice().timers.setPowerSave(false);
        super.update();
    }

    @Override
    public void onSetupContent()
    {
        // Adds thirteen rows, one per button from frame 0 to 12, each pixelScale tall. The first
        // row's height is then set to zero.
        for(int i=0;i<13;i++){
            rowHeights.addFloat(AppUtils.pixelScale()*1);
            rowNodes.addItem(new SceneNode(10));
        }
        rowHeights.setFloat(0, 0.0F);
    }

    @Override
    public void reset()
    {
        super.reset();
        pageName ="SimpleCalculatorHomePage";
        visible2=false;
        setBounds(0, 0, 0, 0);
        // Defaults are written only on the first run; the DefaultOptionsSet flag keeps later
        // resets from overwriting the user's choices.
        if (!AppUtils.getBoolean("DefaultOptionsSet"))
        {
            AppUtils.putBoolean("DefaultOptionsSet", true);
            AppUtils.putInt("Units", 1);
            AppUtils.putInt("AngleMode", 0);
            AppUtils.putInt("DecimalPlaces", 3);
            AppUtils.putInt("ButtonSounds", 1);
            AppUtils.putInt("PageAnimations", 1);
            AppUtils.putInt("PowerSave", 1);
            AppUtils.putBoolean("ReviewRequestShown", false);
            AppUtils.putInt("Brightness", 2);
        }
        pageNavigator = new PageNavigator(10);
        GameView.getDevice().timers.setPowerSave(false);
        pageNavigator.visible2 = true;
        pageNavigator.animationDuration= 35;
    }

    public PageNavigator pageNavigator;

    public HomeMenuPage(int size)
    {
        super(size);
    }
}
