// Stand-in for the event transport's metrics builder (obfuscated A0.m_2); q0.g_2 builds the metrics
// itself, so the builder holds nothing.
package A0;

public final class m_2 {
    public m_2(int kind) {
    }
}
