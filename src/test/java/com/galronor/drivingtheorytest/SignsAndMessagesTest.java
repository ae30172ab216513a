/*
 * Three Robolectric tests: walking the sign screens from the main screen, feeding two Firebase
 * intents to the messaging service and reading its FCM log, and checking that My Questions builds
 * with its question and next views.
 */
package com.galronor.drivingtheorytest;

import static com.galronor.drivingtheorytest.Screens.click;
import static com.galronor.drivingtheorytest.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** J9, J11 and J12: road signs, push messages and the My Questions screen. */
@RunWith(RobolectricTestRunner.class)
public class SignsAndMessagesTest {

    @Test
    public void roadSignsStepThroughTheChosenCategory() {
        SignSelector selector = click(startMain(false), R.id.signs, SignSelector.class);
        RoadSigns signs = click(selector, R.id.warningSigns, RoadSigns.class);
        assertEquals("Warning Signs 1/54", signs.getSupportActionBar().getTitle().toString());
        // Back on the first sign keeps signIndex at 0 instead of going below it.
        signs.findViewById(R.id.btnBack).performClick();
        assertEquals(0, signs.signIndex);
        signs.findViewById(R.id.btnNext).performClick();
        assertEquals("Warning Signs 2/54", signs.getSupportActionBar().getTitle().toString());
        // The second warning sign's image is the signw1 drawable.
        assertEquals(R.drawable.signw1, org.robolectric.Shadows.shadowOf(((android.widget.ImageView)
                signs.findViewById(R.id.imgSign)).getDrawable()).getCreatedFromResId());
        // The selector stays alive after the first click, so it can open a second category.
        RoadSigns works = click(selector, R.id.rworkSign, RoadSigns.class);
        // Eleven signs need ten presses to reach the last; the twelve presses here show that Next
        // stops at 11/11.
        for (int i = 0; i < 12; i++) {
            works.findViewById(R.id.btnNext).performClick();
        }
        assertEquals("Road Works Signs 11/11", works.getSupportActionBar().getTitle().toString());
        works.onBackPressed();
        assertTrue(works.isFinishing());
    }

    @Test
    public void messagesAndTokensAreLogged() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // gcm.n.e set to 1 marks a notification message. The service therefore sees a body, and
        // from the plain extras a data payload holding only lesson; from becomes the sender.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender-7").putExtra("lesson", "roundabouts")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.body", "New questions"));
        // Only the fact of a new token is logged, not t-1 itself.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-1"));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FCM")) {
            logged.add(item.msg);
        }
        // List equality checks order too: sender, data, body, then token.
        assertEquals(List.of("From: sender-7", "Message data payload: {lesson=roundabouts}",
                "Message Notification Body: New questions", "Refreshed token received"), logged);
    }

    @Test
    public void myQuestionsActivityShowsTheQuizLayout() {
        MyQuestionsActivity screen = Robolectric.buildActivity(MyQuestionsActivity.class).setup().get();
        assertNotNull(screen.findViewById(R.id.question));
        assertNotNull(screen.findViewById(R.id.nextq));
    }
}
