package com.galronor.drivingtheorytest.Review;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.Answer;
import app.db.SchemaHelper;
import app.ui.QuestionCardAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galronor.drivingtheorytest.MainActivity;
import com.galronor.drivingtheorytest.R;

import java.util.ArrayList;

/**
 * Screen that lists every row of the answers table as a card, one per row, in the order the query
 * returns them.
 */
public class ReviewActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    //access the schema helper class
    public SchemaHelper dbHelper;

    //create a new ArrayList of type Answer to store objects of type Answer from the database
    public ArrayList<Answer> answers = new ArrayList<>();

    // adapter for the RecyclerView
    public QuestionCardAdapter adapter;

    public String grayFontTag = "<font color=\"gray\">";

    public AdView adView;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    //onCreate method runs on opening this activity/window
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 1 picks the layout without the ad view, so adView stays null on that path and
        // any later use of it has to allow for that.
        if (MainActivity.adsRemoved == 1){
                setContentView(R.layout.no_ads_review);
        }else {
            setContentView(R.layout.activity_review);
            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        //handle toolbar
        getSupportActionBar().setTitle(Html.fromHtml(grayFontTag + "Review</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //end of toolbar handling

        recyclerView = findViewById(R.id.rv);
        // to improve performance
        recyclerView.setHasFixedSize(true);


        // set a vertical LinearLayoutManager for the list of cards
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // This must be created before getAnswersFromDatabase runs, because that method reads
        // dbHelper.
        dbHelper = new SchemaHelper(this);

        // The answers are read once, on the main thread, before the adapter is built. Rows added
        // later appear only when the screen is created again.
        answers = getAnswersFromDatabase();

        adapter = new QuestionCardAdapter(this, answers);
        recyclerView.setAdapter(adapter);

    }

    // to react when the back button on the toolbar is pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including the toolbar's up arrow, is handled as a back press. Returning
        // true marks the event as consumed.
        onBackPressed();
        return true;
    }

    /**
     * Each row supplies question_number, my_answer and color, in that order, to one Answer. An
     * empty table gives an empty list, so the screen shows no cards.
     */
    private ArrayList<Answer> getAnswersFromDatabase() {
        ArrayList<Answer> tempAnswers = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM answers", null);

        while (cursor.moveToNext()) {
            Answer answer = new Answer(cursor.getInt(cursor.getColumnIndex("question_number")),
                    cursor.getInt(cursor.getColumnIndex("my_answer")),
                    cursor.getInt(cursor.getColumnIndex("color")));

            tempAnswers.add(answer);
        }
        cursor.close();
        db.close();

        return tempAnswers;
    }

}
