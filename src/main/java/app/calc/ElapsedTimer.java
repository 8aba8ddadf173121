/*
 * Holds one timestamp, lastTimestamp, which reset() sets back to zero.
 */
package app.calc;


public final class ElapsedTimer
extends BaseComponent
{
   public long lastTimestamp;

   public ElapsedTimer(int flags)
   {
      super(flags);
   }


	@Override
	public final void reset()
	{
      this.lastTimestamp = 0L;
	}
}
