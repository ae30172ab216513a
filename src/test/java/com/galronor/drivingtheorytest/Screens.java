/*
 * Test helper that moves between the app's screens under Robolectric. startMain stores the ad
 * setting, then builds MainActivity. click and next drain the main looper, read the intent the old
 * screen started, check its target, and build that screen from it. The color helpers read a view's
 * plain background colour and a resource colour so they can be compared.
 */
package com.galronor.drivingtheorytest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Walks the app from screen to screen the way Android does, by the intents each screen sends. */
final class Screens {

    static MainActivity startMain(boolean adsRemoved) {
        // Written with commit before the activity is built, so the value is already stored when
        // setup runs the screen's creation; 1 means ads removed and 0 means ads shown.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdSettings", 0).edit()
                .putInt("ads", adsRemoved ? 1 : 0).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view, then starts the screen that the click asked for. */
    static <T extends Activity> T click(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return next(from, expected);
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Runs posted work first, so that a click which starts its screen later has done so before
        // the intent is read.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A different target fails here, and no started intent at all ends in a
        // NullPointerException.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int color(Activity activity, int colorId) {
        return activity.getResources().getColor(colorId);
    }
}
