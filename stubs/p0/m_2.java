// Stand-in for the event transport's uploader (obfuscated p0.m_2): its event store.
package p0;

public final class m_2 {
    public final q0.k_2 i;

    public m_2(q0.k_2 i) {
        this.i = i;
    }
}
