/*
 * Shows road sign pictures one at a time for a single category and lets the user step through
 * them. onCreate picks one of five drawable arrays using the static
 * TestProperties.selectedCategory, which the caller sets before this screen is created, and stores
 * it in signIds. The back and next buttons move signIndex within that array and call showSign.
 * showSign updates the picture and an action bar title giving the category name and the one-based
 * position. Whether a banner ad is requested depends on MainActivity.adsRemoved.
 */
package com.galronor.drivingtheorytest;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.db.TestProperties;

public class RoadSigns extends AppCompatActivity{

    public ImageView signImage;
    public int[] signIds;
    public Button backButton, nextButton;
    public AdView adView;
    /**
     * Opening HTML font tag put in front of each title; every title string closes it with </font>
     * before Html.fromHtml renders it gray.
     */
    public String grayFontTag ="<font color=\"gray\">" ;
    public TestProperties signConfig=new TestProperties();
    /**
     * Zero-based position in signIds of the sign on screen; it stays between 0 and signIds.length
     * - 1 because both buttons check their bound before moving.
     */
    public int signIndex = 0;

    /**
     * Each category array lists drawable ids in display order, and its length is the total shown
     * in the title, so adding or removing an id changes the count and the navigation bounds with
     * no other edits.
     */
    public int[] orderSignIds ={R.drawable.sign1,R.drawable.sign2,R.drawable.sign3,R.drawable.sign4,R.drawable.sign5,R.drawable.sign6,R.drawable.sign7,
            R.drawable.sign8,R.drawable.sign9,R.drawable.sign10,R.drawable.sign11,R.drawable.sign12,R.drawable.sign13,
            R.drawable.sign14,R.drawable.sign15,R.drawable.sign16,R.drawable.sign17,R.drawable.sign18,R.drawable.sign19,
            R.drawable.sign20,R.drawable.sign21,R.drawable.sign22,R.drawable.sign24,R.drawable.sign25,R.drawable.sign26,
            R.drawable.sign27,R.drawable.sign28,R.drawable.sign29,R.drawable.sign30,R.drawable.sign31,R.drawable.sign32,
            R.drawable.sign33,R.drawable.sign34,R.drawable.sign35,R.drawable.sign36,R.drawable.sign37,R.drawable.sign38,
            R.drawable.sign39,R.drawable.sign40,R.drawable.sign41,R.drawable.sign42,R.drawable.sign43, R.drawable.sign44,
            R.drawable.sign46,R.drawable.sign47,R.drawable.sign48,R.drawable.sign49};

    public int[] warningSignIds ={
            R.drawable.signw,R.drawable.signw1,R.drawable.signw2,R.drawable.signw3,R.drawable.signw4,R.drawable.signw5,R.drawable.signw6,
            R.drawable.signw7,R.drawable.signw8,R.drawable.signw9,R.drawable.signw10,R.drawable.signw11,R.drawable.signw12,
            R.drawable.signw13,R.drawable.signw14,R.drawable.signw15,R.drawable.signw16,R.drawable.signw17,R.drawable.signw18,
            R.drawable.signw19,R.drawable.signw20,R.drawable.signw21,R.drawable.signw22,R.drawable.signw23,R.drawable.signw24,
            R.drawable.signw25,R.drawable.signw26,R.drawable.signw27,R.drawable.signw28,R.drawable.signw29,R.drawable.signw30,
            R.drawable.signw31,R.drawable.signw32,R.drawable.signw33,R.drawable.signw34,R.drawable.signw35,R.drawable.signw36,
            R.drawable.signw37,R.drawable.signw38,R.drawable.signw40,R.drawable.signw41,R.drawable.signw42,R.drawable.signw43,
            R.drawable.signw44,R.drawable.signw46,R.drawable.signw47,R.drawable.signw48,R.drawable.signw49,R.drawable.signw50,
            R.drawable.signw51,R.drawable.signw52,R.drawable.signw53,R.drawable.signw54,R.drawable.signw55
    };

    public int[] directionSignIds ={
            R.drawable.dsign1,R.drawable.dsign2,R.drawable.dsign3,R.drawable.dsign4,R.drawable.dsign5,R.drawable.dsign6,R.drawable.dsign7,
            R.drawable.dsign8,R.drawable.dsign9,R.drawable.dsign10,R.drawable.dsign11,R.drawable.dsign12,R.drawable.dsign13,
            R.drawable.dsign14,R.drawable.dsign15,R.drawable.dsign16,R.drawable.dsign17,R.drawable.dsign18,R.drawable.dsign19,
            R.drawable.dsign20,R.drawable.dsign21,R.drawable.dsign22,R.drawable.dsign23,R.drawable.dsign24,R.drawable.dsign25,
            R.drawable.dsign26,R.drawable.dsign27
    };

    public int[] infoSignIds ={
            R.drawable.isign1,R.drawable.isign2,R.drawable.isign3,R.drawable.isign4,R.drawable.isign5,R.drawable.isign6,R.drawable.isign7,

            R.drawable.isign8,R.drawable.isign9,R.drawable.isign10,R.drawable.isign11,R.drawable.isign12,
            R.drawable.isign13,R.drawable.isign14,R.drawable.isign15,R.drawable.isign16,R.drawable.isign17,R.drawable.isign18,
            R.drawable.isign19,R.drawable.isign21, R.drawable.isign22,R.drawable.isign23,R.drawable.isign24,
            R.drawable.isign25
    };
    public int[] roadWorksSignIds={
            R.drawable.rwsigns1,R.drawable.rwsigns2,R.drawable.rwsigns3,R.drawable.rwsigns4,R.drawable.rwsigns5,R.drawable.rwsigns6,
            R.drawable.rwsigns7,R.drawable.rwsigns8,R.drawable.rwsigns9,R.drawable.rwsigns10,R.drawable.rwsigns11};

    @Override
    public void onBackPressed() {
        // Back goes through the back dispatcher rather than super.onBackPressed().
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 1 selects the layout without an ad view; any other value uses the layout with
        // the banner and requests an ad, so adView stays null when ads are removed.
        if(MainActivity.adsRemoved==1){
            setContentView(R.layout.no_ads_road_signs);
        }else{
            setContentView(R.layout.activity_road_signs);
            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Categories 0 to 4 map to the order, warning, direction, information and road works
        // arrays. Only these values assign signIds, and showSign must run after this choice
        // because it indexes signIds.
        if(TestProperties.selectedCategory==0){signIds = orderSignIds;}
        else if(TestProperties.selectedCategory==1){signIds = warningSignIds;}
        else if(TestProperties.selectedCategory==2){signIds = directionSignIds;}
        else if(TestProperties.selectedCategory==3){signIds = infoSignIds;}
        else if(TestProperties.selectedCategory==4){signIds = roadWorksSignIds;}

        signImage =findViewById(R.id.imgSign);
        backButton = findViewById(R.id.btnBack);
        nextButton = findViewById(R.id.btnNext);
        // Shows the first sign at once, since signIndex starts at 0.
        showSign();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last sign nothing happens; with the 11 road works signs, index 10 shows
                // 11/11 and a further tap leaves it there.
                if(signIndex != signIds.length-1){
                    signIndex++;
                    showSign();
                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the first sign the back button does nothing, so the index never goes below 0.
                if(signIndex != 0){
                    signIndex--;
                    showSign();
                }

            }
        });
    }

    /**
     * Sets the image for the current index, then reads selectedCategory again to pick the category
     * name for the title, followed by the position and the array length.
     */
    public void showSign(){
        signImage.setImageResource(signIds[signIndex]);
        // For example, the third of the 11 road works signs gives signIndex 2 and the title Road
        // Works Signs 3/11.
        if(TestProperties.selectedCategory==0){ getSupportActionBar().setTitle(Html.fromHtml(grayFontTag+"Signs Giving Orders "+(signIndex+1)+"/"+signIds.length+"</font>"));}
        else if(TestProperties.selectedCategory==1){getSupportActionBar().setTitle(Html.fromHtml(grayFontTag+"Warning Signs "+(signIndex+1)+"/"+signIds.length+"</font>"));}
        else if(TestProperties.selectedCategory==2){getSupportActionBar().setTitle(Html.fromHtml(grayFontTag+"Direction Signs "+(signIndex+1)+"/"+signIds.length+"</font>"));}
        else if(TestProperties.selectedCategory==3){getSupportActionBar().setTitle(Html.fromHtml(grayFontTag+"Information Signs "+(signIndex+1)+"/"+signIds.length+"</font>"));}
        else if(TestProperties.selectedCategory==4){getSupportActionBar().setTitle(Html.fromHtml(grayFontTag+"Road Works Signs "+(signIndex+1)+"/"+signIds.length+"</font>"));}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled in onCreate, is handled as a back press
        // and reported as consumed.
        onBackPressed();
        return true;
    }
}
