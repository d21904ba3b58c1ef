/*
 * Shows a list of radio stations, plays the one the user picks through the RadioPlayer from
 * RadioPlayer.getInstance, and shows banner and interstitial ads around it. onCreate binds the
 * views, fills the list from StationRepository and starts loading the ads. A list tap checks the
 * network, saves the station name in preferences, shows the now-playing bar and starts playback;
 * the play button then replays the last picked station. Playback status arrives as String events
 * over EventBus, received only between onStart and onStop, and sets the button icon.
 */
package com.selrovo.radio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.selrovo.radio.player.RadioPlayer;
import com.selrovo.radio.util.NetworkHelper;
import com.selrovo.radio.util.ShoutcastListAdapter;
import com.selrovo.radio.util.Station;
import com.selrovo.radio.util.StationRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    StationRepository stationRepository;
    RadioPlayer player;
    /**
     * currentName and currentUrl stay null until a station is picked, which is what makes
     * onClicked do nothing before the first pick.
     */
    String currentName;
    String currentUrl;
    /**
     * Opened in onCreate from the "MyPrefs" file and written only in onItemClick.
     */
    SharedPreferences prefs;
    private InterstitialAd interstitialAd;

    private AdView adView;
    private FrameLayout adContainerView;
    NetworkHelper networkHelper;

    /**
     * Counts station picks made while the network was up, for the life of this activity instance;
     * it drives the every-third interstitial.
     */
    int itemClickCount = 0;
    /**
     * Null until onCreateOptionsMenu sets it, so shareApp must not run before that assignment.
     */
    private ShareActionProvider shareProvider = null;
    @BindView(R.id.playTrigger)
    ImageButton trigger;

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Turns pixels into density-independent width, e.g. 1080 px at density 3.0 gives 360,
        // which is the width the adaptive banner size is asked for.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    private void loadBannerAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    public void showInterstitialAd() {

        // If the interstitial has not finished loading, nothing is shown and no new load is
        // started.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // A shown ad is used up, so the next one is loaded for the next show.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }


    public void shareApp() {


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is the getApp string followed by a store link built from this app's
        // package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.getApp) + " http://play.google.com/store/apps/details?id=" + getPackageName());

        shareProvider.setShareIntent(shareIntent);

    }

    public void showNoNetworkDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("No Network Connection");
        alertDialog.setMessage("Please connect to a network and try again");

        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });

        // A null listener means Cancel only dismisses the dialog.
        alertDialog.setNegativeButton("Cancel", null);


        alertDialog.setIcon(R.drawable.info);
        alertDialog.show();


    }


    @Override
    public void onBackPressed() {
        // The interstitial is shown first, then the default back handling runs.
        showInterstitialAd();
        super.onBackPressed();

    }

    @OnClick(R.id.playTrigger)
    public void onClicked() {

        // Before any station is picked, currentUrl is null, so the button does nothing.
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }

        player.play(currentUrl, currentName);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);


        // Must follow setContentView so the bound ids exist in the layout, and must precede any
        // use of toolbar or listView below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        player = RadioPlayer.getInstance(this);
        stationRepository = new StationRepository();

        listView.setAdapter(new ShoutcastListAdapter(this, stationRepository.getStations()));


        // Initialize the Mobile Ads SDK.

        MobileAds.initialize(this, initializationStatus -> {
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest request = new AdRequest.Builder().build();
        // First interstitial load; showInterstitialAd starts each later load after a show.
        interstitialAd.loadAd(request);


        adContainerView = findViewById(R.id.ad_view_container);


        adView = new AdView(MainActivity.this);
        adView.setAdUnitId(getString(R.string.admob_adunit));
        // The AdView is added to its container here, and its size is only set inside loadBannerAd,
        // before loadAd.
        adContainerView.addView(adView);
        loadBannerAd();
    }


    @BindView(R.id.listview)
    ListView listView;


    @BindView(R.id.linearLayoutPlayingSong)
    View subPlayer;


    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


        SharedPreferences.Editor editor = prefs.edit();
        // clear() queues removal of every stored key; it takes effect only with the commit on the
        // connected path, so a failed network check leaves the preferences untouched.
        editor.clear();
        networkHelper = new NetworkHelper(MainActivity.this);
        networkHelper.refresh();


        // Reads NetworkHelper's static isConnected flag after refresh() on a fresh helper; when it
        // is false, the no-network dialog is shown instead.
        if (NetworkHelper.isConnected) {
            Station station = (Station) parent.getItemAtPosition(position);
            if (station == null) {
                return;
            }

            {
                Toast.makeText(MainActivity.this, "Starting..." + station.getName(), Toast.LENGTH_LONG).show();

                editor.putString("nameKey", station.getName());

                // After commit, "nameKey" is the only key left in "MyPrefs".
                editor.commit();
                // Show an interstitial on every third station picked.
                if (++itemClickCount % 3 == 0) {
                    showInterstitialAd();

                }
                textView.setText(station.getName());
                subPlayer.setVisibility(View.VISIBLE);


                // Saved so the play button can restart this same station later.
                currentUrl = station.getUrl();
                currentName = station.getName();
                player.play(currentUrl, currentName);
            }
        } else {
            showNoNetworkDialog();
        }


    }




    @BindView(R.id.name)
    TextView textView;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        shareProvider = (ShareActionProvider)
                MenuItemCompat.getActionProvider(shareItem);

        // Called only after shareProvider is assigned, since shareApp uses it.
        shareApp();

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // The player is released when the activity is destroyed and resumed in onResume.
        player.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    /**
     * EVENT BUS STUFF
     **/
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this); // subscribe to the EventBus on Start
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);  // unsubscribe
        super.onStop();
    }

    @Subscribe
    public void onEvent(String status) {
        switch (status) {
            // Only the error status shows a toast; every status still falls through to the icon
            // update below.
            case "PlaybackStatus_ERROR":
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                break;
        }
        // Only "PlaybackStatus_PLAYING" shows the pause icon; any other status, e.g.
        // "PlaybackStatus_ERROR", shows the play arrow.
        trigger.setImageResource(status.equals("PlaybackStatus_PLAYING")
                ? R.drawable.ic_pause_black
                : R.drawable.ic_play_arrow_black);
    }
}
