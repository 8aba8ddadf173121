/*
 * A Runnable that stores the integer passed as flags as its action code and branches on that code
 * when run.
 */
package app.calc;

public final class ActionRunnable implements Runnable {
   public final int action;

   public ActionRunnable(Component ctx, int flags) {
      this.action = flags;

   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            throw null;
         default:
            break;
      }
      throw null;
   }
}
