// Stand-in for the consent SDK's info-update success listener (obfuscated J1.f_2).
package J1;

public interface f_2 {
    void a();
}
