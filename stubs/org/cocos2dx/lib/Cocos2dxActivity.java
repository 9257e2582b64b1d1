// Stand-in for the Cocos2d-x engine's activity: no GL surface and no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Unlike the engine's activity, this class overrides no lifecycle method, so super calls reach
 * Activity directly.
 */
public class Cocos2dxActivity extends Activity {

    /** Runs the task at once, in place of queueing it to the engine's GL thread. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
