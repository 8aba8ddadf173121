// Stand-in for the event transport's clean-up view of the store (obfuscated q0.d_2), implemented by q0.k_2.
package q0;

public interface d_2 {
}
