// Stand-in for the Unity game's activity (the host): a plain activity whose content view stands where the game
// draws, and which hands the host's events on to SDKControl as the game's activity does.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.dorravio.sdk.SDKControl;

/**
 * Hands each host event on to SDKControl, calling the base method first except on back press,
 * where SDKControl runs first; its content is a plain black frame, where Unity's own activity
 * creates a UnityPlayer view.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout game = new FrameLayout(this);
        game.setBackgroundColor(Color.BLACK);
        setContentView(game);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKControl.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKControl.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKControl.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKControl.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        SDKControl.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKControl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
