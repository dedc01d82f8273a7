/*
 * Tests the register screen reached from the login screen's register link. It covers a first
 * registration that finishes with a toast, refusal of a taken mail or a taken character id, and
 * the field checks. fill types all six fields and taps register, so cases differ only in mail,
 * number and character id. The Backend refuses a new user whose mail or character id it already
 * holds.
 */
package com.dalnorel.pubgcontests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalnorel.pubgcontests.activities.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTest {

    @Test
    public void registersThenRefusesTheTakenEmail() throws Exception {
        Activity register = openFromLogin();
        fill(register, "ravi@mail.example", "9876543210", "5123");
        await(register::isFinishing);
        assertEquals("Registration successfull", ShadowToast.getTextOfLatestToast());

        // The second attempt reuses the mail with a new character id, so the mail is what gets
        // refused; confirm on the alert must finish the screen.
        register = openFromLogin();
        fill(register, "ravi@mail.example", "9876543210", "7777");
        click(awaitAlert("User Already Exists"), cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(register.isFinishing());
    }

    @Test
    public void takenCharacterIdIsRefusedAndRetryStays() throws Exception {
        // Here the mail is new, but registerUser has already taken character id 5123; cancel is
        // the retry path and must leave the screen open.
        registerUser("ravi@mail.example", "secret");
        Activity register = openFromLogin();
        fill(register, "other@mail.example", "9876543210", "5123");
        click(awaitAlert("User Already Exists"), cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(register.isFinishing());
    }

    @Test
    public void emptyFieldAndShortNumberAreRefused() throws Exception {
        Activity register = openFromLogin();
        register.findViewById(R.id.btnregister).performClick();
        assertEquals("Enter Email", ((EditText) register.findViewById(R.id.edtnewgmail)).getError());

        // A five-digit number must be refused before any request. The shown dialog count stays at
        // 1, the login screen's loader, so register opened no loading dialog.
        fill(register, "ravi@mail.example", "98765", "5123");
        assertEquals("Enter Valid Number", ((EditText) register.findViewById(R.id.edtpaytmnumber)).getError());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static Activity openFromLogin() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.txtbtnregister).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is built into the activity here, because Robolectric only records
        // the activities an activity starts and does not create them.
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void fill(Activity register, String gmail, String number, String characterid) {
        ((EditText) register.findViewById(R.id.edtusername)).setText("Ravi");
        ((EditText) register.findViewById(R.id.edtuserfathername)).setText("Mohan");
        ((EditText) register.findViewById(R.id.edtnewgmail)).setText(gmail);
        ((EditText) register.findViewById(R.id.edtnewpassword)).setText("secret");
        ((EditText) register.findViewById(R.id.edtpaytmnumber)).setText(number);
        ((EditText) register.findViewById(R.id.edtcharacterid)).setText(characterid);
        register.findViewById(R.id.btnregister).performClick();
    }
}
