// Stand-in for the consent SDK's form loader (obfuscated f1.l_2): b holds the form page the
// service made available (null until an info update answers), a gives the graph holder.
package f1;

import java.util.concurrent.atomic.AtomicReference;

public final class l_2 {
    // The local form page the stand-in service serves.
    public static final String BASE_URL = "https://consent.local/form/";
    public static final String FORM_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head>"
            + "<body style=\"margin:0;background:rgba(0,0,0,0.5);font-family:sans-serif\">"
            + "<div style=\"background:#fff;margin:30% 8%;padding:16px;border-radius:8px\">"
            + "<h3>Your privacy</h3><p>This app asks for your consent to use your data.</p>"
            + "<p><a href=\"consent://answer?choice=consent\">Consent</a> &nbsp; "
            + "<a href=\"consent://answer?choice=do_not_consent\">Do not consent</a></p>"
            + "</div></body></html>";

    public final E_2 a;
    public final AtomicReference<m_2> b = new AtomicReference<>();

    public l_2(d_2 graph) {
        this.a = new B.f_2(new c(graph));
    }
}
