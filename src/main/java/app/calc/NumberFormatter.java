/*
 * Concatenates prefix, the decimal form of n and suffix; formatInt and wrap only delegate to
 * format, so all three return the same string, e.g. (-2, "(", ")") gives "(-2)".
 */
package app.calc;

/** Joins a number with a prefix and a suffix, e.g. wrap(3, "", "ft") gives "3ft". */
public final class NumberFormatter {

    public static String format(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }

    public static String formatInt(int n, String prefix, String suffix) {
        return format(n, prefix, suffix);
    }

    public static String wrap(int n, String prefix, String suffix) {
        return format(n, prefix, suffix);
    }
}
