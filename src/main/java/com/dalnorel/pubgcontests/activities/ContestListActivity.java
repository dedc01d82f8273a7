/*
 * Shows the contests of one category. onCreate reads the category id from the launching intent,
 * opens a loading dialog and calls getmatchlist, which sends that id to the match-list endpoint.
 * The response callback turns each JSON match into a MatchModel, collects them in arrmatchlist,
 * and passes the list to showMatchList, which binds it to the RecyclerView and closes the dialog.
 * Every failure path (negative result, bad JSON, network error) also closes the dialog, so the
 * loading state never stays up. Menu items are forwarded to the shared Dialogs helper.
 */
package com.dalnorel.pubgcontests.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.dalnorel.pubgcontests.R;
import com.dalnorel.pubgcontests.adapter.MatchAdapter;
import com.dalnorel.pubgcontests.model.MatchModel;
import com.dalnorel.pubgcontests.others.Dialogs;
import com.dalnorel.pubgcontests.others.Networkcheck;
import com.dalnorel.pubgcontests.others.ToolbarOperation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestListActivity extends AppCompatActivity {

    RecyclerView revcontestlist;
    /**
     * Filled only by the response callback of getmatchlist; the adapter in showMatchList is built
     * over this same list instance.
     */
    ArrayList<MatchModel> arrmatchlist = new ArrayList<>();
    /**
     * Set from the "categoryid" extra; HomeActivity sends 1, 2 or 3, and getInt yields 0 when the
     * key is absent.
     */
    int categoryid;
    ImageView background;
    /**
     * Created with this activity at field initialisation, so every loading, error and menu dialog
     * here goes through this one helper instance.
     */
    Dialogs dialogs = new Dialogs(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_list);

        new ToolbarOperation(this).setupToolbar("Contests",true);


        background = findViewById(R.id.imgbackground1);
        Glide.with(this).load(R.drawable.back3).fitCenter().centerCrop().into(background);

        // Must be read before getmatchlist runs, because the request URL is built from this value.
        categoryid = getIntent().getExtras().getInt("categoryid");

        revcontestlist = findViewById(R.id.revcontestlist);

        // Whichever callback of getmatchlist ends the request is responsible for closing this
        // dialog.
        dialogs.startLoading("Loading...");
        getmatchlist();

    }

    public void showMatchList() {
        // Called only after parsing has finished, so the adapter receives the complete list.
        revcontestlist.setLayoutManager(new LinearLayoutManager(this));
        revcontestlist.setAdapter(new MatchAdapter(this,arrmatchlist));
        dialogs.StopLoading();

    }

    public void getmatchlist() {
        Log.d("catid", "getmatchlist: "+categoryid);

        // The category id travels in the query string even though this is a POST with no body.
        AndroidNetworking.post("http://contests-api.example/getmatchlist.php?catid="+categoryid)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state","" + response);
                        try {
                            // Any result other than "true" (case ignored) is treated as no
                            // contests, and the screen closes itself through onBackPressed.
                            if (response.getString("result").equalsIgnoreCase("true")) {
                                JSONArray jsonArray = response.getJSONArray("matchlist");
                                // Walks the array from the end, so the list shows matches in
                                // reverse server order: with three entries, index 2 is added first
                                // and index 0 last.
                                for (int i = jsonArray.length()-1 ; i >= 0; i--) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    MatchModel matchModel = new MatchModel();
                                    matchModel.matchId = jsonObject.getString("matchid");
                                    matchModel.matchName = jsonObject.getString("matchname");
                                    matchModel.matchlocation = jsonObject.getString("location");
                                    // The rupee sign is appended for entry fee and second prize
                                    // but prepended for first prize, so "50" becomes "50 ₹" or "₹
                                    // 50".
                                    matchModel.entryfees = jsonObject.getString("entryfees")+" ₹";
                                    matchModel.firstprize = "₹ "+jsonObject.getString("firstprize");
                                    matchModel.secondprize = jsonObject.getString("secondprize")+" ₹";
                                    matchModel.matchdate = jsonObject.getString("date");
                                    // The server's "active" field is stored in ended as-is, with
                                    // no conversion.
                                    matchModel.ended = jsonObject.getString("active");
                                    matchModel.winner = jsonObject.getString("winner");
                                    arrmatchlist.add(matchModel);
                                    Toast.makeText(ContestListActivity.this, ""+i, Toast.LENGTH_SHORT).show();
                                }
                                showMatchList();

                            } else {
                                dialogs.StopLoading();
                                Toast.makeText(ContestListActivity.this, "No Contest Found", Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            }
                        } catch (JSONException e) {
                            // A missing key in any match stops the whole parse. Models added
                            // before it stay in arrmatchlist, but showMatchList is never called.
                            Log.d("error", "onResponse: " + e.getMessage());
                            dialogs.StopLoading();
                            Toast.makeText(ContestListActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        dialogs.StopLoading();
                        // Only an offline device gets the error dialog; when online the user sees
                        // a short retry toast.
                        if (!new Networkcheck().isOnline(getApplicationContext())) {
                            dialogs.showError("Internet Error", "Please Check your Internet");
                        } else {
                            Toast.makeText(ContestListActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                        }


                    }
                });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        if (id == R.id.menulive) {
            dialogs.watchlive();
        } else if (id == R.id.menuconnected) {
            dialogs.showsocialdialog();
        } else if (id == R.id.menurate) {
            dialogs.rateus();
        } else if (id == R.id.menushare) {
            dialogs.share();
        } else if(id == android.R.id.home){
            // The toolbar home button acts like back; the super call below still runs and supplies
            // the return value.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
