// Stand-in for the Cocos2d-x engine's JavaScript bridge: no JavaScript runs here.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /** Writes the script the game's JavaScript would evaluate to the log, under the tag evalString. */
    public static void evalString(String value) {
        Log.i("evalString", value);
    }
}
