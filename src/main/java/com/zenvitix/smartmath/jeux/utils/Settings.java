/*
 * Stores the current quiz number and the sound setting in the private "com.zenvitix.smartmath"
 * SharedPreferences, falling back to quiz 1 and sound on when nothing is stored.
 */
package com.zenvitix.smartmath.jeux.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

    private Context context;

    public Settings(Context context) {
        this.context = context;
    }

    public SharedPreferences getPref() {
        return this.context.getSharedPreferences("com.zenvitix.smartmath", Context.MODE_PRIVATE);
    }

    public int getCurrentQuizNo() {
        return getPref().getInt("CurrentQuizNo", 1);
    }

    public void setCurrentQuizNo(int quizNo) {
        // apply() writes to disk in the background, but the next getCurrentQuizNo call already
        // sees the new value.
        getPref().edit().putInt("CurrentQuizNo", quizNo).apply();
    }

    public void setSound(boolean soundOnOff) {
        getPref().edit().putBoolean("sound", soundOnOff).apply();
    }

    public boolean getSound() {
        return getPref().getBoolean("sound", true);
    }
}
