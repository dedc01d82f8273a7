package com.dalnorel.pubgcontests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.dalnorel.pubgcontests.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class LoginActivityTest extends AppTest {

    @Test
    public void launchChecksTheVersionAndCloses() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        SweetAlertDialog loading = (SweetAlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Please Wait", loading.getTitleText());
        await(() -> !loading.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(login.isFinishing());
    }
}
