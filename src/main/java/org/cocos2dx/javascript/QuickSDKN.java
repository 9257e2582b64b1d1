/*
 * Connects a Cocos2d-x JavaScript game to a native SDK through static entry points. JS calls
 * `initSdk`, `login`, `uploadUserData`, `pay`, `logout` and `exit`, and the activity forwards its
 * lifecycle events; each one passes the work to the SDK singletons on the UI thread. Results go
 * back to the game through `callJS`, which runs a script on the GL thread using handler names
 * taken from the JSON given to `initSdk`. `onCreate` must run first, because every guarded method
 * returns early while `mainActive` is null. `initSdk` must run before login or logout results
 * arrive, because those notifiers read fields of `sdkEvts`.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.xchyxiaomi.BaseCallBack;
import com.xchyxiaomi.Extend;
import com.xchyxiaomi.Payment;
import com.xchyxiaomi.Platform;
import com.xchyxiaomi.Sdk;
import com.xchyxiaomi.User;
import com.xchyxiaomi.entity.GameRoleInfo;
import com.xchyxiaomi.entity.OrderInfo;
import com.xchyxiaomi.entity.UserInfo;
import com.xchyxiaomi.notifier.ExitNotifier;
import com.xchyxiaomi.notifier.InitNotifier;
import com.xchyxiaomi.notifier.LoginNotifier;
import com.xchyxiaomi.notifier.LogoutNotifier;
import com.xchyxiaomi.notifier.PayNotifier;
import com.xchyxiaomi.notifier.SwitchAccountNotifier;

import org.cocos2dx.javascript.privacy.SPUtil;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDKN {

    private static final String TAG = "GAME_SDK_INFO";
    /**
     * The three SDK singletons are fetched once, when the class loads, and shared by every method.
     */
    private static final Sdk sdk = Sdk.getInstance();
    private static final Platform quickSdk = Platform.getInstance();
    private static final User user = User.getInstance();
    /**
     * Set only by `onCreate`; the null checks across the class make calls made before it do
     * nothing.
     */
    private static Cocos2dxActivity mainActive;
    /**
     * Holds the JS handler names; it is null until `initSdk` parses them, so callbacks that read
     * it depend on that order.
     */
    private static SDKEvts sdkEvts;
    /**
     * Defaults to 0 and is sent to JS only once, inside `initSdk`.
     */
    private static int notchScreenHeight;
    /**
     * Becomes true only in the init success callback, and nothing in this class sets it back to
     * false.
     */
    private static boolean isInitSdk;

    public static void onCreate(Cocos2dxActivity _this) {
        mainActive = _this;
        // Landscape mode is set before `sdk.onCreate`, so the platform has it before the SDK sets
        // itself up.
        quickSdk.setIsLandScape(true);
        sdk.onCreate(mainActive);

    }
    public static boolean isInitSdk(){
        return  isInitSdk;
    }
    public static void initSdk(String sdkEvtsJson) {

        if (null == mainActive) {
            return;
        }
        Log.d(TAG, sdkEvtsJson);
        // fastjson turns the JSON into `SDKEvts`; if the JSON cannot be parsed, the method throws
        // and `sdkEvts` keeps its earlier value.
        com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(sdkEvtsJson);
        sdkEvts = JSON.toJavaObject(jsonObj, SDKEvts.class);
        // Sends whatever `setNotchScreenHeight` stored before this call, or 0 if it was never
        // called.
        callJS(sdkEvts.setNotchScreenHeight, String.valueOf(notchScreenHeight));
        mainActive.runOnUiThread(() -> {
            // The notifier is registered before `sdk.init` is called, so the init result has a
            // listener to reach.
            quickSdk.setInitNotifier(new InitNotifier() {
                @Override
                public void onSuccess() {
                    callJS(sdkEvts.initSucceed, "");
                    isInitSdk=true;
                }

                @Override
                public void onFailed(String code, String message) {
                    // 初始化失败时重试
                    sdk.init(mainActive, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
                }
            });
            sdk.init(mainActive, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        });

    }

    /**
     * 登陆
     */
    public static void login() {
        if (null == mainActive) {
            return;
        }
        // The login, switch-account and logout notifiers are registered again on the UI thread
        // each time, and only then is `user.login` started.
        mainActive.runOnUiThread(() -> {
            quickSdk.setLoginNotifier(new LoginNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    if (userInfo != null) {
                        Log.d(TAG, "登陆成功\n\r" +
                                "UserID:  " + userInfo.getUID() + "\n\r" +
                                "UserName:  " + userInfo.getUserName());
                        // 登陆成功
                        try {
                            // A successful login goes through the real-name check before the game
                            // is told; if an exception is thrown here, no `loginSucceed` event is
                            // sent.
                            checkRealVerify(userInfo);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    callJS(sdkEvts.loginFailed, "");
                }

                @Override
                public void onCancel() {

                }
            }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    if (userInfo != null) {
                        // 登陆成功
                        checkRealVerify(userInfo);
                    }
                }

                @Override
                public void onFailed(String code, String message) {

                }

                @Override
                public void onCancel() {

                }
            }).setLogoutNotifier(new LogoutNotifier() {
                @Override
                public void onSuccess() {
                    callJS(sdkEvts.logoutSucceed, "");
                }

                @Override
                public void onFailed(String code, String message) {
                    callJS(sdkEvts.logoutFailed, "");
                }
            });


            user.login(mainActive);
        });
    }

    /**
     * If the platform supports function 105, its result gates the login: the check passes only
     * when `realName` is true and `age` is over 17, or when `resumeGame` is true. For example,
     * `age` 18 with `realName` true passes, but `age` 17 with `resumeGame` false sends nothing. If
     * the function is not supported, the login goes straight through.
     */
    public static void checkRealVerify(final UserInfo info) {
        // 105: 实名认证功能
        if (Extend.getInstance().isFunctionSupported(105)) {
            Extend.getInstance().callFunctionWithParamsCallBack(mainActive, 105, new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                    if (objects != null && objects.length > 0) {
                        JSONObject object = (JSONObject) objects[0];
                        Log.d("json", "==========" + object.toString());
                        try {
                            // `getString`, `getInt` and `getBoolean` throw `JSONException` when a
                            // key is missing. The catch below then ends the callback without a
                            // login event, so all five keys must be present.
                            String uid = object.getString("uid");
                            int age = object.getInt("age");
                            boolean isRealPerson = object.getBoolean("realName");
                            boolean isResume = object.getBoolean("resumeGame");
                            String other = object.getString("other");
                            if ((isRealPerson && age > 17) || isResume) {
                                // 通关下面的回调进行游戏登陆
                                _loginSucceed(info);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }

                @Override
                public void onFailed(Object... objects) {

                }
            });
        } else {
            _loginSucceed(info);
        }
    }

    /**
     * Builds the JSON payload for the game's `loginSucceed` handler from the SDK user, the channel
     * type and the package name.
     */
    private static void _loginSucceed(UserInfo info) {

        try {
            // Reads the stored first-launch flag, which is false if it has never been saved; this
            // class only reads it.
            boolean frist = (boolean) SPUtil.get(mainActive, "sp_frist", false);
            JSONObject obj = new JSONObject();
            obj.put("uid", info.getUID());
            obj.put("token", info.getToken());
            obj.put("channel_code", Extend.getInstance().getChannelType());
            obj.put("bundle_id", mainActive.getPackageName());
            obj.put("is_frist", frist);
            callJS(sdkEvts.loginSucceed, obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报角色信息
     */

    public static void uploadUserData(int nType, String json) throws JSONException {
        if (mainActive == null) {
            return;
        }
        JSONObject jsonObj = new JSONObject(json);
        Log.d(TAG, "nType：" + nType);
        Log.d(TAG, "上报角色信息：" + json);
        //角色及玩家信息
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(jsonObj.getString("server_id"));
        gameRoleInfo.setServerName(jsonObj.getString("server_name"));
        gameRoleInfo.setGameRoleName(jsonObj.getString("role_name"));
        gameRoleInfo.setGameRoleID(jsonObj.getString("role_id"));
        gameRoleInfo.setGameBalance(jsonObj.getString("golds"));
        gameRoleInfo.setVipLevel(jsonObj.getString("role_vip_level"));
        gameRoleInfo.setGameUserLevel(jsonObj.getString("role_level"));
        gameRoleInfo.setPartyName(jsonObj.getString("role_party_name"));
        gameRoleInfo.setRoleCreateTime(jsonObj.getString("role_create_time"));
        gameRoleInfo.setPartyId(jsonObj.getString("party_id"));
        gameRoleInfo.setGameRoleGender(jsonObj.getString("role_gender"));
        gameRoleInfo.setGameRolePower(jsonObj.getString("score"));
        // The party role id, profession id, profession and friend list are fixed values, and
        // `role_name` is reused as the party role name.
        gameRoleInfo.setPartyRoleId("0");
        gameRoleInfo.setPartyRoleName(jsonObj.getString("role_name"));
        gameRoleInfo.setProfessionId("1");
        gameRoleInfo.setProfession("无");
        gameRoleInfo.setFriendlist("无");
        mainActive.runOnUiThread(() -> {
            user.setGameRoleInfo(mainActive, gameRoleInfo, nType == 1);
        });
    }

    /**
     * 注销
     */

    public static void logout() {
        if (null == mainActive) {
            return;
        }
        // Logging out is only started here; its result arrives through the logout notifier
        // registered in `login`.
        mainActive.runOnUiThread(() -> {
            user.logout(mainActive);
        });
    }


    /**
     * The exit notifier finishes the activity once the SDK reports that exit succeeded. If the
     * platform shows its own exit dialog, `sdk.exit` is called directly. Otherwise a local confirm
     * dialog calls it only when the positive button is pressed, and the negative button just
     * closes the dialog.
     */
    public static void exit() {
        if (null == mainActive) {
            return;
        }
        mainActive.runOnUiThread(() -> {
            quickSdk.setExitNotifier(new ExitNotifier() {
                @Override
                public void onSuccess() {
                    mainActive.finish();
                }

                @Override
                public void onFailed(String code, String message) {

                }
            });
            if (Platform.getInstance().isShowExitDialog()) {
                sdk.exit(mainActive);
            } else {
                new AlertDialog.Builder(mainActive).setTitle("退出").setMessage("是否退出游戏?")
                        .setPositiveButton("确定", (dialog, which) -> sdk.exit(mainActive))
                        .setNegativeButton("取消", null).show();
            }
        });


    }

    /**
     * 充值
     */

    public static void pay(String json) throws JSONException {
        if (mainActive == null) {
            return;
        }
        Log.d(TAG, "充值：" + json);
        JSONObject jsonObj = new JSONObject(json);

        String server_id = jsonObj.getString("server_id");
        String server_name = jsonObj.getString("server_name");
        String role_name = jsonObj.getString("role_name");
        String role_id = jsonObj.getString("role_id");
        String role_level = jsonObj.getString("role_level");
        String role_vip_level = jsonObj.getString("role_vip_level");
        String golds = jsonObj.getString("golds");
        String item_desc = jsonObj.getString("item_desc");
        String guild_name = jsonObj.getString("guild_name");
        String order_id = jsonObj.getString("order_id");

        //商品信息
        String item_name = jsonObj.getString("item_name");
        // Android's `getInt` and `getDouble` also accept numbers sent as strings, such as "6", but
        // throw on text that is not a number.
        int product_count = jsonObj.getInt("product_count");
        double amount = jsonObj.getDouble("amount");
        String product_id = jsonObj.getString("product_id");
        String callbackUrl = jsonObj.getString("recharge_callback_url");
        String role_create_time = jsonObj.getString("role_create_time");

        //角色及玩家信息
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(server_id);
        gameRoleInfo.setServerName(server_name);
        gameRoleInfo.setGameRoleName(role_name);
        gameRoleInfo.setGameRoleID(role_id);
        gameRoleInfo.setGameUserLevel(role_level);
        gameRoleInfo.setVipLevel(role_vip_level);
        gameRoleInfo.setGameBalance(golds);
        gameRoleInfo.setPartyName(guild_name);
        gameRoleInfo.setRoleCreateTime(role_create_time);

        //订单信息
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(order_id);
        orderInfo.setGoodsName(item_name);
        orderInfo.setCount(product_count);
        // The same `amount` is used as both the amount and the price, whatever `product_count` is.
        orderInfo.setAmount(amount);
        orderInfo.setGoodsID(product_id);
        orderInfo.setGoodsDesc(item_desc);
        orderInfo.setPrice(amount);
        orderInfo.setCallbackUrl(callbackUrl);
        // The extras parameter is always the fixed string "0".
        orderInfo.setExtrasParams("0");

        mainActive.runOnUiThread(() -> {
            quickSdk.setPayNotifier(new PayNotifier() {
                @Override
                public void onSuccess(String s, String s1, String s2) {

                }

                @Override
                public void onFailed(String s, String s1, String s2) {

                }

                @Override
                public void onCancel(String s) {

                }
            });
            Payment.getInstance().pay(mainActive, orderInfo, gameRoleInfo);
        });
    }

    public static void realVerify() {
        mainActive.runOnUiThread(() -> {

        });
    }

    /**
     * Each lifecycle method below passes the event to the SDK with the stored activity and does
     * nothing before `onCreate`.
     */
    public static void onDestroy() {
        if (null == mainActive) {
            return;
        }

        sdk.onDestroy(mainActive);

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null == mainActive) {
            return;
        }
        sdk.onActivityResult(mainActive, requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {

        // The intent is passed on without the activity reference, so this one has no null guard.
        sdk.onNewIntent(intent);

    }

    public static void onRestart() {
        if (null == mainActive) {
            return;
        }
        sdk.onRestart(mainActive);

    }

    public static void onStop() {
        if (null == mainActive) {
            return;
        }
        sdk.onStop(mainActive);

    }

    public static void onPause() {
        if (null == mainActive) {
            return;
        }
        sdk.onPause(mainActive);

    }

    public static void onResume() {
        if (null == mainActive) {
            return;
        }
        sdk.onResume(mainActive);

    }

    /**
     * The back button goes through the same exit flow as a call from JS.
     */
    public static void onBackPressed() {
        exit();
    }

    public static void onStart() {
        if (null == mainActive) {
            return;
        }
        sdk.onStart(mainActive);

    }

    /**
     * Only stores the height; JS receives it only when `initSdk` runs after this call.
     */
    public static void setNotchScreenHeight(int height) {
        notchScreenHeight = height;
    }

    public static void setNetworkState(int state) {
        // Both `sdkEvts` and the handler are checked here, because network changes can be reported
        // before `initSdk` has parsed the handlers.
        if (sdkEvts != null && sdkEvts.networkChange!=null) {
            callJS(sdkEvts.networkChange, String.valueOf(state));
        }
    }


    /**
     * Does nothing when there is no activity or the handler name is the empty string. The handler
     * name is put into the script unquoted, as a JS expression. The message goes inside single
     * quotes, and the script is run on the GL thread, where the Cocos JS engine runs.
     */
    private static void callJS(String jsHandler, String msg) {
        if (null == mainActive) {
            return;
        }
        if ("".equals(jsHandler)) {
            return;
        }
        // 转义后放入单引号 JS 字符串
        String safeMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'");
        mainActive.runOnGLThread(() -> {
                    String script = String.format("jsb.__CALLGAME(%s, '%s')", jsHandler, safeMsg);
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                }
        );

    }
}
