/*
 * Shows a short-lived message box. showMessage sets the text, shows the dialog, starts a 300-long
 * fade in and sets a timer three seconds ahead. update checks that timer every frame and, once the
 * deadline passes, starts a fade out. The fade out's completion string, FadeOutFinished, makes
 * onTextChanged hide the label, the border and the dialog. reset builds the centred grid and the
 * styled label that the other methods use.
 */
package app.calc;

public final class FadeDialog extends SceneNode {
   public ElapsedTimer pendingTimer;
   public GridWidget panel;
   public TextElement messageLabel;
   public ShadowBox border;

   public final void fadeOut(int duration) {
      if (this.visible) {
         ConsentManager controller = this.messageLabel.controller;
         FadeAnim anim = new FadeAnim(10);
         anim.startAlpha = 255.0F;
         anim.endAlpha = 0.0F;
         anim.duration = duration;
         anim.delay = 35;
         anim.easing = "lin";
         anim.computeTimes();
         // This completion string is the one onTextChanged matches, which is how the hide step
         // follows the end of the fade.
         anim.interpolator.put(this, "FadeOutFinished");
         controller.addListener("FadeAnim1", anim);
         // Clearing the timer stops update from starting another fade out on later frames.
         this.pendingTimer = null;
      }
   }

   public final void showMessage(String message) {
      this.messageLabel.setText(message);
      this.messageLabel.setVisible(true);
      this.border.setVisible(true);
      this.setVisible(true);
      ConsentManager controller = this.messageLabel.controller;
      FadeAnim anim = new FadeAnim(10);
      anim.startAlpha = 0.0F;
      anim.endAlpha = 255.0F;
      anim.duration = 300;
      anim.delay = 35;
      anim.easing = "lin";
      anim.computeTimes();
      controller.addListener("FadeAnim1", anim);
      // the message fades out again three seconds later
      ElapsedTimer timer = new ElapsedTimer(10);
      timer.lastTimestamp = System.currentTimeMillis() + 3000L;
      this.pendingTimer = timer;
   }

   @Override
   public final void onTextChanged(String semantic) {
      if (semantic.equals("FadeOutFinished")) {
         this.messageLabel.setVisible(false);
         this.border.setVisible(false);
         this.setVisible(false);
      }

   }

   @Override
   public final void update() {
      ElapsedTimer pendingTimer = this.pendingTimer;
      if (pendingTimer != null) {
         long currentTimeMillis = System.currentTimeMillis();
         long deadline = pendingTimer.lastTimestamp;
         if (currentTimeMillis >= deadline) {
            // The fade out uses the same duration of 300 as the fade in.
            this.fadeOut(300);
         }
      }

      super.update();
   }

   @Override
   public final void reset() {
      super.reset();
      float centerx = TitleBar.titleBarHeight() + 6.0F;
      // The three column widths always add up to 100. With titleBarHeight() returning 10 they are
      // 16.0, 7.0 and 77.0.
      this.panel = UiFactory.createGrid(centerx + ",7.0," + (100.0F - centerx - 7.0F), "5, 90, 5", false);
      this.panel.setBorderColor(0, 255, 0, 255);
      this.panel.buildCells();
      this.messageLabel = new TextElement(10);
      this.messageLabel.setText("Please enter required values");
      this.messageLabel.setFontSize(8.0F);
      this.messageLabel.setFontName("Roboto-Regular.otf");
      this.messageLabel.setAlignment("centercenter");
      this.messageLabel.setAutoFit();
      this.messageLabel.setColor(255, 255, 255);
      this.messageLabel.setFillColor(30, 30, 30, 220);
      this.border = new ShadowBox(10);
      this.border.raised = true;
      this.border.setColor(255, 255, 255, 200);
      this.messageLabel.addChild("MessageBorder", this.border);
      this.panel.setCellWidget(1, 1, this.messageLabel);
      this.addChild("Grid", this.panel);
      // The dialog stays hidden until showMessage is called.
      this.setVisible(false);
      this.pendingTimer = null;
   }

   public FadeDialog(int kind) {
      super(kind);
   }
}
