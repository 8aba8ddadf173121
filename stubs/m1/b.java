// Stand-in for the Play Core task-completion listener (obfuscated m1.b).
package m1;

public interface b {
    void f(k_2 task);
}
