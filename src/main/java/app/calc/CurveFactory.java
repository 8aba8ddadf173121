package app.calc;


public final class CurveFactory extends BaseComponent {

    public final int size;

    @Override
    public final void reset() {
        int size = this.size;
    }

    private final void idle() {
    }

    private final void noop() {
    }

    public CurveFactory(int q) {
        // set before the base constructor, which calls reset()
        size = q;
        super(10);
    }

    // 60 samples of a quarter circle, falling from curSize to 0
    public static ValueList createCurve(float curSize) {
        ValueList lst = new ValueList(1);
        for (int i = 0; i < 60; i++) {

            float x = i / ((float) 60 - 1);
            float sqrt = (float) Math.sqrt(AppUtils.power(1.0F, 2.0F) - AppUtils.power(x, 2.0F));
            // This reduces to curSize * sqrt(1 - x*x): with curSize 10, sample 0 is 10 and sample
            // 59 is 0.
            float y = (1 - sqrt) * (0 - curSize) + curSize;
            lst.addFloat(y);
        }
        return lst;
    }
}
