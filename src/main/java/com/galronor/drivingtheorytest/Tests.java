/*
 * Shows the list of practice tests with each test's saved progress and starts QuizActivity for the
 * chosen one. onCreate reads the tests table, seeds 24 rows of progress 0 when none exist, and
 * then builds the list. onResume rebuilds it, so a score saved by ScoreActivity shows on return.
 * The static testConfigs also supplies the question count that turns a list position into a start
 * number. Without the ads-removed flag, tests from position 5 on open Premium, and an interstitial
 * may show when a test starts.
 */
package com.galronor.drivingtheorytest;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.adapter.TestItem;
import app.adapter.TestListAdapter;
import app.db.QuestionDao;
import app.db.SchemaHelper;
import app.db.Tally;
import app.db.TestProperties;

import java.util.ArrayList;

public class Tests extends AppCompatActivity {
    public ArrayList<TestItem> testItems;
    public TestListAdapter testAdapter;
    public ListView testListView;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public SchemaHelper dbHelper;
    public int selectedTest;
    public static ArrayList<Tally> testRecords;
    /**
     * Test properties for UK, loaded in loadTestItems; ScoreActivity reads its question count, so
     * it is filled only once this screen has listed the tests.
     */
    public static ArrayList<TestProperties> testConfigs;
    public String grayFontTag ="<font color=\"gray\">" ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(MainActivity.adsRemoved==1){
            setContentView(R.layout.no_ads_tests);
        }else{
            setContentView(R.layout.activity_tests);
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The interstitial loads in the background: interstitialAd stays null until onAdLoaded
            // runs and is reset to null on failure, and the click handler checks it before
            // showing.
            InterstitialAd.load(this,getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }
                    });
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dbHelper = new SchemaHelper(this);
        getSupportActionBar().setTitle(Html.fromHtml(grayFontTag+" Tests</font>"));
        // Each row becomes a Tally built from test_number and test_progress, and the list replaces
        // testRecords only after the whole query succeeds.
        try{
            ArrayList<Tally> testList = new ArrayList<>();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM tests", null);
            while(cursor.moveToNext()){
                testList.add(new Tally(cursor.getInt(cursor.getColumnIndex("test_number")),
                        cursor.getInt(cursor.getColumnIndex("test_progress"))));
            }
            cursor.close();
            db.close();
            testRecords = testList;
        }catch (Exception e){
            if(testRecords.size()==0){
                for(int i=0; i<24;i++){
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("test_number", i);
                    values.put("test_progress", 0);
                    db.insertOrThrow("tests", null, values);
                    db.close();
                }
            }
        }finally{
            // Seed 24 empty test rows when none are stored yet
            if(testRecords.size()==0){
                for(int i=0; i<24;i++){
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("test_number", i);
                    values.put("test_progress", 0);
                    db.insertOrThrow("tests", null, values);
                    db.close();
                }
            }
        }
        // initAdapter must run first, since it creates the fresh testItems list that the adapter
        // was given and that loadTestItems fills.
        initAdapter();
        loadTestItems(testItems);
        testListView = findViewById(R.id.person_list_view);
        testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if(MainActivity.adsRemoved==1){
                    Intent intent = new Intent(getApplicationContext(),QuizActivity.class);
                    // Tests start at a question offset of position times the per-test question
                    // count; with 50 questions, the third item (position 2) starts at 100.
                    intent.putExtra("startNumber",(position*testConfigs.get(0).questionCount));
                    startActivity(intent);
                }else{
                    // Without the ads-removed flag, positions 5 and above, which loadTestItems
                    // draws with the lock icon, open Premium instead of a quiz.
                    if(position>=5){
                        Intent intent = new Intent(getApplicationContext(),Premium.class);
                        startActivity(intent);
                    }else{
                        // When no ad has loaded, the quiz starts the same way, only without the
                        // ad.
                        if (interstitialAd != null && MainActivity.adsRemoved!=1) {
                            Intent intent = new Intent(getApplicationContext(),QuizActivity.class);
                            intent.putExtra("startNumber",(position*testConfigs.get(0).questionCount));
                            startActivity(intent);
                            interstitialAd.show(Tests.this);
                        } else {
                            Intent intent = new Intent(getApplicationContext(),QuizActivity.class);
                            intent.putExtra("startNumber",(position*testConfigs.get(0).questionCount));
                            startActivity(intent);
                        }
                    }
                    selectedTest = position;
                }
            }
        });
    }

    /**
     * Re-reads every tests row into testRecords and reloads testConfigs, then adds one item per
     * testCount to the given list. testRecords.get(i) uses the i-th row of the query, so the table
     * needs at least testCount rows.
     */
    public final void loadTestItems(ArrayList<TestItem> testItems) {
        ArrayList<Tally> tally = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tests", null);
        while(cursor.moveToNext()){
            tally.add(new Tally(cursor.getInt(cursor.getColumnIndex("test_number")),
                    cursor.getInt(cursor.getColumnIndex("test_progress"))));
        }
        cursor.close();
        db.close();
        testRecords=tally;
        int flag=MainActivity.adsRemoved;
        testConfigs = new QuestionDao().getTestProperties(dbHelper,"UK");

        for(int i=0;i<testConfigs.get(0).testCount; i++){
            TestItem testItem=null;
           // Flag 1 gives every item no icon. Flag 0 shows the stored question count and allowed
           // mistakes for the first five and the lock drawable for the rest. Any other flag adds
           // no items.
           if(flag==1){
               testItem = new TestItem("Practice Test "+(i+1), "50 questions \t 7 mistakes allowed", i,0, testRecords.get(i).count);
           }else if (flag==0){
               if(i<5){
                   testItem = new TestItem("Practice Test "+(i+1), testConfigs.get(0).questionCount+" questions \t "+testConfigs.get(0).mistakesAllowed+ " mistakes allowed" , i,0, testRecords.get(i).count);
               }else{
                   testItem = new TestItem("Practice Test "+(i+1), "50 questions \t 7 mistakes allowed", i, R.drawable.icon_lock, testRecords.get(i).count);
               }
           }else{
               continue;
           }
            testItems.add(testItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All menu items, including Up, act as a back press.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate too, and on each return to this screen. A new list and adapter are
        // made each time, so items are not added twice and fresh progress is shown.
        initAdapter();
        loadTestItems(testItems);
    }

    /**
     * Replaces testItems with an empty list and sets a new adapter over it on the list view;
     * loadTestItems must follow to fill it.
     */
    public final void initAdapter() {
        testItems = new ArrayList<>();
        testListView = findViewById(R.id.person_list_view);
        testAdapter = new TestListAdapter(this,testItems);
        testListView.setAdapter(testAdapter);
    }
}
