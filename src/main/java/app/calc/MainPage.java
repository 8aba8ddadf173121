/*
 * Root scene node for the app. reset builds the page list and page tree, adds a consent manager if
 * none exists, a status widget and a hidden indicator, applies the stored brightness, and arms a
 * review countdown unless the stored flag says a review was already requested. onExit reapplies
 * brightness, recomputes the screen's bottom ratio, sets the indicator rotation and rebuilds the
 * title bar. onLayout starts a consent information update on a background executor. update counts
 * frames and, when the countdown reaches zero, requests an in-app review whose result goes to a
 * callback built around a launcher.
 */
package app.calc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Lx;
import com.lightraystudio.constructioncalc.App;

import AppContext.PlayLogger;
import review.ReviewClient;
import review.ReviewError;
import review.ReviewLauncher;
import review.ReviewRunnable;
import reviewerrors.ReviewErrorCodes;
import reviewservice.ServiceConnectionManager;
import tasks.PlayTask;
import tasks.TaskSource;

import java.util.HashMap;
import java.util.Locale;

public final class MainPage extends SceneNode {
    public ValueList pageList;
    public PageTree navigator;
    public TitleBar titleBar;
    public PageManager screen;
    public FadeDialog statusWidget;
    public SceneNode indicator;
    /**
     * Holds 25, 50, 75 or 100 once setBrightnessLevel has run.
     */
    public float brightnessPercent;
    /**
     * Negative disables the review request; otherwise it is decremented once per update call.
     */
    public float reviewCountdown;
    public int frameCount;
    public Object settingsMenu;

    /**
     * Gray level is floor(percent × 2.55) on all three channels with full alpha; for example, 25%
     * gives floor(63.75) = 63.
     */
    public final void applyBrightness() {
        int brightness = (int)(long)Math.floor(brightnessPercent * 255.0f * 0.01f);
        GameView.getDevice().renderer.backgroundColor.red = brightness;
        GameView.getDevice().renderer.backgroundColor.green = brightness;
        GameView.getDevice().renderer.backgroundColor.blue = brightness;
        GameView.getDevice().renderer.backgroundColor.alpha = 255;
    }

    /**
     * 0.5235988 rad is 30°, so this is the distance at which a 60° vertical field of view spans
     * the screen height; a 1000 px height gives about 866.
     */
    public final float cameraDistance() {
        return GameView.getDevice().input.pixelHeight
                * 0.5f
                / (float)Math.tan(0.5235988f);
    }

    /**
     * Expresses the navigator's default value as a percentage of the screen height. If either
     * value is below 1 the result is 0, and anything above 50 is also stored as 0. The grids are
     * laid out again afterwards. It does nothing while screen is null.
     */
    public final void updateZoomPercent() {
        float totalDistance;
        float baseDistance;
        float zoomPercent;
        if (screen == null) return;

        totalDistance = this.navigator.getDefault();
        baseDistance = screen.height;

        if (totalDistance >= 1.0f && baseDistance >= 1.0f) {
            zoomPercent = totalDistance / baseDistance * 100.0f;
        } else {
            zoomPercent = 0.0f;
        }

        // Truncates toward zero at three decimals; for example, 300 / 900 gives 33.333.
        zoomPercent = (int)(zoomPercent * 1000.0f) * 0.001f;

        PageManager screen = this.screen;
        screen.bottomRatio = zoomPercent;
        if (zoomPercent > 50.0f) {
            screen.bottomRatio = 0.0f;
        }
        screen.layoutGrids();
    }

    @Override
    public final void onEnter() {
        navigator.getClass();
    }

    /**
     * Each call builds a fresh title bar that replaces the previous one. topRatio is set before
     * layoutGrids so the grids leave room for the bar. screen must be non-null here.
     */
    public final void refreshTitle() {
        this.titleBar = new TitleBar(10);
        this.titleBar.titleLabel.setText("Construction Calc Pro");

        PageManager screen = this.screen;
        screen.topRatio = TitleBar.titleBarHeight();
        screen.titleIcon = this.titleBar;
        screen.layoutGrids();

        // The back button's floating mode comes from the stored integer setting
        // BackButtonFloatingEnabled.
        this.titleBar.backButton.setFloatingMode(AppUtils.getInt("BackButtonFloatingEnabled"));
    }

    @Override
    public final void onExit() {
        applyBrightness();
        updateZoomPercent();
        // The indicator rotation is derived from camera distance only when the screen is at least
        // 1 px tall; otherwise it keeps its previous value.
        if (!(GameView.getDevice().input.pixelHeight < 1.0f)) {
            indicator.rotation = cameraDistance() * 0.25f;
        }
        refreshTitle();
    }

    /**
     * Levels 0 to 3 map to 25, 50, 75 and 100 percent; any other level, such as 7, falls back to
     * 75.
     */
    public final void setBrightnessLevel(int level) {
        brightnessPercent = 75.0f;
        if (level == 0) {
            brightnessPercent = 25.0f;
        }
        if (level == 1) {
            brightnessPercent = 50.0f;
        }
        if (level == 2) {
            brightnessPercent = 75.0f;
        }
        if (level == 3) {
            brightnessPercent = 100.0f;
        }
        applyBrightness();
    }

    @Override
    public final void onUpdate() {
        navigator.getClass();
    }

    @Override
    public final void onLayout() {
        // Requires the navigator's root page to be a ConsentManager, which reset creates when
        // absent.
        ConsentManager manager = (ConsentManager)this.navigator.rootPage;
        consentinfo.ConsentInfo listen = (consentinfo.ConsentInfo)consentinfo.ConsentComponent
                        .of((App)manager.host)
                        .consentInfoProvider
                .get();
        // The consent information object is stored on the manager before the update task starts.
        manager.listeners = listen;

        // build the consent request parameters
        consentrequest.RequestOptionsBuilder builder = new consentrequest.RequestOptionsBuilder(0);
        // The request options mark the user as not under age.
        builder.underAgeTag = false;
        consentrequest.RequestOptions reqConfig = new consentrequest.RequestOptions(builder);

        // run the consent info update on the component's executor
        consentinfo.ConsentComponent infoService = listen.component;
        infoService.getClass();
        // The task carries two ConsentCallbacks around the same manager and runs on the consent
        // component's background executor, not on the calling thread.
        common.BitmapCache task1 = new common.BitmapCache(
                infoService,
                (App)manager.host,
                reqConfig,
                new ConsentCallbacks(manager),
                new ConsentCallbacks(manager)
        );
        infoService.backgroundExecutor.execute(task1);
    }

    @Override
    public final void update() {
        if (this.visible) {
            this.frameCount++;
        }

        // Fires only on the single update where the visible-frame count equals exactly 10.
        if (this.frameCount == 10) {
            this.navigator.getClass();
        }

        super.update();

        // a non-negative countdown requests the in-app review when it reaches zero
        if (!(this.reviewCountdown < 0.0f)) {
            // Starting from 1000, the value reaches 0 on the 1000th update call, whether or not
            // the node is visible. The next call takes it to -1, so the request fires once per
            // reset.
            if (this.reviewCountdown >= 0.0f) {
                this.reviewCountdown--;
            }

            if (this.reviewCountdown == 0.0f) {
                // The flag is saved before the request is made, so reset disables the countdown in
                // later sessions even if this request fails.
                AppUtils.putBoolean("ReviewRequestShown", true);
                // The application context is used when available, with the host itself as the
                // fallback.
                Context host = GameView.getDevice().app;
                Context context = host.getApplicationContext();
                if (context == null) {
                    context = host;
                }
                ReviewClient manager = new ReviewClient(context);

                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper);

                Context hostContext = GameView.getDevice().app;
                Context appContext = hostContext.getApplicationContext();
                if (appContext == null) {
                    appContext = hostContext;
                }
                ReviewClient reviewClient = new ReviewClient(appContext);
                ReviewLauncher launcher = new ReviewLauncher(reviewClient);
                PlayLogger logger = ReviewClient.logger;
                logger.log("requestInAppReview (%s)", manager.packageName);
                PlayTask request;

                String message;
                // Without a service connection, the request becomes a task that has already failed
                // with error code -1. Its message is "Review Error(-1): " followed by the table
                // text for that code, or nothing if the table has no entry.
                if (manager.service == null) {
                    Object[] noArgs = new Object[0];
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", PlayLogger.format(logger.prefix, "Play Store app is either not installed or not the official version", noArgs));
                    }

                    Locale locale = Locale.getDefault();
                    Integer errorCode = -1;
                    HashMap messages = ReviewErrorCodes.messages;
                    message = String.format(
                            locale,
                            "Review Error(%d): %s",
                            errorCode,
                            !messages.containsKey(errorCode) ? ""
                                    : (String) messages.get(errorCode)
                                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                    + ReviewErrorCodes.names.get(errorCode) + ")"
                    );
                    Status status = new Status(
                            -1,
                            message,
                            null,
                            null
                    );
                    ReviewError reviewError = new ReviewError(status);
                    PlayTask failedTask = new PlayTask();
                    failedTask.setException(reviewError);
                    request = failedTask;
                }
                else {
                    // With a service, the task source is added to pendingTasks under the manager's
                    // lock, together with a completion listener.
                    TaskSource taskSource = new TaskSource();
                    ServiceConnectionManager sManager = manager.service;
                    ReviewRunnable bindRunnable = new ReviewRunnable(
                            manager,
                            taskSource,
                            taskSource,
                            0
                    );

                    Object lo = sManager.lock;
                    synchronized (lo) {
                        sManager.pendingTasks.add(taskSource);
                        PlayTask kTask = taskSource.task;
                        Lx cleanup = new Lx(1, sManager, taskSource);
                        kTask.addOnCompleteListener(cleanup);
                    }
                    lo = sManager.lock;
                    synchronized (lo) {
                        // The connection counter is incremented under the same lock; if it was
                        // already above zero, only a debug message is logged.
                        int count = sManager.connectionCount.getAndIncrement();
                        if (count > 0) {
                            Object[] noArgs = new Object[0];
                            logger = sManager.logger;
                            if (Log.isLoggable("PlayCore", 3)) {
                                Log.d("PlayCore", PlayLogger.format(logger.prefix, "Already connected to the service.", noArgs));
                            }
                        }
                    }

                    ReviewRunnable startRunnable = new ReviewRunnable(
                            sManager,
                            taskSource,
                            bindRunnable,
                            1);
                    // A start runnable wrapping the bind runnable is posted to the manager's
                    // handler, and the returned task completes later through the task source.
                    sManager.handler().post(startRunnable);
                    request = taskSource.task;
                }

                // Both branches produce a task, so this callback receives failures as well as
                // results.
                DbCallback listener = new DbCallback(launcher, 0);
                request.addOnCompleteListener(
                        listener
                );
            }
        }
    }

    @Override
    public final void reset() {
        super.reset();
        // screen is cleared here and must be assigned before onExit, because refreshTitle
        // dereferences it.
        this.screen = null;
        ValueList PagesList = new ValueList(2);
        PagesList.items = this;
        this.pageList = PagesList;
        PageTree scene = new PageTree(1);
        scene.app = this.pageList;
        this.navigator = scene;
        // -1 if a review was already requested in an earlier session, otherwise a 1000-update
        // countdown.
        this.reviewCountdown = AppUtils.getBoolean("ReviewRequestShown") ? -1.0f : 1000.0f;

        if ((ConsentManager)this.navigator.rootPage == null) {
            this.navigator.rootPage = new ConsentManager(0);
        }

        this.navigator.getClass();
        this.navigator.getClass();
        new CurveFactory(0);
        this.titleBar = null;

        this.statusWidget = new FadeDialog(10);
        // The status widget sits at depth 1000 and the indicator at 2000; the indicator is fully
        // transparent and not interactive.
        this.statusWidget.setDepth(1000);
        this.addChild("StatusMessageWidget", this.statusWidget);

        this.indicator = new SceneNode(10);

        this.indicator.setFillColor(0, 0, 0, 0);
        this.indicator.setDepth(2000);
        this.indicator.enabled = false;
        this.indicator.clickable = false;
        this.indicator.focusable = false;
        // Starts at 75, then setBrightnessLevel replaces it with the stored level and applies it.
        this.brightnessPercent = 75;
        this.setBrightnessLevel(AppUtils.getInt("Brightness"));

        this.frameCount = 0;
    }

    public MainPage(int depth) {
        super(depth);
    }
}
