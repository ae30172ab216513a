/*
 * Opens the practice tests list from the main screen, once with ads shown and once with ads
 * removed. It checks row contents and which rows are locked, and follows item clicks to the quiz
 * or to Premium.
 */
package com.galronor.drivingtheorytest;

import static com.galronor.drivingtheorytest.Screens.click;
import static com.galronor.drivingtheorytest.Screens.next;
import static com.galronor.drivingtheorytest.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.db.SchemaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3: the practice tests list. */
@RunWith(RobolectricTestRunner.class)
public class TestsScreenTest {

    static View row(Tests tests, int position) {
        ListView list = tests.findViewById(R.id.person_list_view);
        // Passing null asks the adapter for a new row each time, so rows are checked as the
        // adapter builds them, not as the list laid them out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsSixTestsAndLocksTheSixthWhileAdsShow() {
        MainActivity main = startMain(false);
        Tests tests = click(main, R.id.starttest, Tests.class);
        ListView list = tests.findViewById(R.id.person_list_view);
        assertEquals(6, list.getAdapter().getCount());
        // The tests table holds 24 rows, though the list shows 6.
        assertEquals(24, DatabaseUtils.queryNumEntries(new SchemaHelper(tests).getReadableDatabase(), "tests"));
        assertEquals("Practice Test 1", ((TextView) row(tests, 0).findViewById(R.id.person_name_label)).getText());
        assertEquals("50 questions \t 7 mistakes allowed", ((TextView) row(tests, 0).findViewById(R.id.person_address_label)).getText());
        assertEquals(View.GONE, row(tests, 4).findViewById(R.id.img_lock).getVisibility());
        assertEquals("5", ((TextView) row(tests, 4).findViewById(R.id.current_progress)).getText());
        // With ads shown, only the sixth test (position 5) is locked.
        assertEquals(View.VISIBLE, row(tests, 5).findViewById(R.id.img_lock).getVisibility());

        shadowOf(list).performItemClick(4);
        QuizActivity quiz = next(tests, QuizActivity.class);
        // The expected starts fit 50 × (position + 1): position 4 gives 250, and position 5 with
        // ads removed gives 300.
        assertEquals(250, quiz.startNumber);
        shadowOf(list).performItemClick(5);
        // A locked row opens Premium instead of a quiz.
        next(tests, Premium.class);

        // A null menu item is expected to finish the screen.
        tests.onOptionsItemSelected(null);
        assertTrue(tests.isFinishing());
    }

    @Test
    public void withAdsRemovedEveryTestOpensAQuiz() {
        Tests tests = click(startMain(true), R.id.starttest, Tests.class);
        assertEquals(View.GONE, row(tests, 5).findViewById(R.id.img_lock).getVisibility());
        shadowOf((ListView) tests.findViewById(R.id.person_list_view)).performItemClick(5);
        assertEquals(300, next(tests, QuizActivity.class).startNumber);
    }
}
