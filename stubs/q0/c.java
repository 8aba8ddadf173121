// Stand-in for the event transport's metrics-store view (obfuscated q0.c), implemented by q0.k_2.
package q0;

public interface c {
}
