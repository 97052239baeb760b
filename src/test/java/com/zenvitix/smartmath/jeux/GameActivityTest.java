/*
 * Robolectric tests that drive GameActivity only through its views, its dialogs and the shared
 * Settings. Where it matters, a test stores progress with Settings, then builds the activity with
 * open, which passes the level as the level_num extra. It then clicks views and reads the result
 * dialog that answer fetches. Expected answers come from the quiz_answer array, where level n's
 * answer sits at index n - 1, and images are checked by the drawable resource they were created
 * from.
 */
package com.zenvitix.smartmath.jeux;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.zenvitix.smartmath.jeux.activities.GameActivity;
import com.zenvitix.smartmath.jeux.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final Settings settings = new Settings(app);
    private final String[] answers = app.getResources().getStringArray(R.array.quiz_answer);

    private GameActivity open(int level) {
        Intent intent = new Intent(app, GameActivity.class).putExtra("level_num", level);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and their listeners set before any click.
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private static String text(Window window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    private static int image(Activity activity) {
        // Compares resource ids rather than bitmaps: level 7 must show R.drawable.quiz7.
        return shadowOf(((ImageView) activity.findViewById(R.id.ivQuiz)).getDrawable()).getCreatedFromResId();
    }

    /** Sets the answer, presses ivOk and returns the result dialog. */
    private static Dialog answer(GameActivity activity, String answer) {
        ((TextView) activity.findViewById(R.id.etAnswer)).setText(answer);
        activity.findViewById(R.id.ivOk).performClick();
        // Returns whatever dialog was shown last, which is the one the ok button has just opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensAtItsLevel() {
        GameActivity activity = open(7);
        assertEquals("Level 7", text(activity.getWindow(), R.id.tvLevel));
        assertEquals(R.drawable.quiz7, image(activity));
    }

    @Test
    public void keypadAppendsDigitsAndRemoveClears() {
        GameActivity activity = open(1);
        activity.findViewById(R.id.tv4).performClick();
        activity.findViewById(R.id.tv0).performClick();
        assertEquals("40", text(activity.getWindow(), R.id.etAnswer));
        // A keypad press also plays the click sound, which leaves the shared player started.
        assertEquals(State.STARTED, shadowOf(app.mediaPlayer).getState());
        activity.findViewById(R.id.ivRemove).performClick();
        assertEquals("", text(activity.getWindow(), R.id.etAnswer));
    }

    @Test
    public void rightAnswerMovesOnAndSavesProgress() {
        // Level 3 is the furthest reached, so solving it must both show level 4 and save 4 as the
        // new progress.
        settings.setCurrentQuizNo(3);
        GameActivity activity = open(3);
        Dialog dialog = answer(activity, answers[2]);
        assertEquals("Correct", text(dialog.getWindow(), R.id.title));
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Level 4", text(activity.getWindow(), R.id.tvLevel));
        assertEquals(R.drawable.quiz4, image(activity));
        assertEquals("", text(activity.getWindow(), R.id.etAnswer));
        assertEquals(4, settings.getCurrentQuizNo());
    }

    @Test
    public void progressMovesOnlyFromFurthestLevelAndStopsAtLast() {
        // Progress 5 is ahead of the replayed level 3: the view still moves on to level 4, but the
        // saved value stays 5.
        settings.setCurrentQuizNo(5);
        GameActivity replay = open(3);
        answer(replay, answers[2]).findViewById(R.id.ok).performClick();
        assertEquals("Level 4", text(replay.getWindow(), R.id.tvLevel));
        assertEquals(5, settings.getCurrentQuizNo());

        // Level 62 is the last one (answer index 61): a right answer shows Congratulation instead
        // of Correct, and neither the level shown nor the progress goes past 62.
        settings.setCurrentQuizNo(62);
        GameActivity last = open(62);
        Dialog dialog = answer(last, answers[61]);
        assertEquals("Congratulation", text(dialog.getWindow(), R.id.title));
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Level 62", text(last.getWindow(), R.id.tvLevel));
        assertEquals(62, settings.getCurrentQuizNo());
    }

    @Test
    public void wrongOrEmptyAnswerTriesAgainAndClears() {
        GameActivity activity = open(1);
        assertEquals("Try Again", text(answer(activity, "").getWindow(), R.id.title));
        // A leading zero is rejected even though the number is the same, just as the empty answer
        // above is.
        Dialog dialog = answer(activity, "0" + answers[0]);
        assertEquals("Try Again", text(dialog.getWindow(), R.id.title));
        dialog.findViewById(R.id.ok).performClick();
        // Closing a Try Again dialog clears the input and keeps the same level.
        assertEquals("", text(activity.getWindow(), R.id.etAnswer));
        assertEquals("Level 1", text(activity.getWindow(), R.id.tvLevel));
    }

    @Test
    public void hintDialogRewardsHintOrAnswer() {
        GameActivity activity = open(2);
        activity.findViewById(R.id.tvHint).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View hint = dialog.findViewById(R.id.tv_hint);
        View noAds = dialog.findViewById(R.id.tv_no_ads);

        // The hint for level 2 is quiz_hint[1], stored as HTML, so it is compared after
        // Html.fromHtml strips the markup.
        dialog.findViewById(R.id.tvHintDialog).performClick();
        assertEquals(View.VISIBLE, hint.getVisibility());
        String html = app.getResources().getStringArray(R.array.quiz_hint)[1];
        assertEquals(Html.fromHtml(html).toString(), text(dialog.getWindow(), R.id.tv_hint));

        // At this first press the main looper has not yet run the rewarded ad stub's posted load,
        // and the test expects the tv_no_ads notice.
        dialog.findViewById(R.id.tvAnswer).performClick();
        assertEquals(View.VISIBLE, noAds.getVisibility());
        // Idling for a second runs the posted load and hides the notice again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, noAds.getVisibility());

        // With the ad now loaded, the stub plays it through and rewards at once, and level 2's
        // answer replaces the hint text.
        dialog.findViewById(R.id.tvAnswer).performClick();
        assertEquals(answers[1], text(dialog.getWindow(), R.id.tv_hint));
        dialog.findViewById(R.id.tvClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingEndsWithOk() {
        GameActivity back = open(1);
        // Both the tvBack button and the back key must finish with RESULT_OK, because
        // LevelActivity only rebinds its grid on that result.
        back.findViewById(R.id.tvBack).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());

        GameActivity backKey = open(1);
        backKey.onBackPressed();
        assertTrue(backKey.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(backKey).getResultCode());
    }

    @Test
    public void bannerShowsOnceLoadedAndHidesOnFailure() throws Exception {
        AdView adView = open(1).findViewById(R.id.adView);
        // The banner is visible before any load callback arrives.
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The stub AdView keeps its listener in a package-private field, so reflection reaches it
        // in order to simulate a failed load.
        Field listener = AdView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((AdListener) listener.get(adView)).onAdFailedToLoad(3);
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void getResIdFindsDrawablesByName() {
        assertEquals(R.drawable.quiz1, GameActivity.getResId("quiz1", R.drawable.class));
        // An unknown name gives -1 rather than throwing.
        assertEquals(-1, GameActivity.getResId("no_such_quiz", R.drawable.class));
    }
}
