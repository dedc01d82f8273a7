/*
 * Installs the layout's toolbar, looked up by id toolbar, as the activity's support action bar,
 * and only then sets its title and whether the up arrow shows, since getSupportActionBar reads the
 * bar that setSupportActionBar installed.
 */
package com.dalnorel.pubgcontests.others;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dalnorel.pubgcontests.R;

public class ToolbarOperation {
    AppCompatActivity activity;

    public ToolbarOperation(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setupToolbar(String title, boolean back) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(back);
    }
}
