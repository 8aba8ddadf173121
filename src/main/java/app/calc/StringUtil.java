/*
 * Appends a and b to the given builder and returns all of its text, including any text it already
 * held.
 */
package app.calc;

/** String helpers for the text layout. */
public final class StringUtil {

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
