/*
 * Holds fixed-function material colours and shininess; reset() gives each colour a new Color
 * object, so no earlier colour object is kept, and sets shininess to 0.
 */
package app.calc;

/**
 * Fixed-function material colours (0..255) and shininess.
 */
public final class Material extends BaseComponent {
    public Color ambient;
    public Color diffuse;
    public Color specular;
    public Color emission;
    public float shininess;

    @Override
    public final void reset() {
        this.ambient = new Color(10);
        this.diffuse = new Color(10);
        this.specular = new Color(10);
        this.emission = new Color(10);
        this.shininess = 0.0f;
    }

    public Material(int kind) {
        super(kind);
    }
}
