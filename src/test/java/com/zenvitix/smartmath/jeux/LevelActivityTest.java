/*
 * Robolectric tests for LevelActivity as the app's entry screen. launch first checks that the
 * manifest's launcher activity is LevelActivity, then builds it with the launcher intent. item and
 * color read a grid cell's TextView and its background colour, which is how a test tells reached
 * levels from locked ones. Where it matters, progress is stored through Settings before launching,
 * since the grid's colours depend on it when the activity is set up.
 */
package com.zenvitix.smartmath.jeux;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitix.smartmath.jeux.activities.GameActivity;
import com.zenvitix.smartmath.jeux.activities.LevelActivity;
import com.zenvitix.smartmath.jeux.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final Settings settings = new Settings(app);

    private LevelActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(LevelActivity.class.getName(), launcher.activityInfo.name);
        return Robolectric.buildActivity(LevelActivity.class, main).setup().get();
    }

    private TextView item(LevelActivity activity, int position) {
        RecyclerView rvLevel = activity.findViewById(R.id.rvLevel);
        // findViewHolderForAdapterPosition returns null for cells that are not bound, so only
        // positions already laid out can be read this way.
        return (TextView) rvLevel.findViewHolderForAdapterPosition(position).itemView;
    }

    private int color(LevelActivity activity, int position) {
        return ((ColorDrawable) item(activity, position).getBackground()).getColor();
    }

    @Test
    public void startsFromLauncher() {
        LevelActivity activity = launch();
        assertSame(app, activity.getApplication());
        // Startup of the application creates the shared media player that plays click sounds.
        assertNotNull(app.mediaPlayer);
        assertEquals("Level 1", item(activity, 0).getText().toString());
    }

    @Test
    public void gridOpensReachedLevelsAndRebindsOnResult() {
        settings.setCurrentQuizNo(2);
        LevelActivity activity = launch();
        RecyclerView rvLevel = activity.findViewById(R.id.rvLevel);
        assertEquals(app.getResources().getStringArray(R.array.quiz_images).length, rvLevel.getAdapter().getItemCount());
        // With progress 2, the cells for levels 1 and 2 share the reached colour and level 3
        // differs.
        assertEquals(color(activity, 0), color(activity, 1));
        assertNotEquals(color(activity, 1), color(activity, 2));

        // A locked cell starts nothing, while the reached cell at position 1 starts GameActivity
        // with level_num 2.
        item(activity, 2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        item(activity, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("level_num", -1));

        // Progress moves to 3 before the OK result arrives, and idling lets the rebind draw level
        // 3 in the reached colour.
        settings.setCurrentQuizNo(3);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(color(activity, 0), color(activity, 2));
    }

    @Test
    public void playOpensGameAtSavedProgress() {
        settings.setCurrentQuizNo(5);
        LevelActivity activity = launch();
        activity.findViewById(R.id.tvPlay).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Play sends no level_num, and the game built from that intent opens at the saved
        // progress, level 5.
        assertFalse(started.hasExtra("level_num"));
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        assertEquals("Level 5", ((TextView) game.findViewById(R.id.tvLevel)).getText().toString());
    }

    @Test
    public void soundControlSwitchesClickSound() {
        TextView sound = launch().findViewById(R.id.tvSound);
        // With nothing stored, sound starts on.
        assertEquals("Sound On", sound.getText().toString());
        sound.performClick();
        assertFalse(settings.getSound());
        assertEquals("Sound Off", sound.getText().toString());
        // With sound off, startClickSound leaves the player prepared but not started.
        app.startClickSound();
        assertEquals(State.PREPARED, shadowOf(app.mediaPlayer).getState());
        // Turning sound back on plays the click at once, because the toggle runs before the click
        // sound.
        sound.performClick();
        assertEquals(State.STARTED, shadowOf(app.mediaPlayer).getState());
    }
}
