/*
 * Starts the main activity with a launcher intent and prints a text picture of the screen: the
 * title, the first label of each of the four cards, the privacy link text and the banner. It then
 * checks the gray title span, the banner label, the database the first start leaves behind, and
 * that the privacy link starts a view intent. A second test starts with ads removed and expects no
 * banner, and expects back to finish the activity.
 */
package com.galronor.drivingtheorytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does (J1, J2) and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Spanned title = (Spanned) main.getSupportActionBar().getTitle();
        AdView banner = main.findViewById(R.id.adView);
        StringBuilder screen = new StringBuilder("Title: " + title + "\nCards:");
        for (int id : new int[]{R.id.starttest, R.id.my_fav_questions, R.id.test_simulator, R.id.signs}) {
            // Each card is cast to a ViewGroup whose first child is read as its label TextView; a
            // card with any other first child throws ClassCastException.
            screen.append(" [").append(((TextView) ((ViewGroup) main.findViewById(id)).getChildAt(0)).getText()).append(']');
        }
        screen.append("\nLink: ").append(((TextView) main.findViewById(R.id.privacy_policy)).getText());
        // A banner that is not visible prints none instead of its label.
        screen.append("\nBanner: ").append(banner.getVisibility() == View.VISIBLE
                ? ((TextView) banner.getChildAt(0)).getText() : "none");
        System.out.println(screen);

        assertEquals("Driving Theory Test", title.toString());
        // Index 0 takes the first ForegroundColorSpan over the whole title, which must be gray; a
        // title with no such span would throw.
        ForegroundColorSpan gray = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(android.graphics.Color.GRAY, gray.getForegroundColor());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText());
        // Flag 0 opens the app's database file read-write by path. After the first start it must
        // hold 300 questions and exactly one SelectedState row.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("drivingtheorytest.sqlite").getPath(), null, 0);
        assertEquals(300, DatabaseUtils.queryNumEntries(db, "questions"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "SelectedState"));
        db.close();

        main.findViewById(R.id.privacy_policy).performClick();
        // The privacy link must start an ACTION_VIEW intent whose data is the policy address.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://privacy.example/policy", browser.getDataString());
    }

    @Test
    public void startWithAdsRemovedShowsNoBanner() {
        // With ads marked removed, the banner view is absent from the layout, not merely hidden,
        // and MainActivity.adsRemoved reads 1.
        MainActivity main = Screens.startMain(true);
        assertNull(main.findViewById(R.id.adView));
        assertEquals(1, MainActivity.adsRemoved);
        // Back is sent through the dispatcher, which must finish the main screen.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
