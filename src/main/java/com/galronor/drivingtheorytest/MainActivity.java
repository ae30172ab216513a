/*
 * Home screen of the app. onCreate reads the "ads" flag from the AdSettings preferences to choose
 * a layout with or without a banner, and prepares the bundled question database and opens it
 * read-only. It then makes sure the SelectedState table holds a default row and wires four cards
 * and a privacy link to other screens. Premium writes the same flag after a purchase, and it
 * decides whether the favourites card opens the quiz or the purchase screen. The asset database
 * stays open while the activity lives and is closed in onDestroy.
 */
package com.galronor.drivingtheorytest;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.db.AssetDatabaseHelper;
import app.db.SchemaHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {

    /**
     * Menu entries; each card gets its click listener in onCreate.
     */
    public CardView startTestCard,favQuestionsCard,testSimulatorCard,signsCard;
    /**
     * Static copy of the "ads" preference: 1 means ads were removed, and any other value,
     * including the default 0 when the key was never written, means ads are shown.
     */
    public static int adsRemoved = 0;
    public TextView privacyPolicyView;
    //db
    public SchemaHelper dbHelper;
    public AssetDatabaseHelper assetDbHelper;
    public AdView adView;
    /**
     * Opening tag for the action bar title; onCreate appends the matching closing tag.
     */
    public String titleFontTag ="<font color=\"gray\">";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

             //Get Ad status from shared preferences
           final SharedPreferences pref = getApplicationContext().getSharedPreferences("AdSettings", 0); // 0 - for private mode
            // Read before setContentView because the value chooses between the two layouts.
            adsRemoved = pref.getInt("ads",0);
            if(adsRemoved == 1) {
                // ads already removed
                setContentView(R.layout.no_ads_main);
            }else{
                // show ad
                setContentView(R.layout.activity_main);
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                // The banner lookup happens only in this branch; with the no-ads layout adView
                // stays null.
                adView = findViewById(R.id.adView);
                adView.loadAd(new AdRequest.Builder().build());
            }

// prepare and open the bundled question database
        assetDbHelper = new AssetDatabaseHelper(this);
        // An IOException from preparing the database is only printed, and the open below runs
        // anyway.
        try {
            assetDbHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // OPEN_READONLY means any write through this handle fails; the handle is stored on the
        // helper that onDestroy closes.
        assetDbHelper.database = SQLiteDatabase.openDatabase(assetDbHelper.path + "drivingtheorytest.sqlite", null, SQLiteDatabase.OPEN_READONLY);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // populate selected state table
       dbHelper = new SchemaHelper(this);
        // Inserts the default state (id 1, "default"). insertOrThrow never overwrites an existing
        // row. The catch swallows any exception so that startup continues.
        try {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues value = new ContentValues();
            value.put("state_id", 1);
            value.put("state_name","default");
            db.insertOrThrow("SelectedState", null,
                    value);
            db.close();
        }catch (Exception e){
            // no need to do anything
        }

        // Setup actionbar
        ActionBar ab = getSupportActionBar();
        // Html.fromHtml turns the font tag into a span, so the app name shows in gray.
        Spanned title = Html.fromHtml(titleFontTag + getResources().getString(R.string.app_name)+"</font>");
        ab.setTitle(title);
        /*
        * Now start other UI work considering each view ID
        */
        // privacy policy
        privacyPolicyView = findViewById(R.id.privacy_policy);
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
                } catch (ActivityNotFoundException e) {
                    //Browser not found: the chooser tells the user no app opens the link
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy.example/policy")), null));
                }
            }
        });
        // All cards
        startTestCard = findViewById(R.id.starttest);
        // Tests gets testType 0, while QuizActivity below gets 1 for favourites and 2 for the
        // simulator.
        startTestCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getApplicationContext(),
                        Tests.class);
                intent.putExtra("testType", 0);
                startActivity(intent);
            }
        });

        favQuestionsCard = findViewById(R.id.my_fav_questions);
        favQuestionsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // With the flag at 1 the quiz opens in mode 1; otherwise the user is sent to
                 // Premium to buy ad removal.
                 if(adsRemoved == 1){
                     startActivity(new Intent(getApplicationContext(),
                             QuizActivity.class).putExtra("testType", 1));
                 }else{
                     startActivity(new Intent(getApplicationContext(),
                             Premium.class));
                 }
            }
        });

        testSimulatorCard = findViewById(R.id.test_simulator);
        testSimulatorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        QuizActivity.class);
                intent.putExtra("testType", 2);
                startActivity(intent);
            }
        });
        signsCard = findViewById(R.id.signs);
        signsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        SignSelector.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the asset helper, which holds the database handle opened in onCreate, before the
     * superclass teardown.
     */
    @Override
    protected void onDestroy() {
        assetDbHelper.close();
        super.onDestroy();
    }
}
