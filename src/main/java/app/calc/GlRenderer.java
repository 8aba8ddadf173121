/*
 * Holds the state for drawing one scene node and clips that drawing to the node's relatively
 * positioned ancestors. reset allocates the bounds, colour, material, mesh, clip state and a
 * direct buffer holding a unit square outline. clear later returns the per-node fields to defaults
 * without allocating anything. drawClip takes root and intersects its screen rect with the rect of
 * every ancestor flagged relative. It then limits drawing to that region with the scissor test, or
 * with the stencil buffer when any ancestor is being dragged.
 */
package app.calc;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class GlRenderer extends BaseComponent {
   public SceneNode root;
   public Bounds bounds;
   public boolean wireframe;
   public float lineWidth;
   public boolean outline;
   public Color fillColor;
   public GL10 gl;
   public GL11 gl11;
   public QuadMesh mesh;
   public FloatBuffer vertexBuffer;
   public Material material;
   public int textureId;
   public GameView device;
   public QuadRenderer renderState;

   // Clips drawing to the intersection of the clipping ancestors: scissor test normally, stencil when a node is dragged.
   public final void drawClip() {
      QuadRenderer clipState = this.renderState;
      clipState.sprite = this.root;
      SceneNode[] ancestors = clipState.sprite.getAncestors();
      int count = ancestors.length;
      boolean hasRelative = false;
      boolean hasDragging = false;

      float minX;
      float maxX;
      for(int i = 0; i < count; ++i) {
         SceneNode node = ancestors[i];
         if (node.relative) {
            hasRelative = true;
         }

         if (node.dragging) {
            hasDragging = true;
         }
      }

      if (!hasRelative) {
         // With no relative ancestor there is nothing to clip, so the scissor test is turned off.
         clipState.gl.glDisable(3089);
      } else {
         ScreenRect rect = clipState.sprite.rect;
         // Right and bottom are inclusive edges, hence the minus one, and each relative ancestor
         // can only shrink the box. For example, a node at x 0 with dx 100 and an ancestor at x 20
         // with dx 50 give minX 20 and right 69.
         minX = rect.x;
         float minY = rect.y;
         float right = rect.dx + minX - 1.0F;
         float bottom = rect.dy + minY - 1.0F;

         for(int i = 0; i < count; ++i) {
            SceneNode node = ancestors[i];
            if (node.relative) {
               ScreenRect nodeRect = node.rect;
               float left = nodeRect.x;
               if (left > minX) {
                  minX = left;
               }

               float rectRight = left + nodeRect.dx - 1.0F;
               if (rectRight < right) {
                  right = rectRight;
               }

               float top = nodeRect.y;
               if (top > minY) {
                  minY = top;
               }

               float rectBottom = top + nodeRect.dy - 1.0F;
               if (rectBottom < bottom) {
                  bottom = rectBottom;
               }
            }
         }

         // maxX and maxY hold the clip width and height; right 69 and minX 20 give a width of 50.
         maxX = right - minX + 1.0F;
         float maxY = bottom - minY + 1.0F;
         if (!hasDragging) {
            clipState.gl11.glDisable(12288);
            clipState.gl11.glDisable(12289);
            clipState.gl11.glDisable(12290);
            clipState.gl11.glDisable(12291);
            clipState.gl.glEnable(3089);
            // GL's window origin is bottom-left, so y is flipped. For example, with screenHeight
            // 800, minY 100 and height 200, y is 500.
            clipState.gl.glScissor((int)minX, (int)clipState.device.input.pixelHeight - (int)(minY + maxY), (int)maxX, (int)maxY);
         } else {
            int[] values = new int[]{0};
            GL10 gl11Ref = clipState.gl11;
            if (gl11Ref != null) {
               gl11Ref.glGetIntegerv(3378, values, 0);
            }

            // On the stencil path the scissor test is dropped, the stencil is cleared and colour
            // writes are masked. The clip rectangle is then drawn with an always-pass, replace
            // stencil function, so value 1 is marked only inside the clip.
            clipState.gl.glDisable(3089);
            clipState.gl.glStencilMask(1);
            clipState.gl.glClear(1024);
            clipState.gl.glEnable(2960);
            clipState.gl.glColorMask(false, false, false, false);
            clipState.gl.glStencilFunc(519, 1, 1);
            clipState.gl.glStencilOp(7681, 7681, 7681);
            clipState.gl.glPushMatrix();
            // The quad is moved to the centre of the clip box, with y flipped for GL's bottom-left
            // origin, and then scaled to the box size. With pixelHeight 800, minY 100 and height
            // 200, the centre y is 600.
            clipState.gl.glTranslatef(maxX * 0.5F + (minX + 0.0F), clipState.device.input.pixelHeight - (0.5F * maxY + minY), 0.0F);
            clipState.gl.glScalef(maxX, maxY, 1.0F);
            clipState.gl.glEnableClientState(32884);
            clipState.gl.glVertexPointer(3, 5126, 0, clipState.quadBuffer);
            // Six vertices in triangle mode draw two triangles.
            clipState.gl.glDrawArrays(4, 0, 6);
            clipState.gl.glPopMatrix();
            clipState.gl.glColorMask(true, true, true, true);
            // Colour writes come back on. Later drawing passes only where the stencil equals 1,
            // and the stencil is left unchanged.
            clipState.gl.glStencilFunc(514, 1, 1);
            clipState.gl.glStencilOp(7680, 7680, 7680);
            clipState.gl.glDisableClientState(32884);
         }
      }

   }

   public final void clear() {
      this.root = null;
      this.bounds.setBounds(0.0F, 0.0F, 0.0F, 0.0F);
      // clear uses a grey fill, unlike the white set by reset, and reuses the objects reset
      // allocated.
      this.fillColor.setRgba(100, 100, 100, 255);
      this.outline = false;
      this.textureId = -1;
      this.lineWidth = 1.6F;
      this.wireframe = false;
   }

   @Override
   public final void reset() {
      this.root = null;
      this.bounds = new Bounds(10);
      this.fillColor = new Color(10);
      this.fillColor.setRgba(255, 255, 255, 255);
      this.material = new Material(10);
      this.material.ambient.setRgba(255, 255, 255, 255);
      this.material.diffuse.setRgba(128, 128, 128, 255);
      this.material.specular.setRgba(128, 128, 128, 255);
      this.material.emission.setRgba(0, 0, 0, 255);
      this.material.shininess = 64.0F;
      this.outline = false;
      this.wireframe = false;
      this.textureId = -1;
      this.mesh = new QuadMesh(1);
      float[] cubeCoords = new float[]{-0.5F, -0.5F, 0.0F, -0.5F, 0.5F, 0.0F, -0.5F, 0.5F, 0.0F, 0.5F, 0.5F, 0.0F, 0.5F, 0.5F, 0.0F, 0.5F, -0.5F, 0.0F, 0.5F, -0.5F, 0.0F, -0.5F, -0.5F, 0.0F};
      // 24 floats at 4 bytes each need 96 bytes. The eight vertices form four line segments that
      // trace the edges of the square.
      this.vertexBuffer = ByteBuffer.allocateDirect(96).order(ByteOrder.nativeOrder()).asFloatBuffer();
      this.vertexBuffer.put(cubeCoords);
      ((Buffer)this.vertexBuffer).position(0);
      this.renderState = new QuadRenderer(10);
      this.gl = null;
      this.device = null;
   }

   public GlRenderer(int kind) {
      super(kind);
   }
}
