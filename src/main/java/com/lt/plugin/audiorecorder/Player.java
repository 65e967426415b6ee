/*
 * Wraps a single MediaPlayer. play stops and releases any current player before it prepares the
 * new file synchronously, so at most one file plays. pause and resume act only on a live player,
 * and stop releases it and clears the field.
 */
package com.lt.plugin.audiorecorder;

import android.media.MediaPlayer;

import java.io.File;

/**
 * Plays one file at a time.
 */
class Player {
    private MediaPlayer mediaPlayer;

    boolean play(File file) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setup releases the new player and leaves the field null, because stop has
            // already cleared it.
            player.release();
            return false;
        }
        mediaPlayer = player;
        return true;
    }

    void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Seconds of the file playing, 0 when none. */
    double duration() {
        // getDuration is in milliseconds, so 2500 gives 2.5 seconds.
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration() / 1000.0;
    }
}
