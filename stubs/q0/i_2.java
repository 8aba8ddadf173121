// Stand-in for the event transport's store function (obfuscated q0.i_2): works on a cursor or a database.
package q0;

public interface i_2 {
    Object a(Object input);
}
