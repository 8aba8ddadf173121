// Stand-in for the event transport's transport context (obfuscated j0.i_2): backend name, priority
// and extras, compared by value.
package j0;

import java.util.Arrays;
import java.util.Objects;

public final class i_2 {
    public final String backendName;
    public final t0.a_2.Priority priority;
    public final byte[] extras;

    public i_2(String backendName, t0.a_2.Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static A0.B0_2 a() {
        return new A0.B0_2();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof i_2 other && this.backendName.equals(other.backendName)
                && this.priority == other.priority && Arrays.equals(this.extras, other.extras);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.backendName, this.priority) * 31 + Arrays.hashCode(this.extras);
    }
}
