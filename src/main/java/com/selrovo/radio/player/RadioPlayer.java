/*
 * Keeps at most one MediaPlayer, for the current url, and a status that always matches the last
 * event posted. play either toggles pause on the open url or releases the old player and prepares
 * a new one asynchronously. onPrepared then starts playback, and onError releases the player.
 * Every status change goes through post, which stores the status and broadcasts it, so resume can
 * replay the last one.
 */
package com.selrovo.radio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Plays one stream at a time for the whole app and posts its status on EventBus as
 * "PlaybackStatus_" followed by the state's name.
 */
public class RadioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private enum Status { LOADING, PLAYING, PAUSED, STOPPED, ERROR }

    private static RadioPlayer instance;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private String url;
    private Status status = Status.STOPPED;

    private RadioPlayer(Context context) {
        this.context = context;
    }

    /**
     * synchronized so that concurrent first calls create only one instance. Only the first
     * caller's application context is kept; later arguments are ignored.
     */
    public static synchronized RadioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new RadioPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Pauses the url while it plays and plays it on while paused; any other url, or one that is
     * not open, is opened and started once prepared.
     */
    public void play(String url, String name) {
        // While a player exists for the same url, the status is LOADING, PLAYING or PAUSED.
        // LOADING returns, so a second tap during preparation opens no second player. A null url
        // throws here when a player exists.
        if (mediaPlayer != null && url.equals(this.url)) {
            switch (status) {
                case PLAYING:
                    mediaPlayer.pause();
                    post(Status.PAUSED);
                    return;
                case PAUSED:
                    mediaPlayer.start();
                    post(Status.PLAYING);
                    return;
                case LOADING:
                    return;
            }
        }
        // release posts STOPPED first, so listeners see STOPPED, then LOADING, then PLAYING or
        // ERROR.
        release();
        this.url = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            post(Status.LOADING);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // A failure to set the source takes the same path as a player error: release, then
            // ERROR.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /** Posts the current status again. */
    public void resume() {
        post(status);
    }

    /** Stops and frees the stream; a later play opens a new one. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        post(Status.STOPPED);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        post(Status.PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // release posts STOPPED and then ERROR overwrites it, leaving no player. Returning true
        // marks the error as handled, so MediaPlayer does not also call a completion listener.
        release();
        post(Status.ERROR);
        return true;
    }

    private void post(Status newStatus) {
        status = newStatus;
        // Posts a plain String such as "PlaybackStatus_PAUSED" to the default bus, so subscribers
        // must take String events.
        EventBus.getDefault().post("PlaybackStatus_" + newStatus);
    }
}
