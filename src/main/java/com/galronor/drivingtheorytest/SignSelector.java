/*
 * Lists the five road sign categories and opens RoadSigns for the one tapped. Each row's click
 * handler records its category number, 0 to 4, in the static TestProperties.selectedCategory.
 * RoadSigns reads that field in onCreate to pick its sign array and title.
 */
package com.galronor.drivingtheorytest;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.db.TestProperties;

public class SignSelector extends AppCompatActivity{

    /**
     * Tappable rows, one per category, found by id in onCreate.
     */
    public LinearLayout orderLayout,warningLayout,directionLayout,infoLayout,roadWorksLayout;
    public TestProperties signConfig=new TestProperties();
    /**
     * Gray font tag opened before the title text and closed by the trailing </font>.
     */
    public String grayFontTag ="<font color=\"gray\">" ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_selector);
        getSupportActionBar().setTitle(Html.fromHtml(grayFontTag+"Road Signs</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        orderLayout = findViewById(R.id.orderSigns);
        warningLayout = findViewById(R.id.warningSigns);
        directionLayout = findViewById(R.id.directionSigns);
        infoLayout = findViewById(R.id.infoSign);
        roadWorksLayout = findViewById(R.id.rworkSign);

        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is set after startActivity, which only queues the launch; the new
                // activity's onCreate runs after this handler returns, so it sees the value set
                // here.
                openRoadSigns();
                TestProperties.selectedCategory=0;
            }
        });

        warningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoadSigns();
                TestProperties.selectedCategory=1;
            }
        });

        directionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoadSigns();
                TestProperties.selectedCategory=2;
            }
        });

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoadSigns();
                TestProperties.selectedCategory=3;
            }
        });

        roadWorksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoadSigns();
                TestProperties.selectedCategory=4;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up and any other menu item go through the back dispatcher.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
    /**
     * Launches with the application context and no extras; the chosen category reaches RoadSigns
     * only through the static field.
     */
    public void  openRoadSigns(){
        startActivity(new Intent(getApplicationContext(), RoadSigns.class));
    }
}
