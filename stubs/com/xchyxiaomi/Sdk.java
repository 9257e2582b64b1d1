// Stand-in for the channel SDK's entry point: init and exit succeed at once, lifecycle calls are logged by name.
package com.xchyxiaomi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {

    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Platform.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        Platform.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.i("Sdk", "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i("Sdk", "onStart");
    }

    public void onResume(Activity activity) {
        Log.i("Sdk", "onResume");
    }

    public void onPause(Activity activity) {
        Log.i("Sdk", "onPause");
    }

    public void onStop(Activity activity) {
        Log.i("Sdk", "onStop");
    }

    public void onRestart(Activity activity) {
        Log.i("Sdk", "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.i("Sdk", "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("Sdk", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i("Sdk", "onNewIntent " + intent.getAction());
    }
}
