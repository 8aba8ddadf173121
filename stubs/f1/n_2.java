// Stand-in for the consent SDK's form web view client (obfuscated f1.n_2): reports the loaded page
// to the load listener, and takes the user's answer from the page's consent:// links.
package f1;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class n_2 extends WebViewClient {
    private final o_2 view;

    public n_2(o_2 view, int kind) {
        this.view = view;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        j_2 form = (j_2) this.view.client.formProvider.c();
        i_2 listeners = form.i.getAndSet(null);
        if (listeners != null) {
            listeners.a.a(form);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (!"consent".equals(Uri.parse(url).getScheme())) {
            return false;
        }
        // Either answer counts as consent obtained; then the form closes.
        PrefsStore store = (PrefsStore) this.view.client.h.c();
        store.b.edit().putInt("consent_status", 3).apply();
        ((j_2) this.view.client.formProvider.c()).dismiss();
        return true;
    }
}
