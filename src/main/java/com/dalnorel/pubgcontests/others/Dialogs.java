/*
 * Shows the app's dialogs and starts outside screens for the held context. startLoading opens a
 * progress dialog that can't be cancelled and StopLoading closes it; showError opens an error
 * alert; showsocialdialog opens a list of pages. The link methods and the social list all go
 * through openLink, and share sends a chooser, so the held context starts every one of these
 * activities.
 */
package com.dalnorel.pubgcontests.others;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Dialogs {
    Context context;
    /**
     * Holds the dialog from the latest startLoading call, and StopLoading dismisses whichever
     * dialog is stored here, so StopLoading must follow a startLoading.
     */
    SweetAlertDialog loading;

    // created in field initializers, before the activity has a context: dialogs are made when shown
    public Dialogs(Context context) {
        this.context = context;
    }

    public void startLoading(String title) {
        loading = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(title);
        // Because the dialog can't be cancelled, back or an outside tap leaves it open until
        // StopLoading dismisses it.
        loading.setCancelable(false);
        loading.show();
    }

    public void StopLoading() {
        loading.dismiss();
    }

    public void showError(String title, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    public void watchlive() {
        openLink("http://live.contests.example/pubg");
    }

    public void showsocialdialog() {
        // The two arrays are paired by index: the row position `which` that the list reports picks
        // the link at the same index. A page added to one array needs its link at the same place
        // in the other; HomeActivityTest taps position 1 and expects the second link.
        final String[] names = {"Facebook", "Instagram", "YouTube"};
        final String[] links = {"http://facebook.example/pubgcontests", "http://instagram.example/pubgcontests",
                "http://youtube.example/pubgcontests"};
        new AlertDialog.Builder(context)
                .setTitle("Connect with us")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openLink(links[which]);
                    }
                })
                .show();
    }

    public void rateus() {
        openLink("https://play.google.com/store/apps/details?id=com.dalnorel.gamecontest");
    }

    public void share() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "PUBG Contests");
            String sAux = "\nLets Play PUBG. Join the Contest and win paytm money\n\n";
            sAux = sAux + "Check the New App PUBG Contests :- https://play.google.com/store/apps/details?id=com.example.gamecontest\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            // Wrapping the send intent in a chooser makes the user pick a sharing app, and the
            // started intent has ACTION_CHOOSER with the send intent in its EXTRA_INTENT extra,
            // which the tests read back.
            context.startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Parses the string into a Uri and starts an ACTION_VIEW intent for it, leaving the system to
     * choose the handler app; watchlive, rateus and the social list all use it.
     */
    void openLink(String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
