package com.galronor.drivingtheorytest;

import android.os.Bundle;

import c.b.c.j;

public class MyQuestionsActivity extends j {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
    }


}
