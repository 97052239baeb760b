package com.zenvitix.smartmath.jeux;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// Robolectric's host part: it has no media decoder, so the click sound's length is given here.
public class TestApp extends App {
    @Override
    public void onCreate() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + getPackageName() + "/" + R.raw.click_sound),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        super.onCreate();
    }
}
