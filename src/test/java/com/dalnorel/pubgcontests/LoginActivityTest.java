/*
 * Tests the launcher login screen against the Backend. It checks the version check at start, the
 * update offer when the versions differ, a saved login that skips to home, the empty-field errors,
 * and the replies for a right password, a wrong one, an unknown user and no network. Each test
 * launches through AppTest.launch, so the manifest's launcher must be LoginActivity. Each waits
 * with await or awaitAlert, because replies come back through the main looper.
 */
package com.dalnorel.pubgcontests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.dalnorel.pubgcontests.activities.HomeActivity;
import com.dalnorel.pubgcontests.activities.LoginActivity;
import com.dalnorel.pubgcontests.others.UserPrefData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class LoginActivityTest extends AppTest {

    @Test
    public void launchChecksTheVersionAndCloses() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        // The first dialog shown must be the "Please Wait" loader. After it closes, a shown count
        // still at 1 proves that no update or error alert followed when the Backend sends the
        // manifest's versionName, its default.
        SweetAlertDialog loading = (SweetAlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Please Wait", loading.getTitleText());
        await(() -> !loading.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anotherVersionOffersTheUpdate() throws Exception {
        // Any version other than the manifest's makes the app offer the update; AppTest clears the
        // property after the test.
        System.setProperty("backend.version", "2.0");
        Activity login = launch();
        SweetAlertDialog update = awaitAlert("New Version Available");
        // Confirm must start the store page as ACTION_VIEW, and cancel must then finish the
        // screen.
        click(update, cn.pedant.SweetAlert.R.id.confirm_button);
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalnorel.gamecontest", store.getDataString());
        click(update, cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(login.isFinishing());
    }

    @Test
    public void savedLoginGoesStraightHome() throws Exception {
        // A saved login mail is enough to skip the form: right at launch, with no await, the
        // screen must have started home and be finishing.
        new UserPrefData(RuntimeEnvironment.getApplication()).setlogingmail("ravi@mail.example");
        Activity login = launch();
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        // The fields are checked in order, mail then password, and only the first empty one gets
        // an error, so the mail is filled before the second click; no activity may start.
        Activity login = launch();
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("Please enter gmail", ((EditText) login.findViewById(R.id.edtgmail)).getError());
        ((EditText) login.findViewById(R.id.edtgmail)).setText("ravi@mail.example");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("please enter Password", ((EditText) login.findViewById(R.id.edtpassword)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensHome() throws Exception {
        // The user is put in the Backend first with the fields the register screen sends, so after
        // login the preferences must hold the father name, number and character id from the
        // getuserdetails reply.
        registerUser("ravi@mail.example", "secret");
        Activity login = logIn("ravi@mail.example", "secret");
        await(login::isFinishing);
        assertEquals("Login Successfull", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        UserPrefData saved = new UserPrefData(login);
        assertEquals("ravi@mail.example", saved.getlogingmail());
        assertEquals("Mohan", saved.getfathername());
        assertEquals("9876543210", saved.getnumber());
        assertEquals("5123", saved.getcharacterid());
    }

    @Test
    public void wrongPasswordAndUnknownUserAreTold() throws Exception {
        registerUser("ravi@mail.example", "secret");
        // A wrong password must set its error on the password field, and an unknown mail must set
        // its error on the mail field and leave the screen open.
        Activity login = logIn("ravi@mail.example", "guess");
        EditText password = login.findViewById(R.id.edtpassword);
        await(() -> password.getError() != null);
        assertEquals("Incorrect Password", password.getError());

        login = logIn("nobody@mail.example", "secret");
        EditText gmail = login.findViewById(R.id.edtgmail);
        await(() -> gmail.getError() != null);
        assertEquals("User Not Exists.", gmail.getError());
        assertFalse(login.isFinishing());
    }

    @Test
    public void failedRequestWhileOfflineShowsInternetError() throws Exception {
        // With the server stopped the request fails, and null active network info is what
        // Networkcheck.isOnline reads as offline; together they must lead to the Internet Error
        // alert.
        backend.stop();
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals("Please Check your Internet", awaitAlert("Internet Error").getContentText());
    }

    /**
     * Launches a fresh login screen, fills both fields and taps login; the caller awaits the
     * reply.
     */
    private static Activity logIn(String gmail, String password) throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.edtgmail)).setText(gmail);
        ((EditText) login.findViewById(R.id.edtpassword)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        return login;
    }
}
