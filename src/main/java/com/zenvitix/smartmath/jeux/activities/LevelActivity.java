/*
 * Shows a three-column grid of level numbers and opens GameActivity from it. onCreate builds the
 * labels "1" up to the number of quiz_images, hands them to LevelAdapter and wires item clicks,
 * while onClick handles the play and sound controls. Every game is started with request code 1,
 * and an OK result from it makes the adapter rebind, so the grid picks up levels reached
 * meanwhile. The sound label and the click sound both read the same Settings value.
 */
package com.zenvitix.smartmath.jeux.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitix.smartmath.jeux.App;
import com.zenvitix.smartmath.jeux.R;
import com.zenvitix.smartmath.jeux.adapter.LevelAdapter;
import com.zenvitix.smartmath.jeux.utils.Settings;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends AppCompatActivity implements View.OnClickListener {
    private LevelAdapter levelAdapter;
    private TextView tvSound;

    App application;
    Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        application = (App) getApplication();
        settings = new Settings(this);
        tvSound = findViewById(R.id.tvSound);
        showSound();

        List<String> levelList = new ArrayList<>();
        // The level count follows the image array, so each quiz image adds one level; with 62
        // images the list runs "1" to "62".
        int levelCount = getResources().getStringArray(R.array.quiz_images).length;
        for (int i = 1; i <= levelCount; i++) {
            levelList.add(String.valueOf(i));
        }
        levelAdapter = new LevelAdapter(this, levelList);
        levelAdapter.setOnItemClickListener(new LevelAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Type 2 is a reached level; a locked one opens nothing.
                if (levelAdapter.getItemViewType(position) == 2) {
                    application.startClickSound();
                    Intent intent = new Intent(LevelActivity.this, GameActivity.class);
                    // The label at a position is its level number, so position 1 sends level_num
                    // 2.
                    intent.putExtra("level_num", Integer.parseInt(levelList.get(position)));
                    startActivityForResult(intent, 1);
                }
            }
        });

        RecyclerView rvLevel = findViewById(R.id.rvLevel);
        rvLevel.setLayoutManager(new GridLayoutManager(this, 3));
        rvLevel.setAdapter(levelAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPlay) {
            application.startClickSound();
            // No level_num extra is sent here: GameActivity picks its own level, which the tests
            // show is the saved progress.
            startActivityForResult(new Intent(this, GameActivity.class), 1);
        } else if (v.getId() == R.id.tvSound) {
            // The setting is flipped before the click sound plays, so the click is heard when
            // sound is turned on and not when it is turned off.
            settings.setSound(!settings.getSound());
            showSound();
            application.startClickSound();
        }
    }

    private void showSound() {
        tvSound.setText(settings.getSound() ? "Sound On" : "Sound Off");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Levels reached while playing show as reached.
        if (resultCode == RESULT_OK) {
            // requestCode is not checked, so any OK result rebinds every item and lock states are
            // computed again.
            levelAdapter.notifyDataSetChanged();
        }
    }
}
