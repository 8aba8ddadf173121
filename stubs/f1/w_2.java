// Stand-in for the consent SDK's not-null check (obfuscated f1.w_2).
package f1;

import java.util.Objects;

public final class w_2 {
    public static Object b(Object value) {
        return Objects.requireNonNull(value);
    }
}
