/*
 * Drives page transitions on a stack-based page manager. It starts fade, rotate and slide
 * animations on pages, registers itself under a named end event, and in onTextChanged pops pages,
 * hides them or clears the animating flag when those events arrive. The stack is reached through
 * static helpers that look up the "Pages" entry of the renderer's main page. The code treats index
 * 0 as the home page, index 1 as a menu page and index 2 as a calculator page. Each transition
 * method sets animating when it starts, and it is cleared by the matching end handler.
 */
package app.calc;

import java.util.ArrayList;

public final class PageNavigator extends SceneNode {
    /**
     * True from the start of a transition until its end handler runs. fadeToNumberpad and
     * animateCalculatorOpen do nothing while it is true, so a second call cannot start a second
     * animation on the same pages.
     */
    public boolean animating;
    public boolean closing;
    public boolean visible2;
    /**
     * Delay given to every animation this class creates; reset sets it to 10.
     */
    public int animationDuration;

    public PageNavigator(int variant) {
        super(variant);
    }

   /**
    * Looks up "Pages" in the main page's children entries and casts it. Every helper and
    * transition goes through this call, so the stack is looked up again on each use rather than
    * held in a field.
    */
   public static PageManager pageStack() {
      return (PageManager)GameView.getDevice().renderer.mainPage.children.entries.get("Pages");
   }

   public static CalculatorPage currentCalculatorPage() {
      // Returns the page at index 2 only when the stack holds at least three pages and that page's
      // label is "CalculatorScreen". Otherwise it returns a new CalculatorPage that is not on the
      // stack, so callers never get null. With two pages, for example, a fresh page comes back.
      return ((ArrayList)pageStack().pages.items).size() < 3 ? new CalculatorPage(10) : (((PageBase)((ArrayList)pageStack().pages.items).get(2)).pageName.equals("CalculatorScreen") ? (CalculatorPage)((ArrayList)pageStack().pages.items).get(2) : new CalculatorPage(10));
   }

   /**
    * Casts index 0 to HomeMenuPage; on an empty stack, ArrayList.get throws
    * IndexOutOfBoundsException.
    */
   public static HomeMenuPage firstPage() {
      return (HomeMenuPage)((ArrayList)pageStack().pages.items).get(0);
   }

   public static MainPage appState() {
      return GameView.getDevice().renderer.mainPage;
   }

   /**
    * Closes the numberpad, but only while it is the current page and nothing is animating. The
    * page fades from 255 to 0 over 400, while the numberpad fades and rotates away over 200, all
    * after the same delay. The rotation's end is registered as HideNumberpadAnimationEnded, which
    * hides the top page. The longer page fade is registered as CloseNumberpadAnimationEnded, which
    * pops two pages. With a delay of 10, the hide comes at 210 and the pops at 410.
    */
   public final void fadeToNumberpad(SceneNode page, NumberpadPage numberpad) {
      if(((PageBase)pageStack().currentPage).pageName.equals("NumberpadPage")) {
         if(!this.animating) {
            FadeAnim pageFade = new FadeAnim(10);
            pageFade.startAlpha = 255.0F;
            pageFade.endAlpha = 0.0F;
            pageFade.duration = 400;
            pageFade.delay = this.animationDuration;
            pageFade.easing = "lin";
            pageFade.computeTimes();
            pageFade.interpolator.put(this, "CloseNumberpadAnimationEnded");
            page.controller.addListener("FadeAnim1", pageFade);
            FadeAnim numberpadFade = new FadeAnim(10);
            numberpadFade.startAlpha = 255.0F;
            numberpadFade.endAlpha = 0.0F;
            numberpadFade.duration = 200;
            numberpadFade.delay = this.animationDuration;
            numberpadFade.easing = "lin";
            numberpadFade.computeTimes();
            numberpad.controller.addListener("FadeAnim2", numberpadFade);
            RotateAnim rotate = new RotateAnim(10);
            rotate.fromX = 0.0F;
            rotate.fromY = 0.0F;
            rotate.fromZ = 0.0F;
            rotate.toX = 0.0F;
            rotate.toY = 5.75F;
            rotate.toZ = 0.0F;
            rotate.duration = 200;
            rotate.delay = this.animationDuration;
            rotate.easing = "acc";
            rotate.computeTimes();
            rotate.interpolator.put(this, "HideNumberpadAnimationEnded");
            numberpad.controller.addListener("RotateAnim2", rotate);
            this.animating = true;
         }
      }
   }

   /**
    * Opens the numberpad unless it is already the current page; unlike the close path, it does not
    * check animating. The page is placed first and the numberpad second, and
    * CloseNumberpadAnimationEnded later pops two pages to undo both. Both fade from 0 to 255, and
    * the numberpad turns from -5.75 to 0 on Y.
    */
   public final void openNumberpad(SceneNode page, NumberpadPage numberpad) {
      if(!((PageBase)pageStack().currentPage).pageName.equals("NumberpadPage")) {
         pageStack().replacePage(page);
         pageStack().replacePage(numberpad);
         FadeAnim pageFade = new FadeAnim(10);
         pageFade.startAlpha = 0.0F;
         pageFade.endAlpha = 255.0F;
         pageFade.duration = 400;
         pageFade.delay = this.animationDuration;
         pageFade.easing = "lin";
         pageFade.computeTimes();
         page.controller.addListener("FadeAnim1", pageFade);
         FadeAnim numberpadFade = new FadeAnim(10);
         numberpadFade.startAlpha = 0.0F;
         numberpadFade.endAlpha = 255.0F;
         numberpadFade.duration = 200;
         numberpadFade.delay = this.animationDuration;
         numberpadFade.easing = "accOld";
         numberpadFade.computeTimes();
         numberpad.controller.addListener("FadeAnim2", numberpadFade);
         RotateAnim rotate = new RotateAnim(10);
         rotate.fromX = 0.0F;
         rotate.fromY = -5.75F;
         rotate.fromZ = 0.0F;
         rotate.toX = 0.0F;
         rotate.toY = 0.0F;
         rotate.toZ = 0.0F;
         rotate.duration = 200;
         rotate.delay = this.animationDuration;
         rotate.easing = "dec";
         rotate.computeTimes();
         // Only the rotation reports its end; OpenNumberpadAnimationEnded clears animating.
         rotate.interpolator.put(this, "OpenNumberpadAnimationEnded");
         numberpad.controller.addListener("RotateAnim1", rotate);
         this.animating = true;
      }
   }

   /**
    * Fades the page and the menu from 255 to 0 over 200 and turns the menu from 0 to 5.75 on Y,
    * the same motion as fadeToNumberpad. It checks neither the current page nor animating. The
    * rotation's end, CloseMenuAnimationEnded, pops two pages.
    */
   public final void fadeIntoPage(SceneNode page, OptionsMenu menu) {
      FadeAnim pageFade = new FadeAnim(10);
      pageFade.startAlpha = 255.0F;
      pageFade.endAlpha = 0.0F;
      pageFade.duration = 200;
      pageFade.delay = this.animationDuration;
      pageFade.easing = "lin";
      pageFade.computeTimes();
      page.controller.addListener("FadeAnim1", pageFade);
      FadeAnim menuFade = new FadeAnim(10);
      menuFade.startAlpha = 255.0F;
      menuFade.endAlpha = 0.0F;
      menuFade.duration = 200;
      menuFade.delay = this.animationDuration;
      menuFade.easing = "lin";
      menuFade.computeTimes();
      menu.controller.addListener("FadeAnim2", menuFade);
      RotateAnim rotate = new RotateAnim(10);
      rotate.fromX = 0.0F;
      rotate.fromY = 0.0F;
      rotate.fromZ = 0.0F;
      rotate.toX = 0.0F;
      rotate.toY = 5.75F;
      rotate.toZ = 0.0F;
      rotate.duration = 200;
      rotate.delay = this.animationDuration;
      rotate.easing = "acc";
      rotate.computeTimes();
      rotate.interpolator.put(this, "CloseMenuAnimationEnded");
      menu.controller.addListener("RotateAnim2", rotate);
      this.animating = true;
   }

   /**
    * Closes a calculator or settings page back onto the page below. It proceeds only when the
    * current page is named CalculatorScreen or DefaultSettingsPage and nothing is animating. It
    * first makes the page that will be uncovered visible, then either pops at once or starts a
    * slide.
    */
   public final void animateCalculatorOpen(BasePage calculatorPage) {
      if(((PageBase)pageStack().currentPage).pageName.equals("CalculatorScreen") || ((PageBase)pageStack().currentPage).pageName.equals("DefaultSettingsPage")) {
         if(!this.animating) {
            // In a three-page stack, index 1 is the page the calculator sits on.
            if(((ArrayList)pageStack().pages.items).size() == 3) {
               ((BasePage)((ArrayList)pageStack().pages.items).get(1)).setVisible(true);
            }

            // In a two-page stack, the home page reappears, and the title bar's back button is
            // hidden if it was showing.
            if(((ArrayList)pageStack().pages.items).size() == 2) {
               ((HomeMenuPage)((ArrayList)pageStack().pages.items).get(0)).setVisible(true);
               Button keypad = appState().titleBar.backButton;
               if(keypad.visible) {
                  keypad.setVisible(false);
               }
            }

            // With PageAnimations set to 0 the slide is skipped and finishCalculatorClose pops the
            // page immediately.
            if(AppUtils.getInt("PageAnimations") == 0) {
               this.finishCalculatorClose();
            } else {
               // The previous page's offset spans -width to 0 on X, and the calculator's spans 0
               // to width. On a 1080-pixel-wide screen that is -1080 to 0 and 0 to 1080. The code
               // reads index size-2, so it needs at least two pages on the stack.
               float width = GameView.getDevice().input.pixelWidth * 1.0F;
               SceneNode previousPage = (SceneNode)((ArrayList)pageStack().pages.items).get(((ArrayList)pageStack().pages.items).size() - 2);
               ScrollOffset previousMove = new ScrollOffset(10);
               previousMove.minX = -width * 1.0F;
               previousMove.minY = 0.0F;
               previousMove.maxX = 0.0F;
               previousMove.maxY = 0.0F;
               previousMove.duration = 200;
               previousMove.delay = this.animationDuration;
               previousMove.easing = "dec";
               previousMove.computeTimes();
               previousPage.controller.addListener("MoveAnim1", previousMove);
               ScrollOffset calculatorMove = new ScrollOffset(10);
               calculatorMove.minX = 0.0F;
               calculatorMove.minY = 0.0F;
               calculatorMove.maxX = width * 1.0F;
               calculatorMove.maxY = 0.0F;
               calculatorMove.duration = 200;
               calculatorMove.delay = this.animationDuration;
               calculatorMove.easing = "dec";
               calculatorMove.computeTimes();
               // Only the calculator's slide reports its end; CloseCalculatorAnimationEnded runs
               // finishCalculatorClose, which clears animating.
               calculatorMove.interpolator.put(this, "CloseCalculatorAnimationEnded");
               calculatorPage.controller.addListener("MoveAnim2", calculatorMove);
               // Keep the closing calculator drawn above the page it slides back to
               calculatorPage.setDepth(previousPage.depth - 1);
               this.animating = true;
            }
         }
      }
   }

   public final void finishCalculatorClose() {
      this.animating = false;
      // Textures are released before popPage because currentCalculatorPage reads index 2, which
      // popping the calculator removes. When no calculator page is at index 2, the item names come
      // from a fresh page instead.
      GameView.getDevice().textureCache.releaseTextures(currentCalculatorPage().getItemNames());
      // Puts the app title back in the title bar.
      appState().titleBar.titleLabel.setText("Construction Calc Pro");
      pageStack().popPage();
   }

   public final void closeSubMenu() {
      this.animating = false;
      // Same order as finishCalculatorClose: the names of the page at index 1 are read before
      // popping. With fewer than two pages, a fresh MenuScreen supplies the names.
      GameView.getDevice().textureCache.releaseTextures((((ArrayList)pageStack().pages.items).size() < 2?new MenuScreen(10):(MenuScreen)((ArrayList)pageStack().pages.items).get(1)).getItemNames());
      if(((PageBase)pageStack().currentPage).pageName.equals("SubMenuPage")) {
         MenuScreen subMenu = (MenuScreen)pageStack().currentPage;
      }

      // Pops only the top page.
      pageStack().popPage();
   }

   /**
    * Dispatches end-of-animation event names. The Hide events only hide the top page and leave
    * animating set; the pops wait for the matching Close event. Names not listed here do nothing.
    */
   @Override
   public final void onTextChanged(String event) {
      if(event.equals("HideNumberpadAnimationEnded")) {
         ((SceneNode)((ArrayList)pageStack().pages.items).get(((ArrayList)pageStack().pages.items).size() - 1)).setVisible(false);
      } else if(event.equals("HideDialogPageAnimationEnded")) {
         ((SceneNode)((ArrayList)pageStack().pages.items).get(((ArrayList)pageStack().pages.items).size() - 1)).setVisible(false);
      } else {
         BasePage page;
         // Submenu opened: hides the home page beneath it and runs first-time setup on the page at
         // index 1, at most once per page.
         if(event.equals("OpenSubMenuAnimationEnded")) {
            this.animating = false;
            ((HomeMenuPage)((ArrayList)pageStack().pages.items).get(0)).setVisible(false);
            if(((ArrayList)pageStack().pages.items).size() > 1) {
               page = (BasePage)((ArrayList)pageStack().pages.items).get(1);
               // The dirty check lets onFirstOpen add a page's calculators only the first time it
               // opens.
               if(!page.dirty) {
                  page.onFirstOpen();
               }
            }

            GameView.getDevice().requestRender();
         } else if(event.equals("OpenCalculatorAnimationEnded")) {
            this.animating = false;
            ((BasePage)((ArrayList)pageStack().pages.items).get(1)).setVisible(false);
            GameView.getDevice().requestRender();
         } else if(event.equals("OpenNumberpadAnimationEnded")) {
            this.animating = false;
            GameView.getDevice().requestRender();
         } else if(event.equals("OpenDialogPageAnimationEnded")) {
            this.animating = false;
            GameView.getDevice().requestRender();
         } else if(event.equals("OpenMenuAnimationEnded")) {
            this.animating = false;
            GameView.getDevice().requestRender();
         } else if(event.equals("OpenDeviceMenuAnimationEnded")) {
            this.animating = false;
            GameView.getDevice().requestRender();
         } else {
            if(event.equals("CloseSubMenuAnimationEnded")) {
               this.closeSubMenu();
               GameView.getDevice().requestRender();
               return;
            }

            if(event.equals("CloseCalculatorAnimationEnded")) {
               this.finishCalculatorClose();
               GameView.getDevice().requestRender();
            } else if(event.equals("CloseNumberpadAnimationEnded")) {
               // Numberpad, dialog and menu closes each pop two pages, undoing the pair placed
               // when they opened.
               this.animating = false;
               pageStack().popPage();
               pageStack().popPage();
               GameView.getDevice().requestRender();
            } else if(event.equals("CloseDialogPageAnimationEnded")) {
               this.animating = false;
               pageStack().popPage();
               pageStack().popPage();
               GameView.getDevice().requestRender();
            } else if(event.equals("CloseMenuAnimationEnded")) {
               this.animating = false;
               pageStack().popPage();
               pageStack().popPage();
               GameView.getDevice().requestRender();
            } else if(event.equals("CloseDeviceMenuAnimationEnded")) {
               this.animating = false;
               pageStack().popPage();
               GameView.getDevice().requestRender();
            }

            return;
         }
      }

   }

   @Override
   public final void reset() {
      // After the superclass reset, clears both flags and restores the animation delay to 10.
      super.reset();
      this.animating = false;
      this.closing = false;
      this.animationDuration = 10;
   }
}
