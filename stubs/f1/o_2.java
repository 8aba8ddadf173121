// Stand-in for the consent SDK's form web view (obfuscated f1.o_2): a WebView that keeps its client
// graph and passes form events to the page.
package f1;

import android.os.Handler;
import android.webkit.WebView;

import org.json.JSONObject;

public final class o_2 extends WebView {
    // The form web view made last (a test's way to reach the page the app loads).
    public static o_2 last;

    public final d_2 client;

    public o_2(q_2 context, Handler handler, d_2 client) {
        super(context);
        this.client = client;
        last = this;
    }

    // Tells the page about a form event, e.g. "UMP_messagePresented".
    public void a(String event, String arg) {
        evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                + ", {detail: " + JSONObject.quote(arg) + "}))", null);
    }
}
