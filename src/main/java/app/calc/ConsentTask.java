/*
 * Runs one step of the consent form flow on the UI thread, chosen by mode. Mode 0 builds the form
 * object from the consent library's component graph, loads its HTML into a transparent web view
 * with JavaScript on, and hands results to ConsentCallbacks, which store the form in the manager
 * and post the show step, or clear it on failure. Any other mode shows the manager's cached form
 * in a full-screen dialog and, if that fails, lets ConsentChecker post mode 0 again. Both modes
 * throw IllegalStateException when called off the main thread.
 */
package app.calc;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.webkit.WebView;

import com.lightraystudio.constructioncalc.App;

public final class ConsentTask implements Runnable {

   public final int mode;
   public final ConsentManager host;

   @Override
   public final void run() {
      ConsentManager manager = this.host;
      switch (this.mode) {
         case 0:
         {
            // Builds the consent form and loads its page into a new web view
            App app = (App) manager.host;
            // Both callbacks act on the same manager; which method the library calls decides
            // whether the form is cached or cleared.
            ConsentCallbacks loadedCallback = new ConsentCallbacks(manager);
            ConsentCallbacks failedCallback = new ConsentCallbacks(manager);
            f1.l_2 formLoader = (f1.l_2) f1.d_2.c(app).j.c();
            Handler mainHandler = f1.A_2.a;
            if (Looper.myLooper() != Looper.getMainLooper()) {
               throw new IllegalStateException("Method must be call on main thread.");
            }
            f1.m_2 formData = formLoader.b.get();
            // Without form data the failure callback runs at once, clearing the manager's cached
            // form and dirty flag.
            if (formData == null) {
               failedCallback.b(new f1.H_2("No available form can be built.").a());
            } else {
               f1.c component = (f1.c) formLoader.a.c();
               f1.d_2 graph = component.a;
               B.f_2 applicationFactory = graph.g;
               f1.E_2 scopedProvider = f1.C_2.a(new f1.g_2(applicationFactory, 2));
               B.f_2 dataFactory = new B.f_2(formData);
               f1.g_2 formProvider = new f1.g_2();
               B.f_2 application = graph.g;
               f1.E_2 executorProvider = graph.k;
               f1.e_2 infoProvider = graph.m;
               f1.E_2 storeProvider = graph.h;
               f1.r_2 clientFactory = new f1.r_2(application, scopedProvider, executorProvider, infoProvider, formProvider, storeProvider);
               f1.p_2 webViewFactory = new f1.p_2(scopedProvider, clientFactory);
               f1.E_2 threadProvider = graph.i;
               f1.k_2 formBuilder = new f1.k_2();
               formBuilder.f_3 = application;
               formBuilder.g = threadProvider;
               formBuilder.h = scopedProvider;
               formBuilder.i_3 = storeProvider;
               formBuilder.j = dataFactory;
               formBuilder.k = webViewFactory;
               f1.E_2 formFactory = f1.C_2.a(formBuilder);
               // The provider was just created, so g is still unset here; it is filled once with
               // the form factory before the form is requested.
               if (formProvider.g != null) {
                  throw new IllegalStateException();
               }
               formProvider.g = formFactory;
               f1.j_2 form = (f1.j_2) formProvider.c();
               f1.p_2 viewFactory = form.e;
               f1.q_2 webViewContext = (f1.q_2) viewFactory.f.c();
               Handler handler = f1.A_2.a;
               f1.w_2.b(handler);
               f1.d_2 clientGraph = viewFactory.g.c();
               f1.o_2 webView = new f1.o_2(webViewContext, handler, clientGraph);
               form.g = webView;
               // A background color of 0 is fully transparent, so only the page content shows.
               webView.setBackgroundColor(0);
               webView.getSettings().setJavaScriptEnabled(true);
               webView.setWebViewClient(new f1.n_2(webView, 0));
               // The callback pair is stored on the form before the page is loaded, so it is in
               // place when the load reports back.
               form.i.set(new f1.i_2(loadedCallback, failedCallback));
               WebView formView = form.g;
               f1.m_2 content = form.d;
               formView.loadDataWithBaseURL(content.a, content.b, "text/html", "UTF-8", null);
               // An A0.G0_2 task for this form is scheduled on the same handler 10000 ms after
               // loading starts.
               handler.postDelayed(new A0.G0_2(form, 22), 10000L);
            }
            return;
         }
         default:
         {
            // Shows the loaded consent form in a full-screen dialog
            f1.j_2 form = (f1.j_2) manager.cached;
            App app = (App) manager.host;
            ConsentChecker checker = new ConsentChecker(manager);
            Handler mainHandler = f1.A_2.a;
            if (Looper.myLooper() != Looper.getMainLooper()) {
               throw new IllegalStateException("Method must be call on main thread.");
            }
            f1.H_2 error;
            // The form's h flag allows one successful show; a second attempt gets an error and
            // takes the checker path below.
            if (!form.h.compareAndSet(false, true)) {
               error = new f1.H_2("ConsentForm#show can only be invoked once.");
            } else {
               // Lifecycle callbacks are registered through form.a and kept in form.k, and the app
               // is set on form.b.
               f1.h_2 lifecycleCallbacks = new f1.h_2(form, app);
               form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
               form.k.set(lifecycleCallbacks);
               form.b.a = app;
               // The translucent no-title theme with a -1 by -1 (MATCH_PARENT) layout makes the
               // dialog cover the screen, and setCancelable(false) keeps the back key from
               // dismissing it.
               Dialog dialog = new Dialog(app, android.R.style.Theme_Translucent_NoTitleBar);
               dialog.setContentView(form.g);
               dialog.setCancelable(false);
               Window window = dialog.getWindow();
               if (window != null) {
                  window.setLayout(-1, -1);
                  window.setBackgroundDrawable(new ColorDrawable(0));
                  // The checker is stored on the form before the dialog is shown, and the web view
                  // is then sent UMP_messagePresented.
                  form.j.set(checker);
                  dialog.show();
                  form.f = dialog;
                  form.g.a("UMP_messagePresented", "");
                  return;
               }
               error = new f1.H_2("Activity with null windows is passed in.");
            }
            // On either error the checker runs, and it loads the form again (mode 0) unless
            // consent_status is 3.
            error.a();
            checker.checkStatus();
            return;
         }
      }
   }

   /**
    * mode 0 loads the form; any other value shows the cached one.
    */
   public ConsentTask(ConsentManager fb, int mode) {
      this.mode = mode;
      this.host = fb;


   }

}
