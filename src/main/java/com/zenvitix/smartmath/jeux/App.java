/*
 * Keeps one app-wide click-sound player, created at startup, and plays it only while the stored
 * sound setting is on.
 */
package com.zenvitix.smartmath.jeux;

import android.app.Application;
import android.media.MediaPlayer;

import com.zenvitix.smartmath.jeux.utils.Settings;

public class App extends Application {
    public MediaPlayer mediaPlayer;
    Settings settings;
    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = MediaPlayer.create(this, R.raw.click_sound);
        settings = new Settings(this);
    }

    public void startClickSound() {
        if(settings.getSound()){
            mediaPlayer.start();
        }
    }

    /**
     * After release the player cannot be started again, so startClickSound must not follow this
     * call.
     */
    public void releaseClickSound(){
        mediaPlayer.release();

    }
}
