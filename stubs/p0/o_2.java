// Stand-in for the event transport's work initializer (obfuscated p0.o_2): its event store and the
// scheduler it hands pending transport contexts to.
package p0;

public final class o_2 {

    public interface Scheduler {
        void a(j0.i_2 context, int attempt, boolean force);
    }

    public final Object b;
    public final Scheduler c;

    public o_2(q0.k_2 b, Scheduler c) {
        this.b = b;
        this.c = c;
    }
}
