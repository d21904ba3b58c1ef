/*
 * Drives MainActivity through Robolectric's lifecycle and checks what the screen shows: toolbar,
 * station list, banner, play button icon, toasts, dialogs and saved preferences. Playback runs on
 * ShadowMediaPlayer. A url plays only after stream registers media info for it, and the create
 * listener collects each player's shadow so tests can count players and check their state. The
 * main looper is idled after each action, so posted work runs before the assertions.
 */
package com.selrovo.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdView;
import com.selrovo.radio.player.RadioPlayer;
import com.selrovo.radio.util.Station;
import com.selrovo.radio.util.StationRepository;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<Station> stations = new StationRepository().getStations();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Registered before the activity starts, so every player is recorded in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Also used to build a second activity within one test; setup takes the activity through
     * create, start and resume until it is visible.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the station's stream open and play. */
    private Station stream(int position) {
        Station station = stations.get(position);
        // Media 60000 ms long, prepared with no delay. Without it, opening the url fails and the
        // app shows no_stream, as streamThatFailsShowsNoStreamAndOpensAgainOnPlay checks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(station.getUrl()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return station;
    }

    private void pick(int position) {
        ListView list = activity.findViewById(R.id.listview);
        // Clicks without a row view; the position doubles as the row id.
        list.performItemClick(null, position, position);
        idle();
    }

    private void clickPlay() {
        activity.findViewById(R.id.playTrigger).performClick();
        idle();
    }

    private int icon() {
        ImageButton trigger = activity.findViewById(R.id.playTrigger);
        // Compares the icon by the drawable resource it was created from.
        return shadowOf(trigger.getDrawable()).getCreatedFromResId();
    }

    private SharedPreferences prefs() {
        // The app's own preferences file, read and written directly by these tests.
        return activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsStationsBannerAndToolbar() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(activity.getSupportActionBar().getTitle(), toolbar.getTitle());
        // The now-playing bar stays hidden until a station is picked.
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutPlayingSong).getVisibility());
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(stations.size(), list.getCount());
        for (int i = 0; i < stations.size(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(stations.get(i).getName(), row.getText().toString());
            // Rows show names, and each item keeps its Station, which is compared by url.
            assertEquals(stations.get(i).getUrl(), ((Station) list.getItemAtPosition(i)).getUrl());
        }
        FrameLayout ads = activity.findViewById(R.id.ad_view_container);
        // The banner is the first child of its container.
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void shareItemCarriesStoreLink() throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(MenuItemCompat.getActionProvider(toolbar.getMenu().findItem(R.id.menu_share))
                instanceof ShareActionProvider);
        // ShareActionProvider hands its intent to a package-private model of its history file.
        Class<?> model = Class.forName("androidx.appcompat.widget.ActivityChooserModel");
        Method get = model.getDeclaredMethod("get", Context.class, String.class);
        Method getIntent = model.getDeclaredMethod("getIntent");
        get.setAccessible(true);
        getIntent.setAccessible(true);
        // get returns the model for the default history file, and its intent is the one the
        // activity shared.
        Intent share = (Intent) getIntent.invoke(
                get.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.getApp)
                        + " http://play.google.com/store/apps/details?id=com.selrovo.radio",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pickPlaysStationAndPlayButtonPausesAndPlaysOn() {
        // An unrelated key is saved first. After the pick only nameKey is left, so the pick clears
        // the file before saving the name.
        prefs().edit().putString("other", "x").commit();
        Station station = stream(1);
        pick(1);
        // The toast puts the name right after "Starting..." with no space.
        assertEquals("Starting..." + station.getName(), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonMap("nameKey", station.getName()), prefs().getAll());
        assertEquals(station.getName(), ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutPlayingSong).getVisibility());
        // Pause icon while playing. Each clickPlay toggles through RadioPlayer's same-url pause
        // and play.
        assertEquals(R.drawable.ic_pause_black, icon());
        clickPlay();
        assertEquals(R.drawable.ic_play_arrow_black, icon());
        clickPlay();
        assertEquals(R.drawable.ic_pause_black, icon());
    }

    @Test
    public void playButtonBeforeAnyPickDoesNothing() {
        // With no station chosen, the click leaves the play icon and shows no toast.
        clickPlay();
        assertEquals(R.drawable.ic_play_arrow_black, icon());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void streamThatFailsShowsNoStreamAndOpensAgainOnPlay() {
        pick(0);
        assertEquals(activity.getString(R.string.no_stream), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_black, icon());
        // The failed player was released, so registering media info now lets play open the same
        // url again.
        stream(0);
        clickPlay();
        assertEquals(R.drawable.ic_pause_black, icon());
    }

    @Test
    public void statusWhileStoppedIsMissedAndResumeShowsCurrentOne() {
        Station station = stream(0);
        pick(0);
        controller.pause().stop();
        // Pauses the stream while the screen can't hear it.
        RadioPlayer.getInstance(activity).play(station.getUrl(), station.getName());
        // start alone still shows the pause icon from before the stop; only resume brings in the
        // current PAUSED status.
        controller.start();
        assertEquals(R.drawable.ic_pause_black, icon());
        controller.resume();
        assertEquals(R.drawable.ic_play_arrow_black, icon());
    }

    @Test
    public void destroyReleasesStreamAndNewScreenOpensItAgain() {
        stream(2);
        pick(2);
        controller.pause().stop().destroy();
        // Destroying the activity released the first player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        start();
        pick(2);
        // The new screen's pick made a second player instead of reusing the released one.
        assertEquals(2, players.size());
        assertEquals(R.drawable.ic_pause_black, icon());
    }

    @Test
    public void playWhileStreamOpensDoesNothing() {
        stream(3);
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 3, 3);
        clickPlay();
        assertEquals(1, players.size());
        assertEquals(R.drawable.ic_pause_black, icon());
    }

    @Test
    public void noNetworkShowsDialogWhoseSettingsOpensWirelessSettings() {
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        prefs().edit().putString("nameKey", "before").commit();
        stream(0);
        pick(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Network Connection", shadowOf(dialog).getTitle().toString());
        // The pick saved nothing and left the bar hidden; the dialog is shown instead of playing.
        assertEquals(Collections.singletonMap("nameKey", "before"), prefs().getAll());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutPlayingSong).getVisibility());
        // The positive button opens wireless settings, seen as the next started activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void interstitialShowsOnThirdPickAndLoadsTheNext() {
        pick(0);
        pick(1);
        // The first two picks show no interstitial; the third shows one as a dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        pick(2);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        activity.onBackPressed();
        // Back shows a second one, loaded after the first was shown, and finishes the activity.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsLoadedInterstitialAndFinishes() {
        // An interstitial is already loaded at start, so the first back shows it and finishes.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(activity.isFinishing());
    }
}
