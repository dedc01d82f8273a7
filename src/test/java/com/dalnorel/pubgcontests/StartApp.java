/*
 * Launches the launcher screen against the Backend and waits for the loading dialog to close. It
 * then prints the screen's class name, the text of every visible text view in layout order, and
 * the title of a sweet alert if one is showing.
 */
package com.dalnorel.pubgcontests;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The start (README): runs the app as a phone would, against the backend stand-in, and prints what the
 * launcher screen shows. Run with `mvn test -Dtest=StartApp`; its name keeps it out of the default test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waits for the loader to close first, since the screen can show another dialog once the
        // reply arrives, and that dialog is read afterwards.
        await(() -> !loading.isShowing());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog.isShowing() && dialog instanceof SweetAlertDialog) {
            System.out.println("Dialog: " + ((SweetAlertDialog) dialog).getTitleText());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in brackets instead, so input fields still show
            // what they ask for; a view that isn't visible is skipped with all its children.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
