// Stand-in for the Play Core review info (obfuscated G1.b).
package G1;

public abstract class b {
}
