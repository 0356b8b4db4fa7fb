/*
 * Shows the start screen and, when the open_historias view is tapped, starts HistoriasCristianas
 * with an explicit intent.
 */
package com.caldara.versionkadosh.ActivitiesKadosh;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caldara.versionkadosh.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The activity does not finish itself, so it stays under HistoriasCristianas in the back
        // stack.
        findViewById(R.id.open_historias).setOnClickListener(
                view -> startActivity(new Intent(MainActivity.this, HistoriasCristianas.class)));
    }
}
