// Stand-in for the consent SDK's form-loaded listener (obfuscated J1.e_2).
package J1;

public interface e_2 {
    void a(f1.j_2 form);
}
