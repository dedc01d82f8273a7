/*
 * Tests the home screen. The three tiles must open the contest list with category ids 1 to 3, the
 * ads must show at start and 20 seconds later, and the toolbar menu must start the live, social,
 * rating and share intents; the last screen must inflate its layout. Ads are checked through log
 * lines tagged Ads, which adsShown collects in order. Delayed work runs only as the test idles the
 * main looper.
 */
package com.dalnorel.pubgcontests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnorel.pubgcontests.activities.ContestListActivity;
import com.dalnorel.pubgcontests.activities.HomeActivity;
import com.dalnorel.pubgcontests.activities.LastActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeActivityTest extends AppTest {

    @Test
    public void tilesOpenTheContestListOfTheirCategory() {
        AppCompatActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("PUBG Contests", home.getSupportActionBar().getTitle());
        // Tile i must send categoryid i + 1, so the three tiles map to 1, 2 and 3; the default of
        // 0 in getIntExtra would show a missing extra.
        int[] tiles = {R.id.imgSolo, R.id.imgDuo, R.id.imgSquad};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent contests = shadowOf(home).getNextStartedActivity();
            assertEquals(ContestListActivity.class.getName(), contests.getComponent().getClassName());
            assertEquals(i + 1, contests.getIntExtra("categoryid", 0));
        }
    }

    @Test
    public void showsTheInterstitialThenTheRewardedVideo20sLater() {
        Robolectric.setupActivity(HomeActivity.class);
        // Idling runs what onCreate posted, after which only the interstitial may have logged.
        // idleFor then moves the looper clock 20 seconds, so the delayed rewarded video runs and
        // logs second.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("interstitial shown: YOUR_INTERSTITIAL_AD_UNIT_ID"), adsShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("rewarded video shown: YOUR_REWARDED_AD_UNIT_ID", adsShown().get(1));
    }

    @Test
    public void menuOpensLiveSocialRatingAndShare() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ShadowActivity shadow = shadowOf(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Watch Live", ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menulive).getTitle());
        shadow.clickMenuItem(R.id.menulive);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());

        shadow.clickMenuItem(R.id.menuconnected);
        ListView pages = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the second row of showsocialdialog's list, so it must open the link at
        // index 1 of the links array.
        pages.performItemClick(pages, 1, 1);
        assertEquals("http://instagram.example/pubgcontests", shadow.getNextStartedActivity().getDataString());

        shadow.clickMenuItem(R.id.menurate);
        assertEquals("https://play.google.com/store/apps/details?id=com.dalnorel.gamecontest",
                shadow.getNextStartedActivity().getDataString());

        shadow.clickMenuItem(R.id.menushare);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void lastActivityOpensWithItsLayout() {
        LastActivity last = Robolectric.setupActivity(LastActivity.class);
        // Exactly one child in the content frame shows that setContentView ran with a layout.
        assertEquals(1, ((ViewGroup) last.findViewById(android.R.id.content)).getChildCount());
    }

    /**
     * Returns the message of every log entry tagged Ads, in logging order; ShadowLog keeps them
     * for the whole test.
     */
    private static List<String> adsShown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            shown.add(item.msg);
        }
        return shown;
    }
}
