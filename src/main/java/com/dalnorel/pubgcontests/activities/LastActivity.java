/*
 * Only inflates activity_last as its content view; it has no state, listeners or requests of its
 * own.
 */
package com.dalnorel.pubgcontests.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalnorel.pubgcontests.R;

public class LastActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);
    }
}
