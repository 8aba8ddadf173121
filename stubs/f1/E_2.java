// Stand-in for the consent SDK's provider type (obfuscated f1.E_2): gives one value on request.
package f1;

public interface E_2 {
    Object c();
}
