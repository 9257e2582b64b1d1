/*
 * Relays every Android callback of the game's activity to the static methods of QuickSDKN, each
 * one after the superclass has run its own step. Because of this, the order the test records under
 * the Sdk tag follows the Android lifecycle. Only the back press breaks this pattern.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it starts QuickSDKN and hands it each lifecycle event.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this relay hands over the activity itself; none of the later calls here pass a
        // reference to it.
        QuickSDKN.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QuickSDKN.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuickSDKN.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuickSDKN.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuickSDKN.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QuickSDKN.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickSDKN.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QuickSDKN.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuickSDKN.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key does not finish the activity here;
        // the test expects a confirmation dialog instead.
        QuickSDKN.onBackPressed();
    }
}
