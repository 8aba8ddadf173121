// Stand-in for the Play Core task completion source (obfuscated m1.e_2).
package m1;

public final class e_2 {
    public final k_2 a = new k_2();
}
