/*
 * Tests the quiz screen in practice, simulator and favourites modes. The helpers find the current
 * question through questionNumbers and currentIndex, and map its 1-based correctAnswer to an
 * option button. practiceTest opens the tests list and starts the test at the given row. Colours
 * are compared through Screens.color.
 */
package com.galronor.drivingtheorytest;

import static com.galronor.drivingtheorytest.Screens.click;
import static com.galronor.drivingtheorytest.Screens.color;
import static com.galronor.drivingtheorytest.Screens.next;
import static com.galronor.drivingtheorytest.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.db.Question;
import app.db.SchemaHelper;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J4, J7, J8: the quiz screen in its modes. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Option buttons in screen order, so correctAnswer n maps to OPTIONS[n - 1].
     */
    static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    static Question current(QuizActivity quiz) {
        return quiz.questions.get(quiz.questionNumbers.get(quiz.currentIndex));
    }

    /** An option of the current question other than the right one. */
    static Button wrongOption(QuizActivity quiz) {
        // Takes option 2 when the right answer is 1, and option 1 otherwise; for example,
        // correctAnswer 3 gives option1.
        return quiz.findViewById(OPTIONS[current(quiz).correctAnswer == 1 ? 1 : 0]);
    }

    static Button rightOption(QuizActivity quiz) {
        return quiz.findViewById(OPTIONS[current(quiz).correctAnswer - 1]);
    }

    /**
     * Opens the tests list from the start-test card, clicks the row at position and returns the
     * quiz it starts.
     */
    static QuizActivity practiceTest(boolean adsRemoved, int position) {
        Tests tests = click(startMain(adsRemoved), R.id.starttest, Tests.class);
        shadowOf((ListView) tests.findViewById(R.id.person_list_view)).performItemClick(position);
        return next(tests, QuizActivity.class);
    }

    @Test
    public void practiceTestColoursAnswersKeepsFavouritesAndEndsInTheScore() {
        // Row 1 is the second test: 50 distinct question numbers, each from 50 to 99.
        QuizActivity quiz = practiceTest(false, 1);
        HashSet<Integer> numbers = new HashSet<>(quiz.questionNumbers);
        assertEquals(50, numbers.size());
        for (int number : numbers) {
            assertTrue(number >= 50 && number < 100);
        }
        assertEquals("1/50", quiz.getSupportActionBar().getTitle().toString());
        assertEquals(current(quiz).text, ((TextView) quiz.findViewById(R.id.question)).getText());

        // A right answer turns its button to the true colour and makes the other options
        // unclickable.
        Button right = rightOption(quiz);
        right.performClick();
        assertEquals(color(quiz, R.color.trueColor), color(right));
        assertFalse(wrongOption(quiz).isClickable());

        quiz.findViewById(R.id.nextq).performClick();
        assertEquals("2/50", quiz.getSupportActionBar().getTitle().toString());
        // A wrong answer gets the false colour, and the right option is shown in the true colour
        // as well.
        Button wrong = wrongOption(quiz);
        wrong.performClick();
        assertEquals(color(quiz, R.color.falseColor), color(wrong));
        assertEquals(color(quiz, R.color.trueColor), color(rightOption(quiz)));

        // The first press adds a favorites row for the second question's number; the second press
        // removes it and leaves the table empty.
        quiz.findViewById(R.id.btnFav).performClick();
        SchemaHelper db = new SchemaHelper(quiz);
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "favorites",
                "question_number=" + quiz.questionNumbers.get(1)));
        quiz.findViewById(R.id.btnFav).performClick();
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "favorites"));

        // Opening the zoomed image and then pressing back closes the zoom, not the quiz.
        quiz.findViewById(R.id.imageQ).performClick();
        quiz.onBackPressed();
        assertEquals(View.GONE, quiz.findViewById(R.id.imageZoom).getVisibility());
        assertFalse(quiz.isFinishing());

        // Going back to question 1 still shows its answer coloured.
        quiz.findViewById(R.id.backq).performClick();
        assertEquals(color(quiz, R.color.trueColor), color(right));

        // Fifty presses of next from question 2 run past question 50, so the score screen must
        // have been started by then. It gets scoreValue 2, questionSize 50 and testIndex 100.
        for (int i = 0; i < 50; i++) {
            quiz.findViewById(R.id.nextq).performClick();
        }
        ScoreActivity score = next(quiz, ScoreActivity.class);
        assertEquals(2, score.scoreValue);
        assertEquals(50, score.questionSize);
        assertEquals(100, score.testIndex);
    }

    @Test
    public void simulatorOnlyMarksTheChoiceGray() {
        // The simulator card opens the quiz with testType 2 and 50 distinct questions.
        QuizActivity quiz = click(startMain(false), R.id.test_simulator, QuizActivity.class);
        assertEquals(2, quiz.testType);
        assertEquals(50, new HashSet<>(quiz.questionNumbers).size());
        Button first = quiz.findViewById(R.id.option1);
        Button second = quiz.findViewById(R.id.option2);
        // A choice is only marked gray, without showing right or wrong, and the other options stay
        // clickable. Choosing again resets the first button to the default colour.
        first.performClick();
        assertEquals(color(quiz, R.color.gray), color(first));
        assertTrue(second.isClickable());
        second.performClick();
        assertEquals(color(quiz, R.color.defaultButtonColor), color(first));
        assertEquals(color(quiz, R.color.gray), color(second));

        for (int i = 0; i < 50; i++) {
            quiz.findViewById(R.id.nextq).performClick();
        }
        assertEquals(2, next(quiz, ScoreActivity.class).testType);
    }

    @Test
    public void myQuestionsNeedsAdsRemovedAndShowsTheFavourites() {
        // While ads are shown, the favourites card leads to the premium screen instead of the
        // quiz.
        click(startMain(false), R.id.my_fav_questions, Premium.class);

        MainActivity main = startMain(true);
        // With ads removed and no favourites, the quiz shows a dialog, and its positive button
        // finishes the quiz.
        QuizActivity empty = click(main, R.id.my_fav_questions, QuizActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(empty.isFinishing());

        // After the first question of test 1 is marked as a favourite, the favourites quiz holds
        // just that question and shows it as already a favourite.
        QuizActivity quiz = practiceTest(true, 0);
        int favourite = quiz.questionNumbers.get(0);
        quiz.findViewById(R.id.btnFav).performClick();
        QuizActivity mine = click(main, R.id.my_fav_questions, QuizActivity.class);
        assertEquals(1, mine.questionNumbers.size());
        assertEquals(favourite, (int) mine.questionNumbers.get(0));
        assertTrue(mine.favoriteButton.isFavorite());
    }
}
