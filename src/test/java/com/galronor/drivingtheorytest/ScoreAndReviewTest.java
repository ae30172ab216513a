/*
 * Checks the score screen after practice test 2 and the review of its answers. finishTest answers
 * a chosen number of questions right, in order from the start, and the rest wrong. With 43 of 50
 * right the screen shows Success, fills its ring to 86 over time, and updates the tests list to
 * match. The rating and rate buttons lead to a thank-you toast or to the app's store page. The
 * review colours each card by its answer and opens a card as a read-only quiz.
 */
package com.galronor.drivingtheorytest;

import static com.galronor.drivingtheorytest.Screens.click;
import static com.galronor.drivingtheorytest.Screens.color;
import static com.galronor.drivingtheorytest.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.drivingtheorytest.Review.ReviewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J5 and J6: the result of a finished practice test, and the review of its answers. */
@RunWith(RobolectricTestRunner.class)
public class ScoreAndReviewTest {

    /** Takes practice test 2 with the given number of right answers, the rest wrong. */
    static ScoreActivity finishTest(int right) {
        // Clicks right for the first right questions and wrong for the rest, pressing next after
        // each; the 50th next leaves the quiz for the score screen.
        QuizActivity quiz = QuizTest.practiceTest(false, 1);
        for (int i = 0; i < 50; i++) {
            (i < right ? QuizTest.rightOption(quiz) : QuizTest.wrongOption(quiz)).performClick();
            quiz.findViewById(R.id.nextq).performClick();
        }
        return next(quiz, ScoreActivity.class);
    }

    @Test
    public void passMarkRingProgressAndRating() {
        // 43 of 50 is 86% and shows Success. The text and the progress bar read 86 only after two
        // seconds of main looper time, so they are set over time, not at once.
        ScoreActivity score = finishTest(43);
        assertEquals("Success", ((TextView) score.findViewById(R.id.testResult)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("86%", ((TextView) score.findViewById(R.id.scoreText)).getText().toString());
        assertEquals(86, ((ProgressBar) score.findViewById(R.id.progressBarscore1)).getProgress());

        // A fresh tests list then shows 86% in row 1, the test just taken, with its ring at 86.
        Tests tests = click(Screens.startMain(false), R.id.starttest, Tests.class);
        assertEquals("86%", ((TextView) TestsScreenTest.row(tests, 1).findViewById(R.id.current_progress)).getText());
        assertEquals(86f, ((com.timqi.sectorprogressview.ColorfulRingProgressView) TestsScreenTest.row(tests, 1)
                .findViewById(R.id.crpv)).percent, 0f);

        // A rating of 3 only shows a thank-you toast; a rating of 4 starts a view of the app's
        // store page.
        RatingBar rating = score.findViewById(R.id.rating_bar);
        rating.setRating(3);
        score.findViewById(R.id.rate_button).performClick();
        assertEquals("Thank you for feedback.", ShadowToast.getTextOfLatestToast());
        rating.setRating(4);
        score.findViewById(R.id.rate_button).performClick();
        assertEquals("market://details?id=com.galronor.drivingtheorytest",
                shadowOf(score).getNextStartedActivity().getDataString());

        // A score screen built from an intent with scoreValue 84, questionSize 50 and startNumber
        // 0 shows Fail.
        Intent fail = new Intent().putExtra("scoreValue", 84).putExtra("questionSize", 50).putExtra("startNumber", 0);
        ScoreActivity failed = Robolectric.buildActivity(ScoreActivity.class, fail).setup().get();
        assertEquals("Fail", ((TextView) failed.findViewById(R.id.testResult)).getText());
    }

    @Test
    public void reviewColoursEachAnswerAndOpensIt() {
        // With only the first answer right, at most one laid-out card has the true colour and
        // every card has one of the two colours.
        ScoreActivity score = finishTest(1);
        ReviewActivity review = click(score, R.id.review_test, ReviewActivity.class);
        RecyclerView cards = review.findViewById(R.id.rv);
        Screens.idle();
        assertEquals(50, cards.getAdapter().getItemCount());
        int right = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            int background = ((CardView) cards.getChildAt(i)).getCardBackgroundColor().getDefaultColor();
            right += background == color(review, R.color.trueColor) ? 1 : 0;
            assertTrue(background == color(review, R.color.trueColor) || background == color(review, R.color.falseColor));
        }
        assertTrue(right <= 1 && cards.getChildCount() > 1);

        // Card 0 is the wrong one unless it holds the right answer, in which case card 1 is used.
        // Opening it starts the quiz in testType 3 at that index, with the chosen wrong option and
        // the right option coloured as answered.
        int wrongCard = ((CardView) cards.getChildAt(0)).getCardBackgroundColor().getDefaultColor()
                == color(review, R.color.falseColor) ? 0 : 1;
        cards.getChildAt(wrongCard).performClick();
        QuizActivity answer = next(review, QuizActivity.class);
        assertEquals(3, answer.testType);
        assertEquals(wrongCard, answer.currentIndex);
        assertEquals(color(answer, R.color.falseColor), color(QuizTest.wrongOption(answer)));
        assertEquals(color(answer, R.color.trueColor), color(QuizTest.rightOption(answer)));
    }
}
