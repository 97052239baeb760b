/*
 * Runs the level-based picture quiz: it shows one puzzle image, builds an answer from on-screen
 * digit keys, and checks it against the answer string stored at the same position. Three string
 * arrays (images, hints, answers) run in parallel, and level n always uses element n-1 of each.
 * The hint dialog plays a rewarded video, and the reward listener fills that dialog with either
 * the hint or the answer, depending on which button set userWant just before the video. Solving
 * the player's furthest level advances the saved progress. Leaving the screen first shows an
 * interstitial if one is already loaded.
 */
package com.zenvitix.smartmath.jeux.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zenvitix.smartmath.jeux.App;
import com.zenvitix.smartmath.jeux.BuildConfig;
import com.zenvitix.smartmath.jeux.R;
import com.zenvitix.smartmath.jeux.utils.Settings;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class GameActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText etAnswer;
    private TextView tvLevel;
    private ImageView ivQuiz;
    private InterstitialAd mInterstitialAd;
    private List<String> answerList;
    private List<String> hintList;
    private List<String> imageList;
    private AdView mAdView;

    App application;
    Settings settings;
    /**
     * One-based level number; every list lookup subtracts one, so level 1 reads index 0.
     */
    int currentQuizNo = 1;
    /**
     * -1 marks that no level extra was read, and onCreate then falls back to the saved progress.
     */
    int levelNum = -1;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Written by the hint-dialog buttons before a rewarded video is shown, and read in onRewarded
     * to choose hint text or answer text.
     */
    public String userWant = "hint";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform rejects it; that
        // is why both window calls come first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        application = (App)getApplication();
        settings = new Settings(this);
        etAnswer = findViewById(R.id.etAnswer);
        ivQuiz = findViewById(R.id.ivQuiz);
        tvLevel = findViewById(R.id.tvLevel);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            levelNum = bundle.getInt("level_num");
        }


        // The rewarded video starts loading at once so it may be ready when the hint dialog opens;
        // the listener reloads it after each close or failure.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd(BuildConfig.GOOGLE_REWARD, new AdRequest.Builder().build());

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(BuildConfig.GOOGLE_INTERSTITIAL);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // These arrays are indexed in parallel, so reordering one without the others mismatches
        // images, hints and answers.
        imageList = Arrays.asList(getResources().getStringArray(R.array.quiz_images));
        hintList = Arrays.asList(getResources().getStringArray(R.array.quiz_hint));
        answerList = Arrays.asList(getResources().getStringArray(R.array.quiz_answer));


        // With level_num 5 in the intent, level 5 opens whatever progress is saved; without an
        // extras bundle, the saved current level is used.
        if(levelNum != -1){
            currentQuizNo = levelNum;
        } else{
            currentQuizNo = settings.getCurrentQuizNo();
        }
        tvLevel.setText("Level "+ currentQuizNo);

        // The image name is turned into a drawable id by reflection; a name with no matching
        // drawable gives -1.
        ivQuiz.setImageResource(getResId(imageList.get(currentQuizNo-1), R.drawable.class));

        // On API 21 and up, focusing the field no longer brings up the system keyboard, so text
        // comes only from the digit keys; older versions use setTextIsSelectable instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            etAnswer.setShowSoftInputOnFocus(false);
        } else{
            etAnswer.setTextIsSelectable(true);
        }

        // The banner stays visible only once an ad has loaded and is hidden when loading fails.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each digit key appends to the current text, so tapping 1 then 2 gives "12".
        if(v.getId() == R.id.tv0){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"0");
        } else if(v.getId() == R.id.tv1){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"1");

        } else if(v.getId() == R.id.tv2){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"2");
        } else if(v.getId() == R.id.tv3){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"3");
        } else if(v.getId() == R.id.tv4){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"4");
        } else if(v.getId() == R.id.tv5){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"5");
        } else if(v.getId() == R.id.tv6){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"6");
        } else if(v.getId() == R.id.tv7){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"7");
        } else if(v.getId() == R.id.tv8){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"8");
        } else if(v.getId() == R.id.tv9){
            application.startClickSound();
            etAnswer.setText( etAnswer.getText()+"9");
        }else if(v.getId() == R.id.tvBack){
            application.startClickSound();
            // The interstitial is shown only if it has already loaded; the activity finishes with
            // RESULT_OK either way.
            if(mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            setResult(RESULT_OK, new Intent());
            finish();
        } else if(v.getId() == R.id.tvHint){
            application.startClickSound();
            showHintDialog(this);
        } else if(v.getId() == R.id.ivOk){
            application.startClickSound();
            // The comparison is an exact string match, so "07" does not equal an answer of "7".
            if(answerList.get(currentQuizNo-1).equals(etAnswer.getText().toString())){
                // Level 62 only gets a different message; whether the level actually advances is
                // decided in the dialog's OK handler.
                if(currentQuizNo == 62){
                    showGameEndDialog(this, true, "Congratulation", "You've completed the game, More challenges are coming soon...");
                } else {
                    showGameEndDialog(this, true, "Correct", "Pass to the next level");
                }
            } else {
                showGameEndDialog(this, false, "Try Again", "Try 'HINT' to pass the level");
            }
        } else if(v.getId() == R.id.ivRemove){
            application.startClickSound();
            etAnswer.setText("");
        }
    }

    /**
     * Reads the static int field named resName on class c, such as R.drawable. The argument passed
     * to getInt is ignored for a static field. Any exception, including a missing field, is
     * printed and yields -1.
     */
    public static int getResId(String resName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(resName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Builds a new hint dialog each time it is called and binds the rewarded-ad listener to it, so
     * the reward text appears in the dialog that is currently open.
     */
    public void showHintDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_hint);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // The listener holds this dialog; opening another hint dialog replaces the listener, so
        // rewards go only to the newest one.
        loadRewardedVideoAd(dialog);

        TextView hintView = dialog.findViewById(R.id.tvHintDialog);
        TextView answerView = dialog.findViewById(R.id.tvAnswer);
        TextView noAds = dialog.findViewById(R.id.tv_no_ads);

        dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.startClickSound();
                dialog.dismiss();
            }
        });
        // Watch video and have a hint
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.startClickSound();
                userWant = "hint";
                Toast.makeText(getApplicationContext(), "Watch the ad until the end for hint", Toast.LENGTH_LONG).show();
                // When no video is loaded, the no-ads label shows for two seconds here, and for
                // one second on the answer button.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    noAds.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            noAds.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }
        });
        // Watch video and have a answer
        answerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.startClickSound();
                userWant = "answer";
                Toast.makeText(getApplicationContext(), "Watch the ad until the end for answer", Toast.LENGTH_LONG).show();
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    noAds.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            noAds.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same exit path as the tvBack key: an optional interstitial, then RESULT_OK and finish.
        if(mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        setResult(RESULT_OK, new Intent());
        finish();

    }

    /**
     * isCorrect decides what OK does: advance to the next level on true, or just clear the input
     * on false.
     */
    public void showGameEndDialog(Activity activity , boolean isCorrect, String title, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_retry);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView titleDialog = dialog.findViewById(R.id.title);
        titleDialog.setText(title);

        TextView message = dialog.findViewById(R.id.text_Msg);
        message.setText(msg);

        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                application.startClickSound();
                if(isCorrect) {
                    // The level advances only while another image exists; at the last image, OK
                    // just closes the dialog.
                    if (imageList.size() > currentQuizNo) {
                        // Saved progress moves only when the player is on their furthest level.
                        // With progress saved at 10 and level 4 solved, play moves to level 5 and
                        // storage is untouched.
                        if (currentQuizNo == settings.getCurrentQuizNo()){
                            settings.setCurrentQuizNo(currentQuizNo+1);
                            // The level is read back from settings so the screen and the stored
                            // progress stay equal.
                            currentQuizNo = settings.getCurrentQuizNo();
                        } else {
                            currentQuizNo++;
                        }
                        etAnswer.setText("");
                        ivQuiz.setImageResource(getResId(imageList.get(currentQuizNo - 1), R.drawable.class));
                        tvLevel.setText("Level "+ currentQuizNo);
                    }
                } else {
                    // A wrong answer clears the input but keeps the same level.
                    etAnswer.setText("");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        // The rewarded-video instance is tied to this activity's lifecycle, so resume, pause and
        // destroy are passed on to it.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Only installs the listener; the video itself is loaded in onCreate and reloaded from the
     * callbacks below.
     */
    private void loadRewardedVideoAd(final Dialog dialog) {
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Starts loading a fresh video after each one closes, so a later hint request can
                // show an ad again.
                mRewardedVideoAd.loadAd(BuildConfig.GOOGLE_REWARD, new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The hint is passed through Html.fromHtml, so hint strings can carry markup,
                // while the answer is shown as plain text. Both are taken at the current level's
                // index.
                TextView hint = dialog.findViewById(R.id.tv_hint);
                if(userWant.equals("hint")) {
                    hint.setText(Html.fromHtml(hintList.get(currentQuizNo - 1)));
                    hint.setVisibility(View.VISIBLE);
                } else{
                    hint.setText(answerList.get(currentQuizNo - 1));
                    hint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // On a load failure, a new load starts straight away, with no delay or retry
                // limit.
                mRewardedVideoAd.loadAd(BuildConfig.GOOGLE_REWARD, new AdRequest.Builder().build());

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

    }
}
