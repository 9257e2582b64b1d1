// Stand-in for the channel SDK's extended functions: only real-name verification (105) is known.
package com.xchyxiaomi;

import android.app.Activity;

import org.json.JSONObject;

public class Extend {

    private static final Extend instance = new Extend();

    /** The real-name answer the SDK's verification screen would give; null when the channel has none. */
    public JSONObject realName;
    public int channelType;

    public static Extend getInstance() {
        return instance;
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == 105 && realName != null;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        if (isFunctionSupported(funcType)) {
            callBack.onSuccess(realName);
        } else {
            callBack.onFailed(funcType);
        }
    }

    public int getChannelType() {
        return channelType;
    }
}
