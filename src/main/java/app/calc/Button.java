/*
 * A touchable text element that draws its fill, badges, pressed-state stroke and a cached text
 * sprite on each update, and turns a press held past half a second into a vibration plus calls to
 * its registered hold listeners. dispatchChildKey stamps the press time and dispatchChildReset
 * clears it; update reads that time to keep frames coming and calls fireHold, which acts on it. A
 * vibration from a hold sets holdVibrated, so the following effect change skips its click sound
 * once.
 */
package app.calc;

import android.os.Vibrator;

import com.lightraystudio.constructioncalc.App;

import java.util.ArrayList;

public class Button extends TextElement {

   public boolean clickSoundEnabled;
   public boolean vibrateOnHold;
   public long touchStartMillis;
   public boolean holdFired;
   public boolean holdVibrated;
   public KeyedStore holdListeners;
   public int floatingMode;

   @Override
   public void update() {
      // A zero start time means no press is active; while a press is under one second old and the
      // hold has not fired, a new frame is requested so fireHold is checked again even when
      // nothing else changes.
      if (this.touchStartMillis != 0L && System.currentTimeMillis() - this.touchStartMillis < 1000L && !this.holdFired) {
         GameView.getDevice().requestRender();
      }
      // exitOnClose is checked before the visibility test, so the activity is finished on the
      // first update after it is set, even for a hidden button.
      if (this.exitOnClose) {
         App app = GameView.getDevice().app;
         app.exitRequested = true;
         app.finish();
      }
      this.controller.updateListeners();
      // Invisible or zero-size buttons skip hold checks and all drawing, so a hidden button never
      // fires its hold listeners.
      if (this.visible && this.width != 0.0F && this.height != 0.0F) {
         this.updateTransform();
         this.fireHold();
         if (this.fillColor != null) {
            this.queueDraw(this.posX, this.posY, this.width, this.height, this.fillColor.getInt(0), this.fillColor.getInt(1), this.fillColor.getInt(2), this.fillColor.getInt(3));
         }
         if (this.showBadge) {
            this.drawBadge(this.posX, this.posY, this.width, this.height, this.title, this.badgeAlpha);
         }
         // While locked, which is also the state fireHold requires, the stroke color is drawn over
         // the fill and, for compact buttons, the subtitle is drawn as a second badge.
         if (this.locked) {
            if (this.strokeColor != null) {
               this.queueDraw(this.posX, this.posY, this.width, this.height, this.strokeColor.getInt(0), this.strokeColor.getInt(1), this.strokeColor.getInt(2), this.strokeColor.getInt(3));
            }
            if (this.compact) {
               this.drawBadge(this.posX, this.posY, this.width, this.height, this.subtitle, this.lastBadgeAlpha);
            }
         }
         ResultPage renderer = GameView.getDevice().renderer;
         // A texture made for an older GL context has to be rebuilt
         if (this.cachedSprite != null && this.cachedSprite.contextVersion != GameView.getDevice().loader.version) {
            this.textStyle.dirty = true;
         }
         if (this.textStyle.dirty) {
            // The old sprite's textures are deleted before the reference is dropped; a new layout
            // is then made below with the wrap width set to the current button width.
            if (this.cachedSprite != null) {
               this.cachedSprite.deleteTextures();
            }
            this.cachedSprite = null;
            this.textStyle.dirty = false;
         }
         if (this.cachedSprite == null) {
            this.textStyle.wrapWidth = this.width;
            this.cachedSprite = GameView.getDevice().loader.textLabel.layout(this.textStyle);
         }
         GameView.getDevice().renderer.drawGrid(this, this.textStyle, this.cachedSprite);
         this.updateTree();
         this.drawShadow();
      }
   }

   @Override
   public final void dispatchEffectChanged() {
      if (this.clickSoundEnabled) {
         // After a hold has vibrated, the next effect change only clears the flag instead of
         // playing the click, so one press gives a vibration or a click but not both; the click is
         // also skipped while musicEnabled is false.
         if (this.holdVibrated) {
            this.holdVibrated = false;
         } else if (GameView.getDevice().sound.musicEnabled) {
            GameView source = GameView.getDevice();
            source.post(new ClickFeedback(source, 1));
         }
      }
      super.dispatchEffectChanged();
   }

   /** The back button setting: 0 none, 1 top left, 2 floating. */
   public final void setFloatingMode(int mode) {
      this.floatingMode = mode;
   }

   public final void setEnabled(boolean enabled) {
      this.clickSoundEnabled = enabled;
   }

   @Override
   public void reset() {
      super.reset();
      // reset gives a fresh, empty hold listener store and turns click sound and hold vibration
      // back on, with no press in progress.
      this.holdListeners = new KeyedStore(2);
      this.enabled = true;
      this.clickSoundEnabled = true;
      this.vibrateOnHold = true;
      this.touchStartMillis = 0L;
      this.holdFired = false;
      this.holdVibrated = false;
   }

   @Override
   public void dispatchChildKey(float n, float n2) {
      // The touch-down time feeds both the one-second render window in update and the 500 ms
      // threshold in fireHold.
      this.touchStartMillis = System.currentTimeMillis();
      super.dispatchChildKey(n, n2);
   }

   @Override
   public void dispatchChildReset() {
      // Clearing holdFired here rearms the hold for the next press.
      this.touchStartMillis = 0L;
      this.holdFired = false;
      super.dispatchChildReset();
   }

   @Override
   public final TextElement setText(String text) {
      throw null;
   }

   public Button(int n) {
      super(n);
   }

   // Fires the hold listeners once the button has been held for more than half a second
   public void fireHold() {
      if (this.locked) {
         if (!this.holdFired) {
            // holdFired is set before any listener runs, so each press fires at most once; for
            // example a press stamped at 10000 ms does nothing on a frame at 10400 and fires on
            // the first frame after 10500.
            if (System.currentTimeMillis() - this.touchStartMillis > 500L) {
               this.holdFired = true;
               if (this.vibrateOnHold) {
                  ((Vibrator) GameView.getDevice().context.getSystemService("vibrator")).vibrate(50L);
                  this.holdVibrated = true;
               }
               // Each listener is called with the key it was stored under.
               ValueList keys = this.holdListeners.keys();
               for (int j = 0; j < ((ArrayList) keys.items).size(); ++j) {
                  String key = keys.getString(j);
                  BasePage listener = ((BasePage) this.holdListeners.entries.get(key));
                  listener.onTouchEvent(key);
               }
            }
         }

      }
   }

   /**
    * Calls the superclass setText directly, going around this class's override.
    */
   public final void selectLayer(String text) {
      super.setText(text);
   }
}
