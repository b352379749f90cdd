package nl.brirenia.babywordsfree;

import android.os.Bundle;
import android.view.View;

/**
 * Shows the app's name; a tap anywhere closes it and returns to the categories screen.
 */
public class SplashActivity extends FullscreenClickableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        findViewById(R.id.splash).setOnClickListener(this);
    }

    public void onClick(View v) {
        finish();
    }
}
