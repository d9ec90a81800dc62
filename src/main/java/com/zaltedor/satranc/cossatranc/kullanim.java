/*
 * Shows the activity_kullanim layout and sets up nothing else in code, so the screen keeps no
 * state of its own.
 */
package com.zaltedor.satranc.cossatranc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows how to use the clock; MainActivity.kullan opens it.
 */
public class kullanim extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kullanim);
    }
}
