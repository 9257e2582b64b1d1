// Stand-in for the channel SDK's callback of its extended functions.
package com.xchyxiaomi;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
