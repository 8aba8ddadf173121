/*
 * Plays two roles, chosen by kind. Kind 0 passes each lifecycle call on to the eleven device
 * components in a fixed order, then calls the matching hook on every child of the renderer's main
 * page: onEnter on update, onExit on transform, onUpdate on render and onLayout on layout. Any
 * other kind owns a map from asset file name to GL texture id; loadTexture fills it on demand, and
 * releaseTextures or releaseChildren empty it. For kind 0 only transformChildren and
 * layoutChildren build the component array. So after reset one of them must run before update,
 * release or render, which read the array directly.
 */
package app.calc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public final class GroupNode extends Component {
   // kind 0 groups the device components; any other kind keeps a texture cache keyed by asset name
   public final int kind;
   public Object items;

   public static void initFirst() {
      SceneNode[] allNodes = AppUtils.reverseWidgets(GameView.getDevice().renderer.mainPage.getFlatChildren());
      int count = allNodes.length;

      for(int i = 0; i < count; i++) {
         SceneNode node = allNodes[i];
         if (node.isDraggable()) {
            break;
         }
      }

   }

   @Override
   public void updateChildren() {
      switch(this.kind) {
      case 0:
         int count = ((Component[])this.items).length;

         int k;
         for(k = 0; k < count; ++k) {
            ((Component[])this.items)[k].updateChildren();
         }

         if (GameView.getDevice().renderer.mainPage != null) {
            SceneNode[] children = GameView.getDevice().renderer.mainPage.getAllChildren();

            for(k = 0; k < children.length; ++k) {
               SceneNode node = children[k];
               node.onEnter();
            }
         }

         return;
      default:
         return;
      }
   }

   @Override
   public final void releaseChildren() {
      switch(this.kind) {
      case 0: {
         int count = ((Component[])this.items).length;

         int i;
         for(i = 0; i < count; ++i) {
            ((Component[])this.items)[i].releaseChildren();
         }

         if (GameView.getDevice().renderer.mainPage != null) {
            SceneNode[] children = GameView.getDevice().renderer.mainPage.getAllChildren();

            for(i = 0; i < children.length; ++i) {
               // nodes have no release step of their own
            }
         }

         return;
      }
      default: {
         // Each cached texture is deleted on the GL thread, where its context is, then the map is
         // emptied so loadTexture creates fresh textures afterwards.
         this.view.queueEvent(() -> {
         HashMap textureCache = (HashMap)this.items;
         Object[] keys = textureCache.keySet().toArray();
         int count = keys.length;

         for(int i = 0; i < count; ++i) {
            int[] textures = new int[]{(Integer)textureCache.get((String)keys[i])};
            GL10 glRef = this.view.gl;
            glRef.glDeleteTextures(1, textures, 0);
         }

         textureCache.clear();
         });
      }
      }
   }

   @Override
   public void transformChildren() {
      switch(this.kind) {
      case 0:
         this.buildChildren();
         int count = ((Component[])this.items).length;

         int i;
         for(i = 0; i < count; ++i) {
            ((Component[])this.items)[i].transformChildren();
         }

         // Pixel size divided by pixels per millimetre gives millimetres, and 0.03937008 converts
         // that to inches. For example, 1080 px at 10 px/mm is 108 mm, about 4.25 inches.
         float widthInches = GameView.getDevice().input.pixelWidth / GameView.getDevice().input.pixelsPerMmX * 0.03937008F;
         float heightInches = GameView.getDevice().input.pixelHeight / GameView.getDevice().input.pixelsPerMmY * 0.03937008F;
         // The diagonal is the hypotenuse of the two sizes in inches; 3 and 4 inches give 5.
         double diagonalInches = Math.sqrt((double)(heightInches * heightInches + widthInches * widthInches));
         float overlayWidthPx = GameView.getDevice().input.pixelWidth;
         float overlayHeightPx = GameView.getDevice().input.pixelHeight;
         if (GameView.getDevice().renderer.mainPage != null) {
            SceneNode[] children = GameView.getDevice().renderer.mainPage.getAllChildren();

            for(i = 0; i < children.length; ++i) {
               SceneNode node = children[i];
               float nodeWidthPx = GameView.getDevice().input.pixelWidth;
               float nodeHeightPx = GameView.getDevice().input.pixelHeight;
               node.onExit();
            }
         }

         return;
      default:
         return;
      }
   }

   @Override
   public void renderChildren() {
      switch(this.kind) {
      case 0:
         int count = ((Component[])this.items).length;

         int i;
         for(i = 0; i < count; ++i) {
            ((Component[])this.items)[i].renderChildren();
         }

         if (GameView.getDevice().renderer.mainPage != null) {
            SceneNode[] children = GameView.getDevice().renderer.mainPage.getAllChildren();

            for(i = 0; i < children.length; ++i) {
               SceneNode node = children[i];
               node.onUpdate();
            }
         }

         return;
      default:
         return;
      }
   }

   @Override
   public void layoutChildren() {
      int kind = this.kind;
      // The base layout runs before the kind check, so it happens for every kind.
      super.layoutChildren();
      switch(kind) {
      case 0:
         this.buildChildren();
         int count = ((Component[])this.items).length;

         int i;
         for(i = 0; i < count; ++i) {
            ((Component[])this.items)[i].layoutChildren();
         }

         if (GameView.getDevice().renderer.mainPage != null) {
            SceneNode[] children = GameView.getDevice().renderer.mainPage.getAllChildren();

            for(i = 0; i < children.length; ++i) {
               SceneNode node = children[i];
               node.onLayout();
            }
         }
      // Kind 0 falls through into the empty default, which ends the method.
      default:
      }
   }

   public int loadTexture(String filename) {
      HashMap textureCache = (HashMap)this.items;
      // A cached name returns its existing id without touching GL, so each asset is decoded and
      // uploaded at most once until it is released.
      if (!textureCache.containsKey(filename)) {
         Bitmap bitmap = null;

         try {
            // An IOException while opening or decoding is swallowed and leaves bitmap null for the
            // upload step below.
            InputStream is = this.view.context.getAssets().open(filename);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
         } catch (IOException ignored) {
         }

         int[] textures = new int[1];
         this.view.gl.glGenTextures(1, textures, 0);
         int texId = textures[0];
         this.view.gl.glBindTexture(3553, texId);
         // Both the minifying and the magnifying filter of the bound 2D texture are set to linear.
         this.view.gl.glTexParameterf(3553, 10241, 9729.0F);
         this.view.gl.glTexParameterf(3553, 10240, 9729.0F);

         try {
            GLUtils.texImage2D(3553, 0, bitmap, 0);
         } catch (Exception ex) {
            AppUtils.logDebug("************** FAILED TO LOAD IMAGE: " + filename);
            this.view.gl.glDeleteTextures(1, textures, 0);
            throw ex;
         }

         textureCache.put(filename, texId);
         // The bitmap is recycled after the upload because GL now holds its own copy of the
         // pixels.
         bitmap.recycle();
      }

      return ((Integer)textureCache.get(filename)).intValue();
   }

   public void buildChildren() {
      if (this.items == null) {
         // The slot order sets the order in which every pass visits the components, textureCache
         // first and loader last.
         this.items = new Component[11];
         ((Component[])this.items)[0] = GameView.getDevice().textureCache;
         ((Component[])this.items)[1] = GameView.getDevice().input;
         ((Component[])this.items)[2] = GameView.getDevice().renderer;
         ((Component[])this.items)[3] = GameView.getDevice().touchHandler;
         ((Component[])this.items)[4] = GameView.getDevice().timers;
         ((Component[])this.items)[5] = GameView.getDevice().preferences;
         ((Component[])this.items)[6] = GameView.getDevice().sound;
         ((Component[])this.items)[7] = GameView.getDevice().animations;
         ((Component[])this.items)[8] = GameView.getDevice().transitions;
         ((Component[])this.items)[9] = GameView.getDevice().effects;
         ((Component[])this.items)[10] = GameView.getDevice().loader;
      }

   }

   public void releaseTextures(String[] filenames) {
      // Names not in the cache are skipped, including a name repeated in the array after its first
      // occurrence removed it.
      for(int i = 0; i < filenames.length; ++i) {
         String filename = filenames[i];
         // Unlike releaseChildren, this deletes textures straight away, so it must run on the
         // thread that owns view.gl's context.
         HashMap textureCache = (HashMap)this.items;
         if (textureCache.containsKey(filename)) {
            int[] textures = new int[]{(Integer)textureCache.get(filename)};
            GL10 glRef = this.view.gl;
            glRef.glDeleteTextures(1, textures, 0);
            textureCache.remove(filename);
         }
      }

   }

   @Override
   public final void reset() {
      switch(this.kind) {
      case 0:
         super.reset();
         // Kind 0 drops the component array, so the next transform or layout pass rebuilds it.
         this.items = null;
         return;
      default:
         super.reset();
         // Other kinds start with a new, empty texture map.
         this.items = new HashMap();
      }
   }

   public GroupNode(int kind) {
      // kind is set first so that reset() run by the base constructor already sees it
      this.kind = kind;
      super(10);
   }
}
