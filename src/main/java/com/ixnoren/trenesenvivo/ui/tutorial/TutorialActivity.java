package com.ixnoren.trenesenvivo.ui.tutorial;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.ixnoren.trenesenvivo.R;

/**
 * The first-run introduction that MainActivity opens while "show_initial_tutorial_v2" is true.
 * Opening it clears the flag, so it shows once; its button returns to MainActivity.
 */
public class TutorialActivity extends AppCompatActivity {

    public static final String SHOW_INITIAL_TUTORIAL = "show_initial_tutorial_v2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(SHOW_INITIAL_TUTORIAL, false).apply();
        findViewById(R.id.btn_comenzar).setOnClickListener(v -> finish());
    }
}
