// Stand-in for the consent SDK's failure listener (obfuscated J1.d_2).
package J1;

public interface d_2 {
    void b(Q0.i_2 error);
}
