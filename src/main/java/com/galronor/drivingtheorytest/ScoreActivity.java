/*
 * Shows the result of a finished test: the percentage score, a pass or fail verdict, and a ring
 * that counts up to the score. It reads the score, start number, question count and test type from
 * the launching intent, and takes the allowed mistakes from the first UK test properties row. When
 * the start number is not 0, it saves the score into the tests table row that Tests reads back to
 * list progress. It also opens ReviewActivity or the store rating page on request.
 */
package com.galronor.drivingtheorytest;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.galronor.drivingtheorytest.Review.ReviewActivity;

import app.db.QuestionDao;
import app.db.SchemaHelper;
import app.db.TestProperties;

import java.util.ArrayList;

public class ScoreActivity extends AppCompatActivity{

    public int questionSize, testType, testIndex, scoreValue;
    public ProgressBar scoreProgress;
    public TextView resultText, scoreText;
    public CardView reviewCard;
    public MaterialButton rateButton;
    public RatingBar ratingBar;
    public SchemaHelper dbHelper;
    public String grayFontTag = "<font color=\"gray\">";

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml(grayFontTag + "Test Result</font>"));
        scoreText = findViewById(R.id.scoreText);
        resultText = findViewById(R.id.testResult);
        scoreProgress = findViewById(R.id.progressBarscore1);
        reviewCard = findViewById(R.id.review_test);
        ratingBar = findViewById(R.id.rating_bar);
        rateButton = findViewById(R.id.rate_button);
        rateButton.setBackgroundColor(getResources().getColor(R.color.trueColor));

        // The handler posts to the main thread's queue, so the first run comes after onCreate
        // returns, by which time scoreValue has been read from the intent below.
        final Handler ringHandler = new Handler();
        // A one-element array lets the anonymous Runnable change the counter, since captured
        // locals must be effectively final.
        final int[] newScore = {0};

        // Animates the score ring up to the final score
        ringHandler.post(new Runnable() {
            public void run() {

                // Each run adds 1 and reposts itself after 7 ms until the counter reaches
                // scoreValue. A score of 86 takes 86 steps, at least 602 ms; a score of 0 never
                // changes the text set below.
                if(newScore[0]<scoreValue){
                    newScore[0]++;
                    scoreText.setText(Integer.toString(newScore[0])+"%");
                    scoreProgress.setProgress(newScore[0]);
                    ringHandler.postDelayed(this, 7);
                }

            }
        });
        dbHelper = new SchemaHelper(this);
        Intent intent = getIntent();
        scoreValue = intent.getIntExtra("scoreValue",0);
        // An absent startNumber yields 999, which is not 0, so the score is still saved; with 50
        // questions per test that is 999/50 - 1 = 18, row 18.
        testIndex = intent.getIntExtra("startNumber",999);
        questionSize = intent.getIntExtra("questionSize",0);
        testType = intent.getIntExtra("testType",0);
        QuestionDao questionDao =  new QuestionDao();
        ArrayList<TestProperties> properties = questionDao.getTestProperties(dbHelper,"UK");
        // Only the first properties row is used, so getTestProperties must return at least one
        // entry or get(0) throws.
        int mistakesAllowed = properties.get(0).mistakesAllowed;
        scoreText.setText(Integer.toString(scoreValue)+"%");
        scoreProgress.setProgress(scoreValue);

        if(testType!=1){
            // Success needs a scoreValue of at least the percentage that questionSize minus
            // mistakesAllowed right answers give, reckoned as QuizActivity reckons the score. With
            // 50 questions and 7 allowed, 43 right (86%) succeeds and 42 (84%) fails. For testType
            // 1 the result text keeps its layout value.
            resultText.setText((scoreValue<(int) Math.ceil(100.0F / questionSize * (questionSize-mistakesAllowed)))?"Fail":"Success");
        }

        if(testIndex!=0){
            // The row index is testIndex divided by the per-test question count, minus 1, using
            // Tests.testConfigs as filled by Tests.loadTestItems; with 50 questions, a testIndex
            // of 150 updates row 2.
            updateProgress((testIndex/(Tests.testConfigs.get(0).questionCount)-1),scoreValue);
        }

        reviewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ReviewActivity.class));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings below 4 stars only show a toast; 4 or more open the app's store page.
                if(ratingBar.getRating()<4){
                    Toast.makeText(ScoreActivity.this, "Thank you for feedback.", Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        // The market scheme needs an installed store app; when no activity handles
                        // it, the web page for the same package id is opened instead.
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+getPackageName())));
                    } catch (ActivityNotFoundException e){
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
                    }

                }

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Overwrites test_progress with the latest score even if it is lower, and changes nothing when
     * no row has that test_number.
     */
    private void updateProgress(int index, int score) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // New value for one column
        ContentValues values = new ContentValues();
        values.put("test_progress", score);
        // Which row to update, based on the test number
        String selection = "test_number=?";
        String[] selectionArgs = {String.valueOf(index)};
        db.update("tests", values, selection, selectionArgs);
        db.close();

    }
}
