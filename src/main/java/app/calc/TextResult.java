package app.calc;

import javax.microedition.khronos.opengles.GL10;


public final class TextResult extends BaseComponent {
    public int[] textureIds;
    public Bounds[] regions;
    public IndexHolder[] frames;
    public int contextVersion;

    /**
     * Returns without deleting when contextVersion differs from loader.version. Since reset sets
     * -1, ids are deleted only once contextVersion has been set to the loader's value.
     */
    public final void deleteTextures() {
        RenderContext loader = GameView.getDevice().loader;
        if (this.contextVersion != loader.version) {
            return;
        }
        int length = this.textureIds.length;
        for (int i = 0; i < length; i++) {
            GL10 gl = loader.view.gl;
            int[] ids = this.textureIds;
            gl.glDeleteTextures(length, ids, 0);
        }
    }

    @Override
    public final void reset() {
        this.textureIds = new int[0];
        this.regions = new Bounds[0];
        this.frames = new IndexHolder[0];
        this.contextVersion = -1;
    }

    public TextResult(int id) {
        super(id);
    }
}
