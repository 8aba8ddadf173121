/*
 * Holds a mesh's colours and lighting factors. reset() creates new Color objects before writing
 * them, and setStartColor writes into the existing startColor, so it needs a prior reset.
 */
package app.calc;


/**
 * A mesh's base colour (startColor) and its specular, shininess and emission factors (0..1), which
 * Scene turns into a Material for each draw.
 */
public final class MeshMaterial extends BaseComponent {
    public Color startColor;
    public Color endColor;
    public float specular;
    public float shininess;
    public float emission;

    /**
     * Each channel is truncated to int, so 125.9 becomes 125.
     */
    public final void setStartColor(float red, float green, float blue, float alpha) {
        this.startColor.setRgba((int) red, (int) green, (int) blue, (int) alpha);
    }

    @Override
    public final void reset() {
        // New colors are made on every reset: an opaque grey start and an opaque green end.
        this.startColor = new Color(10);
        this.endColor = new Color(10);
        // Must follow the new Color above, since setStartColor writes into startColor; 125.0
        // passes through the int cast unchanged.
        setStartColor(125.0f, 125.0f, 125.0f, 255.0f);
        this.endColor.setRgba(0, 255, 0, 255);
        this.specular = 0.01f;
        this.shininess = 0.1f;
        this.emission = 0.0f;
    }

    public MeshMaterial(int i) {
        super(i);
    }
}
