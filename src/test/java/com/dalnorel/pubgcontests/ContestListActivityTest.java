/*
 * Tests the contest list screen, opened with a category id in its intent, against the matches the
 * Backend serves for that catid. It checks row texts and order, the ended overlay and location
 * image, rebinding of a recycled row, an empty category, the menu, and the join dialog's mail,
 * chat and share buttons. Rows appear only after the backend replies, so row waits through
 * AppTest.await before reading the RecyclerView. pop opens the first row's join dialog, and
 * savedUser fills the preferences that the join messages read.
 */
package com.dalnorel.pubgcontests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorel.pubgcontests.activities.ContestListActivity;
import com.dalnorel.pubgcontests.others.UserPrefData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Native graphics mode lets awaitColour draw the loaded drawable into a real bitmap and read a
 * pixel back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContestListActivityTest extends AppTest {

    @Test
    public void showsTheCategorysContestsNewestFirst() throws Exception {
        // The order checked is the screen's order: the first two rows of category 1 must be these
        // two contests, with the labels, prefixes and currency sign the adapter writes.
        ContestListActivity list = open(1);
        assertEquals("Contests", list.getSupportActionBar().getTitle());
        View first = row(list, 0);
        assertEquals("Solo Sniper Cup", text(first, R.id.txtcontestname));
        assertEquals("₹ 800", text(first, R.id.txtfirstprize));
        assertEquals("30 ₹", text(first, R.id.txtentryfees));
        assertEquals("miramar", text(first, R.id.txtlocation));
        assertEquals("TIme : 2026-12-21 19:00", text(first, R.id.date));
        assertEquals("Solo Sunday", text(row(list, 1), R.id.txtcontestname));
    }

    @Test
    public void rowsShowTheEndedOverlayAndTheLocationImage() throws Exception {
        View ended = row(open(2), 0);
        assertEquals(View.VISIBLE, ended.findViewById(R.id.lnlcontestended).getVisibility());
        // Category 2's first contest has ended and category 3's is open. Each location image is
        // checked by a single pixel's colour once its drawable has loaded.
        assertEquals(0xFF00695C, awaitColour(ended.findViewById(R.id.imgmatchlocation)));

        View open = row(open(3), 0);
        assertEquals(View.GONE, open.findViewById(R.id.lnlcontestended).getVisibility());
        assertEquals(0xFF5E35B1, awaitColour(open.findViewById(R.id.imgmatchlocation)));
    }

    @Test
    public void aRecycledEndedRowShowsAnOpenContestAsOpen() throws Exception {
        ContestListActivity list = open(2);
        RecyclerView rows = list.findViewById(R.id.revcontestlist);
        // Takes the holder that showed the ended contest at position 0 and binds position 1 into
        // it. The adapter must reset the overlay and the enabled state on every bind, or an ended
        // row's look would carry over into reused rows.
        RecyclerView.ViewHolder ended = rows.getChildViewHolder(row(list, 0));
        rows.getAdapter().bindViewHolder(ended, 1);
        assertEquals(View.GONE, ended.itemView.findViewById(R.id.lnlcontestended).getVisibility());
        assertTrue(ended.itemView.isEnabled());
    }

    @Test
    public void emptyCategoryGoesBack() throws Exception {
        // Category 4 has no matches, so the Backend answers result false; the screen is expected
        // to toast and finish, which the await waits for.
        ContestListActivity list = open(4);
        await(list::isFinishing);
        assertEquals("No Contest Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSharesAndUpArrowGoesBack() throws Exception {
        ContestListActivity list = open(1);
        // Share must start a chooser, and the up arrow's home id must finish the screen.
        shadowOf(list).clickMenuItem(R.id.menushare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void joinByMailSendsTheUserAndTheMatch() throws Exception {
        // A temp file as backend.outbox makes the Backend append the mail there instead of
        // printing it, so the mail text can be read back after the success alert.
        File outbox = File.createTempFile("outbox", ".txt");
        System.setProperty("backend.outbox", outbox.getPath());
        savedUser();
        // The first contest of category 3 is expected to be the one the mail names, with id 301.
        pop(3).findViewById(R.id.btnregistergmail).performClick();
        awaitAlert("Send Successfully");
        String mail = new String(Files.readAllBytes(outbox.toPath()), StandardCharsets.UTF_8);
        assertTrue(mail.contains("Subject: Pubg Registration"));
        assertTrue(mail.contains("name = Ravi"));
        assertTrue(mail.contains("i want to register for Squad Snow War"));
        assertTrue(mail.contains("id = 301"));
    }

    @Test
    public void aMailTheMailerRefusesStopsLoadingAndSaysSo() throws Exception {
        // A directory as outbox makes the Backend's file write fail, so it answers result 0. The
        // screen must then toast "Error" and close its loading dialog, which the check reads from
        // the latest dialog.
        System.setProperty("backend.outbox", Files.createTempDirectory("outbox").toString());
        savedUser();
        pop(3).findViewById(R.id.btnregistergmail).performClick();
        await(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void joinByWhatsappOpensTheChatOrTheDialer() throws Exception {
        savedUser();
        pop(3).findViewById(R.id.btnregisterwhatsapp).performClick();
        // The save-number alert leads two ways: confirm must open a chat link whose text parameter
        // starts with the saved user's details, and cancel must start ACTION_DIAL for the number.
        SweetAlertDialog save = awaitAlert("save number");
        click(save, cn.pedant.SweetAlert.R.id.confirm_button);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(chat.getDataString().startsWith("http://api.whatsapp.com/send?phone=915550100123&text="));
        assertTrue(chat.getData().getQueryParameter("text").startsWith("name = Ravi"));
        assertTrue(chat.getData().getQueryParameter("text").contains("i want to register for Squad Snow War"));
        click(save, cn.pedant.SweetAlert.R.id.cancel_button);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100123", dial.getDataString());
    }

    @Test
    public void shareOffersTheApp() throws Exception {
        // The share button of category 1's join dialog must start a chooser wrapping an
        // ACTION_SEND whose text invites the reader to the contest.
        pop(1).findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Join the Contest"));
    }

    /**
     * Writes the name, number and mail that the join messages read from the preferences; the test
     * calls it before the list opens.
     */
    private static void savedUser() {
        UserPrefData saved = new UserPrefData(RuntimeEnvironment.getApplication());
        saved.setusername("Ravi");
        saved.setnumber("9876543210");
        saved.setUsergmail("ravi@mail.example");
    }

    /** Taps the first contest of the category and gives its join dialog. */
    private static Dialog pop(int categoryid) throws Exception {
        // Clicking the first row must open the join dialog, taken here as the latest dialog
        // Robolectric recorded.
        row(open(categoryid), 0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static ContestListActivity open(int categoryid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestListActivity.class);
        intent.putExtra("categoryid", categoryid);
        return Robolectric.buildActivity(ContestListActivity.class, intent).setup().get();
    }

    /**
     * Waits until the RecyclerView has more children than the position, so that position has been
     * laid out; findViewByPosition then maps the adapter position to its view.
     */
    static View row(ContestListActivity list, int position) throws Exception {
        RecyclerView rows = list.findViewById(R.id.revcontestlist);
        await(() -> rows.getChildCount() > position);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Draws the loaded drawable into a 4 by 4 ARGB bitmap and reads the pixel at (2, 2), so a
     * picture of one colour gives that colour whatever its size.
     */
    private static int awaitColour(ImageView image) throws Exception {
        await(() -> image.getDrawable() != null);
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        image.getDrawable().setBounds(0, 0, 4, 4);
        image.getDrawable().draw(new Canvas(shown));
        return shown.getPixel(2, 2);
    }
}
