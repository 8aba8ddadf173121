/*
 * Base for timed animations: subclasses supply the start, update and finish hooks, and
 * computeTimes turns delay and duration into absolute start and end times from the renderer's
 * clock. Set delay and duration before calling computeTimes, because it reads both.
 */
package app.calc;


public abstract class Animation
extends BaseComponent
{
	public boolean started;
	public String easing;
	public KeyedStore interpolator;
	public long elapsed;
	public long startTime;
	public long endTime;
	public int duration;
	public long delay;

	public Animation(int flags)
	{
		super(flags);
	}

	/**
	 * Start is frameTime plus delay, and the end adds the duration: frameTime 1000, delay 200 and
	 * duration 200 give 1200 and 1400.
	 */
	public void computeTimes()
	{
		this.startTime = GameView.getDevice().renderer.startTime + this.delay;
		this.endTime = GameView.getDevice().renderer.startTime + this.delay + this.duration;
	}


	public abstract void onStart();
	public abstract void onUpdate();
	public abstract void onFinish();

	@Override
	public void reset()
	{
		this.started = false;
		// "lin" is one of the curve names AppUtils.interpolate recognises.
		this.easing = "lin";
		this.interpolator = new KeyedStore(2);
		this.startTime = 0L;
		this.endTime = 0L;
		this.duration = 0;
		this.elapsed = 0L;
		this.delay = 0L;
	}
}
