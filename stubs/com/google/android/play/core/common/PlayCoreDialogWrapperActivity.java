// Stand-in for Play Core's dialog activity
// (com.google.android.play.core.common.PlayCoreDialogWrapperActivity); the app only starts it.
package com.google.android.play.core.common;

import android.app.Activity;

/**
 * This stub does nothing when started; Play Core's activity launches the given pending intent and
 * reports its result.
 */
public final class PlayCoreDialogWrapperActivity extends Activity {
}
