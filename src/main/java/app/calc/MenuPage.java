/*
 * A menu page with two buttons that store the Units preference as 0 or 1 and then close the menu.
 * reset builds the layout. A button press reaches onEffectChanged under the name the button was
 * registered with; that method writes the setting, starts the close animation and lets the owner's
 * pages update. Several other hooks start the same close sequence. It runs only while this page is
 * on top of the page stack and the navigator is not already animating, and the sequence sets that
 * animating flag itself.
 */
package app.calc;

// Menu page for switching between metric and feet/inches units
public final class MenuPage
extends PageBase
{
   public final void startCloseAnimation()
   {
      // The navigator comes from the owner's first page, which must be a HomeMenuPage; owner must
      // be set.
      PageNavigator navigator = ((HomeMenuPage) (((java.util.ArrayList) owner.pages.items).get(0))).pageNavigator;
      // reset sets pageName to the text compared here, so the check passes only when this menu is
      // the current page.
      if (((PageBase) PageNavigator.pageStack().currentPage).pageName.equals("MenuButtonPage") && !navigator.animating)
      {
         ConsentManager controller = this.controller;
         int duration = 200;
         FadeAnim fadeAnim = new FadeAnim(10);
         fadeAnim.startAlpha = 255.0f;
         fadeAnim.endAlpha = 0.0f;
         fadeAnim.duration = duration;
         // Both animations wait for the navigator's own animation duration and then run together
         // for 200.
         fadeAnim.delay = navigator.animationDuration;
         // "acc" selects the eased-in curve in AppUtils.interpolate.
         fadeAnim.easing = "acc";
         // computeTimes reads delay and duration, so it must come after both are set.
         fadeAnim.computeTimes();
         controller.addListener("FadeAnim1", fadeAnim);
         ConsentManager controller2 = this.controller;

         // slides the menu down by 11% of the screen height
         ScrollOffset moveAnim = new ScrollOffset(10);
         moveAnim.minX = 0.0f;
         moveAnim.minY = 0.0f;
         float targetY = GameView.getDevice().input.pixelHeight * 0.11f;
         moveAnim.maxX = 0.0f;
         moveAnim.maxY = targetY;
         moveAnim.duration = duration;
         moveAnim.delay = navigator.animationDuration;
         moveAnim.easing = "lin";
         moveAnim.computeTimes();
         // Only the move animation's interpolator store receives the navigator and the name
         // CloseDeviceMenuAnimationEnded; the fade's store stays empty.
         moveAnim.interpolator.put(navigator, "CloseDeviceMenuAnimationEnded");

         controller2.addListener("MoveAnim1", moveAnim);
         // Setting the flag blocks repeat triggers from the other hooks until something clears it.
         navigator.animating = true;
      }
   }

   @Override
   public final void onEffectChanged(String effect)
   {
      // The effect names match those passed to addNamedChild in reset. 0 means metric and 1 means
      // feet and inches, the two values LengthLabel.setValue checks.
      if (effect.equals("Metric Button"))
      {
         AppUtils.putInt("Units", 0);
         startCloseAnimation();
         refreshSubviews();
         // owner is cleared only after startCloseAnimation and refreshSubviews, because both of
         // them read it.
         owner = null;
      }
      if (effect.equals("Imperial Button"))
      {
         AppUtils.putInt("Units", 1);
         startCloseAnimation();
         refreshSubviews();
         owner = null;
      }
   }

   /**
    * dispatchEffectChanged, dispatchChildKey, onAttach and onDispose all start the same close
    * sequence; dispatchChildDetach does nothing.
    */
   @Override
   public final void dispatchEffectChanged()
   { startCloseAnimation(); }

   public final void refreshSubviews()
   {
      if (owner == null)
      {
         return;
      }
      // Only pages that are BasePage instances get onAfterUpdate; all others are skipped.
      for (int i = 0; i < ((java.util.ArrayList) owner.pages.items).size(); i += 1)
      {
         SceneNode page = (SceneNode) ((java.util.ArrayList) owner.pages.items).get(i);
         if (owner != null)
         {
				if(page instanceof BasePage)
				{
					((BasePage) page).onAfterUpdate();
				}
         }
      }
   }

   @Override
   public final void dispatchChildKey(float x, float y)
   { startCloseAnimation(); }

   @Override
   public final void onAttach()
   { startCloseAnimation(); }

   @Override
   public final void dispatchChildDetach(float childY)
   { }

   @Override
   public final void onDispose()
   { startCloseAnimation(); }

   public MenuPage(int flags)
   {
      super(flags);
   }

   @Override
   public final void reset()
   {
      super.reset();
      this.pageName = "MenuButtonPage";

      // Row sizes 89, 0.25, 10.25 and 0.5 and column sizes 49.75, 0.5 and 49.75 each add up to
      // 100. The top row holds no widget, which leaves the buttons in the 10.25 row near the
      // bottom.
      GridWidget BlackGrid = UiFactory.createGrid("89,0.25,10.25,0.5", "49.75,0.5,49.75", false);
      {
         BlackGrid.setBorderColor(0, 255, 0, 255);
         BlackGrid.buildCells();
         {
            Button MetricButton = new Button(10);
            {
               MetricButton.setEnabled(true);
					MetricButton.vibrateOnHold = false;
               // The label text is empty; the visible caption comes from the TextElement below.
               UiFactory.setLabel(MetricButton, "", 10, "Roboto-Regular.otf", "centercenter");
               MetricButton.setTextColor(255, 255, 255);
               // Registers this page under "Metric Button", the name onEffectChanged compares
               // against.
               MetricButton.addNamedChild("Metric Button", this);
               MetricButton.setFillColor(0, 0, 0, 220);
               MetricButton.setStrokeColor(100, 100, 100, 200);

               FitLayer Fit2 = new FitLayer(10);
               {
                  Fit2.setScale(1.0f);
                  Fit2.alignment = "center";
                  Fit2.fitMode = "within";
                  SceneNode image2 = new SceneNode(10);
                  {
                     image2.title = "simplecalc_switchtometric.png";
                     image2.showBadge = true;
                  }
                  Fit2.addChild("Image", image2);
               }
               TextElement text4 = new TextElement(10);
               {
                  text4.setText("Switch to Metric");
                  text4.setFontSize(8);
                  text4.setFontName("Roboto-Regular.otf");
                  text4.setAlignment("centercenter");
                  text4.setAutoFit();
                  text4.setColor(255, 255, 255);
               }
               GridWidget Grid5 = new GridWidget(10);
               {
                  // The image takes the top 70 of the height and the caption the lower 30, in one
                  // column; setCellWidget takes the column first, then the row.
                  Grid5.setRowSizes("70,30");
                  Grid5.setColumnSizes("100");
                  Grid5.setClipChildren(false);
                  Grid5.setBorderColor(0, 255, 0, 255);
                  Grid5.buildCells();
                  Grid5.setCellWidget(0, 0, Fit2);
                  Grid5.setCellWidget(0, 1, text4);
               }
               MetricButton.addChild("Grid", Grid5);
            }
            Button ImperialButton = new Button(10);
            {
               ImperialButton.setEnabled(true);
					ImperialButton.vibrateOnHold = false;
               UiFactory.setLabel(ImperialButton, "", 10, "Roboto-Regular.otf", "centercenter");
               ImperialButton.setTextColor(255, 255, 255);
               ImperialButton.addNamedChild("Imperial Button", this);
               ImperialButton.setFillColor(0, 0, 0, 220);
               ImperialButton.setStrokeColor(100, 100, 100, 200);

               FitLayer Fit3 = new FitLayer(10);
               {
                  Fit3.setScale(1.0f);
                  Fit3.alignment = "center";
                  Fit3.fitMode = "within";
                  SceneNode image3 = new SceneNode(10);
                  {
                     image3.title = "simplecalc_switchtoimperial.png";
                     image3.showBadge = true;
                  }
                  Fit3.addChild("Image", image3);
               }
               TextElement text5 = new TextElement(10);
               {
                  text5.setText("Switch to Feet/Inches");
                  text5.setFontSize(8);
                  text5.setFontName("Roboto-Regular.otf");
                  text5.setAlignment("centercenter");
                  text5.setAutoFit();
                  text5.setColor(255, 255, 255);
               }
               GridWidget Grid6 = new GridWidget(10);
               {
                  Grid6.setRowSizes("70,30");
                  Grid6.setColumnSizes("100");
                  Grid6.setClipChildren(false);
                  Grid6.setBorderColor(0, 255, 0, 255);
                  Grid6.buildCells();
                  Grid6.setCellWidget(0, 0, Fit3);
                  Grid6.setCellWidget(0, 1, text5);
               }
               ImperialButton.addChild("Grid", Grid6);
            }

				SceneNode whitegrid4 = new SceneNode(10);
            {
               whitegrid4.setFillColor(92, 92, 92, 255);
            }

				SceneNode vline2 = new SceneNode(10);
            {
               vline2.setFillColor(30, 30, 30, 255);
            }

            SceneNode spacer4 = new SceneNode(10);
            {
               spacer4.setFillColor(0, 0, 0, 220);
            }
            // Row 1 gets a full-width line through a three-column span. Row 2 holds the metric
            // button, the thin divider and the imperial button. Row 3 gets a spanning strip below
            // them.
            BlackGrid.setCellWidget(0, 1, whitegrid4);
            BlackGrid.addSpan(0, 1, 3, 1);
            BlackGrid.setCellWidget(0, 2, MetricButton);
            BlackGrid.setCellWidget(1, 2, vline2);
            BlackGrid.addSpan(1, 2, 1, 1);
            BlackGrid.setCellWidget(2, 2, ImperialButton);
            BlackGrid.setCellWidget(0, 3, spacer4);
            BlackGrid.addSpan(0, 3, 3, 1);
         }
      }
      this.addChild("Grid", BlackGrid);
      this.enabled = true;
      this.clickable = true;
      this.focusable = false;
   }
}
