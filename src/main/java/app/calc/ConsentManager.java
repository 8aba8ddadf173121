/*
 * Acts as one of two components chosen by kind. Kind 0 serves the consent flow: host is the App,
 * listeners holds the consent info object, cached holds a loaded form, and requestConsent decides
 * whether to post a form load. Other kinds keep a keyed store of Animation listeners whose values
 * are cached as an array. dirty marks that array stale so snapshotListeners rebuilds it once,
 * while updateListeners and clearListeners walk the store by key.
 */
package app.calc;

import com.lightraystudio.constructioncalc.App;

import java.util.ArrayList;


public final class ConsentManager extends BaseComponent {

   public Object host;
   public Object listeners;
   public Object cached;
   public boolean dirty;
   public final int kind;

   public ConsentManager(int kind) {
      this.kind = kind;
      super(10);
   }

   @Override
   public final void reset() {
      // Kind 0 takes host from the device's app; other kinds start with an empty cached array and
      // leave host as it was.
      switch(this.kind) {
         case 0:
            this.host = GameView.getDevice().app;
            this.listeners = null;
            this.cached = null;
            this.dirty = true;
            return;
         default:
            this.listeners = null;
            this.cached = new Animation[0];
            this.dirty = true;
            return;
      }
   }

   public void addListener(String key, Animation animation) {
      // The store is created on first use, and dirty is set so the next snapshot includes the new
      // animation.
      if (this.listeners == null) {
         this.listeners = new KeyedStore(2);
      }
      ((KeyedStore)this.listeners).put(animation, key);
      this.dirty = true;
   }

   public void updateListeners() {
      if (this.listeners == null) {
         return;
      }
      // Calling snapshotListeners here also refreshes the cached array; with no listeners nothing
      // runs and no frame is requested.
      if (this.snapshotListeners().length < 1) {
         return;
      }
      ValueList keys = ((KeyedStore)this.listeners).keys();
      int j = 0;
      while (j < ((ArrayList) keys.items).size()) {
         KeyedStore store = (KeyedStore)this.listeners;
         String key = keys.getString(j);
         ((Animation) store.entries.get(key)).onUpdate();
         ++j;
      }
      GameView.getDevice().requestRender();
   }

   public void clearListeners() {
      KeyedStore store = (KeyedStore)this.listeners;
      if (store == null) {
         return;
      }
      ValueList keys = store.keys();
      // Each animation receives onStart before its entry is removed, and dirty is set so the
      // cached array is rebuilt from what remains.
      for (int i = 0; i < ((ArrayList) keys.items).size(); ++i) {
         ((Animation) ((KeyedStore)this.listeners).entries.get(keys.getString(i))).onStart();
         ((KeyedStore)this.listeners).entries.remove(keys.getString(i));
         this.dirty = true;
      }
      // Then clears recursively through the node's subtree.
      SceneNode page = (SceneNode)this.host;
      // host must hold a SceneNode here; its children are sorted first and each child's controller
      // is cleared in turn, so the whole subtree is emptied. When this node's store is null the
      // method returns earlier and the children are not visited.
      page.sortChildren();
      for (SceneNode localBasePage : page.sortedChildren) {
         localBasePage.controller.clearListeners();
      }
      GameView.getDevice().requestRender();
   }

   // Starts loading the consent form only when consent is required and not yet obtained
   public void requestConsent(boolean revoke) {
      // dirty works here as a go-ahead flag: it starts true and each failed condition clears it.
      // For example revoke true, consent_status 2, no purchase and a non-null c.b value keep it
      // true, and a mode 0 ConsentTask is posted. When nothing is posted, dirty ends up false.
      this.dirty = true;
      int consentObtained = 0;
      if (!revoke) {
         this.dirty = false;
      }
      if (((f1.I_2)this.listeners).a.b.getInt("consent_status", 0) != 2) {
         this.dirty = false;
      }
      if (AppUtils.getBoolean("IsPurchased")) {
         this.dirty = false;
      }
      if (((f1.I_2)this.listeners).c.b.get() == null) {
         this.dirty = false;
      }
      if (((f1.I_2)this.listeners).a.b.getInt("consent_status", 0) == 3) {
         consentObtained = 1;
      }
      if (!this.dirty) {
         return;
      }
      if (consentObtained == 1) {
         return;
      }
      App app = (App) this.host;
      ConsentTask task = new ConsentTask(this, 0);
      app.runOnUiThread(task);
   }

   // Rebuilds the cached listener array after the listeners changed
   public Animation[] snapshotListeners() {
      if (this.dirty) {
         int i = 0;
         this.dirty = false;
         Animation[] array;
         KeyedStore store = (KeyedStore)this.listeners;
         // Values are copied into a ValueList and then into an Animation array in the order the
         // store's map yields them; a null or empty store gives a zero-length array.
         if (store != null && store.entries.size() != 0) {
            Object[] newArray = store.entries.values().toArray(new Object[0]);
            ValueList k = new ValueList(1);
            for (int j = 0; j < newArray.length; j++) {
               k.addItem(newArray[j]);
            }
            array = new Animation[((ArrayList) k.items).size()];
            int size = ((ArrayList) k.items).size();
            for (; i < size; i++) {
               array[i] = ((Animation) ((ArrayList) k.items).get(i));
            }
         } else {
            array = new Animation[0];
         }

         // The array is kept and returned unchanged until addListener or clearListeners sets dirty
         // again.
         this.cached = array;
      }

      return (Animation[]) this.cached;
   }
}
