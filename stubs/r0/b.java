// Stand-in for the event transport's critical section (obfuscated r0.b).
package r0;

public interface b {
    Object b();
}
