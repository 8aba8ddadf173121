// Stand-in for the event transport's transport-context builder (obfuscated A0.B0_2).
package A0;

public final class B0_2 {
    private String backendName;
    private t0.a_2.Priority priority;
    public byte[] g; // the extras

    /**
     * A null name is kept here and fails only in e(), unlike the library's builder, which rejects
     * null at once.
     */
    public B0_2 r(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public B0_2 s(t0.a_2.Priority priority) {
        this.priority = priority;
        return this;
    }

    public j0.i_2 e() {
        if (this.backendName == null || this.priority == null) {
            throw new IllegalStateException("Missing backend name or priority");
        }
        return new j0.i_2(this.backendName, this.priority, this.g);
    }
}
