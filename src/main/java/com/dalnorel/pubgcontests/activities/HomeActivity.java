/*
 * Home screen that offers the three contest categories and runs ads and a version check on start.
 * onCreate loads the background and category images, requests an interstitial and a rewarded
 * video, attaches the ad listeners, reads the installed version name and calls checkNewVersion.
 * Each category image opens ContestListActivity with category id 1, 2 or 3. The interstitial is
 * shown as soon as it loads and schedules the rewarded video on the shared handler, whose pending
 * callbacks are cleared in onDestroy. Menu items are forwarded to the shared Dialogs helper.
 */
package com.dalnorel.pubgcontests.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalnorel.pubgcontests.R;
import com.dalnorel.pubgcontests.others.Dialogs;
import com.dalnorel.pubgcontests.others.Networkcheck;
import com.dalnorel.pubgcontests.others.ToolbarOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    ImageView imgSolo, imgDuo, imgSquad ,background;
    InterstitialAd mInterstitialAd;
    RewardedVideoAd mRewardedVideoAd ;
    /**
     * Holds the delayed rewarded-video show; it is a field so that onDestroy can cancel what was
     * posted to it.
     */
    Handler handler = new Handler();

    Dialogs dialogs = new Dialogs(this);

    /**
     * Filled from the package info in onCreate and compared as text with the server version in
     * checkNewVersion.
     */
    String currentVersion = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        new ToolbarOperation(this).setupToolbar("PUBG Contests",false);

        background = findViewById(R.id.imgbackground1);
        Glide.with(this).load(R.drawable.back3).fitCenter().centerCrop().into(background);

        imgSolo = findViewById(R.id.imgSolo);
        imgDuo = findViewById(R.id.imgDuo);
        imgSquad = findViewById(R.id.imgSquad);

        //Interstitial Ad Code
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The request starts here; adlistner, called further down in onCreate, attaches the
        // callbacks that show the ad or retry.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //Reward Ad
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Requests the first rewarded video; the failure callback in adlistner requests it again.
        loadRewardedVideoAd();

        adlistner();

        Glide.with(this).load(R.drawable.solo2).centerCrop().into(imgSolo);
        Glide.with(this).load(R.drawable.duo2).centerCrop().into(imgDuo);
        Glide.with(this).load(R.drawable.squad2).centerCrop().into(imgSquad);

        try {
            // versionName of the installed package; checkNewVersion compares it with the server's
            // value.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Opens a loading dialog that stays up until the version request answers.
        checkNewVersion();

        imgSolo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contestlist = new Intent(getApplicationContext(),ContestListActivity.class);
                // Solo maps to category 1; ContestListActivity reads this key to build its
                // request.
                contestlist.putExtra("categoryid",1);
                startActivity(contestlist);
            }
        });

        imgDuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contestlist = new Intent(getApplicationContext(),ContestListActivity.class);
                // Duo maps to category 2.
                contestlist.putExtra("categoryid",2);
                startActivity(contestlist);
            }
        });

        imgSquad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contestlist = new Intent(getApplicationContext(),ContestListActivity.class);
                // Squad maps to category 3.
                contestlist.putExtra("categoryid",3);
                startActivity(contestlist);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Drops the delayed rewarded-video runnable so it cannot fire after this screen is
        // destroyed. Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Also called from onRewardedVideoAdFailedToLoad, so each failure leads straight to a new
     * request.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    public void adlistner(){

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The interstitial is shown the moment it finishes loading, with no user action in
                // between.
                mInterstitialAd.show();

                // show the rewarded video 20 seconds after the interstitial
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRewardedVideoAd.show();
                    }
                }, 20000);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Retries at once with a fresh request after every load failure; there is no retry
                // count or delay.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());


            }
        });

        // Only the failure callback does anything; the reward and lifecycle callbacks are left
        // empty.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Same pattern as the interstitial: a new request immediately after each failure.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    public  void checkNewVersion(){

        dialogs.startLoading("Please Wait");

        // Reads result, version and link from the JSON reply; a missing key lands in the
        // JSONException branch.
        AndroidNetworking.get("http://contests-api.example/pubgversion.php")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A result other than "true" ends with a retry toast and no version
                            // dialog.
                            if(response.getString("result").equalsIgnoreCase("true")){
                                        String version = response.getString("version");
                                        response.getString("link");

                                        // Any difference counts as an update, not only a higher
                                        // number, and case is ignored. With "1.3" installed, a
                                        // server value of "1.2" still opens the dialog.
                                        if (version.equalsIgnoreCase(currentVersion)){
                                            dialogs.StopLoading();
                                        }else{
                                            dialogs.StopLoading();
                                            // The dialog blocks the screen: both ways to dismiss
                                            // it are switched off below, so the user must choose
                                            // Cancel, which finishes this activity, or Update.
                                            SweetAlertDialog pDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText("New Version Available")
                                                    .setContentText("New version Available.")
                                                    .setCancelText("Cancel")
                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            finish();
                                                        }
                                                    })
                                                    .setConfirmText("Update")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            // Opens the app's store page; the flag starts it in
                                                            // a new task.
                                                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dalnorel.gamecontest");
                                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(intent);

                                                        }
                                                    });
                                            pDialog.setCanceledOnTouchOutside(false);
                                            pDialog.setCancelable(false);
                                            pDialog.show();
                                        }

                            }else{
                                dialogs.StopLoading();
                                Toast.makeText(HomeActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialogs.StopLoading();
                            Toast.makeText(HomeActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        dialogs.StopLoading();
                        // When the network is up, the failure is silent and only the loading
                        // dialog is closed.
                        if (!new Networkcheck().isOnline(getApplicationContext())) {
                            dialogs.showError("Internet Error", "Please Check your Internet");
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

        // There is no branch for android.R.id.home here; unmatched ids fall through to the super
        // call.
        if (id == R.id.menulive) {
                dialogs.watchlive();
        } else if (id == R.id.menuconnected) {
            dialogs.showsocialdialog();
        } else if (id == R.id.menurate) {
            dialogs.rateus();
        } else if (id == R.id.menushare) {
            dialogs.share();
        }

        return super.onOptionsItemSelected(item);
    }
}
