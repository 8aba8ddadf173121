// Stand-in for the event transport's drop reasons (obfuscated m0.c), with the code stored in the
// reason column.
package m0;

public enum c {
    UNKNOWN(0),
    MESSAGE_TOO_OLD(1);

    public final int code;

    c(int code) {
        this.code = code;
    }

    public static c of(int code) {
        for (c reason : values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        // This stub defines only two reasons, so the library's other drop codes also come back as
        // UNKNOWN.
        return UNKNOWN;
    }
}
