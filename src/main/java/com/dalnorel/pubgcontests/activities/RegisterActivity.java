/*
 * Collects a new user's sign-up details, checks them on the client and sends them to a remote
 * registration endpoint. A click on the register button copies the six trimmed inputs into the
 * String fields. It then validates them in a fixed order and, only when every check passes, shows
 * a loading dialog and calls Register(). Register() reads those same fields, sends them as query
 * parameters of a GET request and handles the JSON reply. Success returns to the previous screen;
 * a non-success result offers login or retry; a request failure checks connectivity.
 */
package com.dalnorel.pubgcontests.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.dalnorel.pubgcontests.R;
import com.dalnorel.pubgcontests.others.Dialogs;
import com.dalnorel.pubgcontests.others.Networkcheck;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Input views bound in onCreate; they are read only inside the register click handler.
     */
    EditText edtnewgmail, edtnewpassword, edtusername, edtnumber, edtfathername, edtcharacterid;

    /**
     * Shared state between the click handler and Register(): the handler must assign these before
     * Register() runs, because Register() reads them directly rather than taking parameters.
     */
    String newgmail, newpassword, number, characterid, name, fathername;
    Button register;

    Dialogs dialogs;
    ImageView background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        background = findViewById(R.id.imgbackground1);
        Glide.with(this)
                .load(R.drawable.back2)
                .fitCenter()
                .centerCrop()
                .into(background);

        // Created once per activity so every path in the request callbacks can stop the same
        // loading dialog that the click handler started.
        dialogs = new Dialogs(RegisterActivity.this);

        edtnewgmail = findViewById(R.id.edtnewgmail);
        edtnewpassword = findViewById(R.id.edtnewpassword);
        edtcharacterid = findViewById(R.id.edtcharacterid);
        edtnumber = findViewById(R.id.edtpaytmnumber);
        edtusername = findViewById(R.id.edtusername);
        edtfathername = findViewById(R.id.edtuserfathername);
        register = findViewById(R.id.btnregister);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                name = edtusername.getText().toString().trim();
                newgmail = edtnewgmail.getText().toString().trim();
                newpassword = edtnewpassword.getText().toString().trim();
                fathername = edtfathername.getText().toString().trim();
                characterid = edtcharacterid.getText().toString().trim();
                number = edtnumber.getText().toString().trim();

                // Checks run in the order email, password, name, father name, number, character
                // id; only the first empty field gets an error and the others are cleared. For
                // example, with email and name both empty, only the email field shows "Enter
                // Email".
                if (newgmail.isEmpty()) {
                    edtnewgmail.setError("Enter Email");
                    edtnewpassword.setError(null);
                    edtusername.setError(null);
                    edtfathername.setError(null);
                    edtcharacterid.setError(null);
                    edtnumber.setError(null);

                } else if (newpassword.isEmpty()) {
                    edtnewgmail.setError(null);
                    edtnewpassword.setError("Enter Password");
                    edtusername.setError(null);
                    edtfathername.setError(null);
                    edtcharacterid.setError(null);
                    edtnumber.setError(null);

                } else if (name.isEmpty()) {
                    edtnewgmail.setError(null);
                    edtnewpassword.setError(null);
                    edtusername.setError("enter name");
                    edtfathername.setError(null);
                    edtcharacterid.setError(null);
                    edtnumber.setError(null);

                } else if (fathername.isEmpty()) {
                    edtnewgmail.setError(null);
                    edtnewpassword.setError(null);
                    edtusername.setError(null);
                    edtfathername.setError("enter father name");
                    edtcharacterid.setError(null);
                    edtnumber.setError(null);

                } else if (number.isEmpty()) {
                    edtnewgmail.setError(null);
                    edtnewpassword.setError(null);
                    edtusername.setError(null);
                    edtfathername.setError(null);
                    edtcharacterid.setError(null);
                    edtnumber.setError("enter paytm number");

                } else if (characterid.isEmpty()) {
                    edtnewgmail.setError(null);
                    edtnewpassword.setError(null);
                    edtusername.setError(null);
                    edtfathername.setError(null);
                    edtcharacterid.setError("Enter PUBG character id");
                    edtnumber.setError(null);
                } else if (number.trim().length() < 10) {
                    edtnumber.setError("Enter Valid Number");
                } else {
                    // The loading dialog is shown before the request starts, and each branch of
                    // the response and error callbacks calls StopLoading, so no outcome leaves it
                    // on screen.
                    dialogs.startLoading("Register in progress");
                    Register();
                }
            }
        });
    }

    /**
     * Sends all six values as query parameters of one GET request and reacts to the JSON reply. It
     * is called only from the click handler after validation, so none of the fields are empty
     * here.
     */
    public void Register() {

        String registerUrl = "http://contests-api.example/pubgregisteruser.php";

        // Query parameters are URL-encoded by the request builder
        AndroidNetworking.get(registerUrl)
                .addQueryParameter("name", name)
                .addQueryParameter("email", newgmail)
                .addQueryParameter("password", newpassword)
                .addQueryParameter("number", number)
                .addQueryParameter("characterid", characterid)
                .addQueryParameter("fathername", fathername)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("state", "" + response);
                        try {
                            // Success is the string "true" under the key "result"; any other value
                            // takes the already-exists branch. A missing key makes getString
                            // throw, which lands in the JSONException handler.
                            String result = response.getString("result");
                            if (result.equals("true")) {
                                dialogs.StopLoading();
                                Toast.makeText(RegisterActivity.this, "Registration successfull", Toast.LENGTH_SHORT).show();
                                // Leaves the registration screen through the normal back
                                // behaviour, returning the user to whatever screen opened it.
                                onBackPressed();
                            } else {
                                dialogs.StopLoading();
                                // Every non-"true" result is reported as a duplicate email or
                                // character id. "login" closes this screen, and "Retry" only
                                // closes the alert.
                                new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("User Already Exists")
                                        .setContentText("Maybe Your Email Or Character id Already Exists. please login")
                                        .setConfirmText("login")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                onBackPressed();
                                            }
                                        })
                                        .setCancelText("Retry")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // Only the alert is dismissed; the activity and the
                                                // typed values stay, so the user can edit a field
                                                // and press register again.
                                                sDialog.dismissWithAnimation();

                                            }
                                        })
                                        .show();
                            }

                        } catch (JSONException e) {
                            // Malformed or incomplete replies end here: loading stops and a
                            // generic retry toast is shown.
                            dialogs.StopLoading();
                            Toast.makeText(RegisterActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The "error" toast is always shown. The extra network dialog appears only
                        // when the connectivity check reports the device as offline, so a
                        // server-side failure while online gets just the toast.
                        dialogs.StopLoading();
                        Log.d("error", "onError: " + anError.getMessage());
                        Toast.makeText(RegisterActivity.this, "error", Toast.LENGTH_SHORT).show();
                        if (!new Networkcheck().isOnline(getApplicationContext())) {
                            dialogs.showError("Network Error", "Please Check your Internet");
                        }

                    }
                });
    }
}
