/*
 * Entry screen. If a login email is already saved it skips straight to HomeActivity; otherwise it
 * runs a version check and waits for the user to sign in. Login fetches the user record for the
 * entered email, compares the returned password with the one typed, and on a match copies the
 * profile fields into UserPrefData before opening HomeActivity and finishing. The saved email
 * written there is what later launches read to skip this screen. The register link opens
 * RegisterActivity, and every network call is wrapped in a loading dialog that each outcome
 * closes.
 */
package com.dalnorel.pubgcontests.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.dalnorel.pubgcontests.R;
import com.dalnorel.pubgcontests.others.Dialogs;
import com.dalnorel.pubgcontests.others.Networkcheck;
import com.dalnorel.pubgcontests.others.UserPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    Button btnlogin;
    EditText edtgmail, edtpassword;
    TextView txtbtnregister;
    String gmail;
    String password;
    String currentVersion = "";
    /**
     * Assigned in onCreate rather than at declaration; it must exist before checkNewVersion or
     * Login uses it.
     */
    Dialogs dialogs ;
    ImageView background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        dialogs = new Dialogs(this);

        // Ads are initialised here, before HomeActivity is opened from this screen and requests
        // its interstitial and rewarded ads.
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

        background = findViewById(R.id.imgbackground1);
        Glide.with(this).load(R.drawable.back2).fitCenter().centerCrop().into(background);

        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        btnlogin = findViewById(R.id.btnlogin);
        edtgmail = findViewById(R.id.edtgmail);
        edtpassword = findViewById(R.id.edtpassword);
        txtbtnregister = findViewById(R.id.txtbtnregister);

        // The email saved by an earlier successful Login decides which branch runs below.
        String savedgmail = new UserPrefData(getApplicationContext()).getlogingmail();

        // already logged in: skip straight to the home screen
        if (!savedgmail.isEmpty()) {
            Intent walkintohome = new Intent(getApplicationContext(), HomeActivity.class);
            // This path passes the saved email as "usergmail"; the path after a fresh login starts
            // HomeActivity without that extra.
            walkintohome.putExtra("usergmail",savedgmail);
            startActivity(walkintohome);
            // finish() takes this screen off the back stack, but onCreate still continues and
            // wires the listeners below.
            finish();
        } else {
           // Runs the version check only when no user is saved; returning users skip it here,
           // although HomeActivity runs its own check.
           checkNewVersion();
        }

        txtbtnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent register = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(register);
            }
        });

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gmail = edtgmail.getText().toString();
                password = edtpassword.getText().toString();

                // An empty email takes priority, so when both fields are empty only the email
                // field shows an error.
                if (gmail.isEmpty()) {
                    edtgmail.setError("Please enter gmail");
                } else if (password.isEmpty()) {
                    // Clears any email error left by an earlier attempt before flagging the
                    // password.
                    edtgmail.setError(null);
                    edtpassword.setError("please enter Password");
                } else {
                    // Every branch of Login's callbacks closes this loading dialog.
                    dialogs.startLoading("Please Wait");
                    Login(gmail, password);
                }
            }
        });


    }

    public void Login(final String gmail, final String enteredpassword) {


        // Uri.encode escapes the email for the query string, so a '+' is sent as %2B rather than
        // read as a space.
        AndroidNetworking.get("http://contests-api.example/getuserdetails.php?email="+Uri.encode(gmail))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response.optString("result"));

                        try {
                            if (response.getString("result").equalsIgnoreCase("true")) {
                                // Only the first element of the user array is read.
                                JSONArray jsonArray = response.getJSONArray("user");
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String password = jsonObject.getString("password");
                                // Exact, case-sensitive comparison between the server's password
                                // and the one typed.
                                if (password.equals(enteredpassword)) {
                                    String fathername = jsonObject.getString("fathername");
                                    String username = jsonObject.getString("name");
                                    String characterid = jsonObject.getString("characterid");
                                    String number = jsonObject.getString("number");

                                    // Each setter builds its own UserPrefData over the application
                                    // context. The login email written here is what onCreate
                                    // checks on the next launch.
                                    new UserPrefData(getApplicationContext()).setlogingmail(gmail);
                                    new UserPrefData(getApplicationContext()).setloginPassword(password);

                                    new UserPrefData(getApplicationContext()).setfathername(fathername);
                                    new UserPrefData(getApplicationContext()).setusername(username);
                                    new UserPrefData(getApplicationContext()).setcharacterid(characterid);
                                    new UserPrefData(getApplicationContext()).setnumber(number);

                                    // Email and password are also written under a second pair of
                                    // keys through setUsergmail and setPassword.
                                    new UserPrefData(getApplicationContext()).setUsergmail(gmail);
                                    new UserPrefData(getApplicationContext()).setPassword(password);

                                    Toast.makeText(LoginActivity.this, "Login Successfull", Toast.LENGTH_SHORT).show();
                                    Intent walkintohome = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(walkintohome);
                                    // Finishing means back from the home screen does not return to
                                    // the login form.
                                    finish();
                                    dialogs.StopLoading();
                                } else {
                                    dialogs.StopLoading();
                                    edtpassword.setError("Incorrect Password");

                                }

                            } else {
                                // Any result other than "true" is treated as an unknown email and
                                // reported on the email field.
                                dialogs.StopLoading();
                                edtgmail.setError("User Not Exists.");
                            }

                        } catch (JSONException e) {
                            // A missing key in the response or in the user record ends here with a
                            // generic retry toast.
                            e.printStackTrace();
                            dialogs.StopLoading();
                            Toast.makeText(LoginActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        dialogs.StopLoading();
                        // Offline gets an error dialog; when online the user sees only a retry
                        // toast.
                        if (!new Networkcheck().isOnline(getApplicationContext())) {
                            dialogs.showError("Internet Error", "Please Check your Internet");
                        } else {
                            Toast.makeText(LoginActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same check as in HomeActivity, run on this activity. Any version text that differs from the
     * installed one, ignoring case, opens a blocking dialog whose Cancel closes the login screen.
     */
    public  void checkNewVersion(){

        dialogs.startLoading("Please Wait");

        AndroidNetworking.get("http://contests-api.example/pubgversion.php")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if(response.getString("result").equalsIgnoreCase("true")){
                                String version = response.getString("version");
                                response.getString("link");

                                if (version.equalsIgnoreCase(currentVersion)){
                                   dialogs.StopLoading();
                                }else{
                                    dialogs.StopLoading();
                                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("New Version Available")
                                            .setContentText("New version Available.")
                                            .setCancelText("Cancel")
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    // Cancel closes this screen instead of letting the
                                                    // user log in on the older version.
                                                    finish();
                                                }
                                            })
                                            .setConfirmText("Update")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    // Update opens the store page in a new task.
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
                                Toast.makeText(LoginActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialogs.StopLoading();
                            Toast.makeText(LoginActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                       // When the device is online this failure is silent and only the loading
                       // dialog closes.
                       dialogs.StopLoading();
                        if (!new Networkcheck().isOnline(getApplicationContext())) {
                            dialogs.showError("Internet Error", "Please Check your Internet");
                        }
                    }
                });
    }


    public void StartPushService() {

    }

}
