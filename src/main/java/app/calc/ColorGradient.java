package app.calc;


public final class ColorGradient extends BaseComponent {
    public Color startColor;
    public Color endColor;
    public float epsilon;
    public float speed;
    public float phase;

    /**
     * Each channel is truncated to int, so 125.9 becomes 125.
     */
    public final void setStartColor(float red, float green, float blue, float alpha) {
        this.startColor.setRgba((int) red, (int) green, (int) blue, (int) alpha);
        int r = this.startColor.red;
    }

    @Override
    public final void reset() {
        // New colors are made on every reset: an opaque grey start and an opaque green end.
        this.startColor = new Color(10);
        this.endColor = new Color(10);
        setStartColor(125.0f, 125.0f, 125.0f, 255.0f);
        this.endColor.setRgba((int) 0.0f, (int) 255.0f, (int) 0.0f, (int) 255.0f);
        int r = this.endColor.red;
        this.epsilon = 0.01f;
        this.speed = 0.1f;
        this.phase = 0.0f;
    }

    public ColorGradient(int i) {
        super(i);
    }
}
