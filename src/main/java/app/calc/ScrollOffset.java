/*
 * Animates the renderer's scroll offset. computeTimes fills one sample per time step for each
 * axis, running from the min value to the max value. Each onUpdate then adds the sample picked by
 * the elapsed time to the renderer's scrollX and scrollY. The offset is captured before every
 * update so that onFinish can put it back, and reset captures the offset that is present when the
 * animation is recycled.
 */
package app.calc;

/**
 * Shifts the renderer offset along precomputed x and y samples running from (minX, minY) to (maxX,
 * maxY).
 */
public final class ScrollOffset extends Animation {
	public float sampleX;
	public float sampleY;
	public float minX;
	public float minY;
	public float maxX;
	public float maxY;
	public float[] xSamples;
	public float[] ySamples;
	public float savedX;
	public float savedY;

	@Override
	public final void reset(){
		super.reset();
		sampleX = 0.0F;
		sampleY = 0.0F;
		xSamples = null;
		ySamples = null;
		savedX = GameView.getDevice().renderer.scrollX;
		savedY = GameView.getDevice().renderer.scrollY;
	}

	@Override
	public final void onStart(){
		GameView.getDevice().renderer.scrollX = savedX;
		GameView.getDevice().renderer.scrollY = savedY;
		GameView.getDevice().renderer.scrollX = 0.0F;
		GameView.getDevice().renderer.scrollY = 0.0F;
	}

	@Override
	public final void onUpdate(){
		final int si;
		float[] ad;
		int ai;
		int yi;
		float[] yd;
		final int yi2;
		// Saved before this update adds its sample. onFinish restores these values.
		savedX = GameView.getDevice().renderer.scrollX;
		savedY = GameView.getDevice().renderer.scrollY;
		if(started) return;
		// sample index from the elapsed time, clamped to each sample array
		si = (int) elapsed;
		ad = xSamples;
		ai = si > ad.length - 1 ? ad.length - 1 : si;
		if(ai < 0){
			ai = 0;
		}
		// An empty array makes the clamp give -1, which is raised to 0 above. Returning here keeps
		// ad[0] from being read.
		if(ad.length < 1) return;
		yd = ySamples;
		yi2 = si > yd.length - 1 ? yd.length - 1 : si;
		if(yi2 < 0){
			yi = 0;
		}else{
			yi = yi2;
		}
		if(yd.length < 1) return;
		sampleX = ad[ai];
		sampleY = yd[yi];
		// The sample is added on top of the offset just saved rather than replacing it.
		GameView.getDevice().renderer.scrollX += sampleX;
		GameView.getDevice().renderer.scrollY += sampleY;
	}

	@Override
	public final void onFinish(){
		GameView.getDevice().renderer.scrollX = savedX;
		GameView.getDevice().renderer.scrollY = savedY;
	}

	@Override
	public final void computeTimes(){
		final float b = minX;
		final float c = minY;
		final float d = maxX;
		final float e = maxY;
		final int t_holder_duration = duration;
		final String t_holder_easing = easing;
		// Until the first update picks a sample, the current sample is the range minimum.
		sampleX = b;
		sampleY = c;
		duration = t_holder_duration;
		// Both axes use the same easing and duration, so their samples stay in step.
		xSamples = AppUtils.interpolate(t_holder_easing, b, d, t_holder_duration);
		ySamples = AppUtils.interpolate(t_holder_easing, c, e, t_holder_duration);
		// The sample arrays are filled before the base timing runs.
		super.computeTimes();
	}

	public ScrollOffset(int i) {
		super(i);
	}

}
