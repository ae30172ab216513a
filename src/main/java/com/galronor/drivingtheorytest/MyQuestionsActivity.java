/*
 * Screen that only inflates the activity_quiz layout and adds no behaviour of its own.
 */
package com.galronor.drivingtheorytest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MyQuestionsActivity extends AppCompatActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
    }


}
