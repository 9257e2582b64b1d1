/*
 * Robolectric tests that drive QuickSDKN through the channel SDK classes under stubs and read two
 * logs: lifecycle calls under the Sdk tag, and scripts handed to the JavaScript bridge under
 * evalString. Each test starts from a freshly built activity after the static fields of QuickSDKN
 * and the fields of the SDK singletons are reset. The tests then pick the SDK's answers by setting
 * public fields such as account, realName, channelType and showExitDialog before calling
 * QuickSDKN.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.xchyxiaomi.Extend;
import com.xchyxiaomi.Payment;
import com.xchyxiaomi.Platform;
import com.xchyxiaomi.User;
import com.xchyxiaomi.entity.OrderInfo;
import com.xchyxiaomi.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class QuickSDKNTest {

    /**
     * Gives every SDKEvts field a short handler name, so each expected script reads
     * jsb.__CALLGAME(handler, 'message'); org.json accepts the single quotes and the unquoted keys
     * used here.
     */
    private static final String HANDLERS = "{'setNotchScreenHeight':'onNotch','initSucceed':'onInit',"
            + "'loginSucceed':'onLogin','loginFailed':'onLoginFailed','logoutSucceed':'onLogout',"
            + "'logoutFailed':'onLogoutFailed','networkChange':'onNet'}";
    /**
     * Carries the keys uploadUserData reads; the test expects server_id, role_party_name, score
     * and role_name to land in serverID, partyName, gameRolePower and partyRoleName.
     */
    private static final String ROLE = "{server_id:'s1',server_name:'East',role_name:'Ann',role_id:'r1',golds:'50',"
            + "role_vip_level:'2',role_level:'30',role_party_name:'Owls',role_create_time:'1700000000',"
            + "party_id:'p1',role_gender:'f',score:'999'}";
    /**
     * product_count and amount are numbers; with count 2 and amount 6.0 the test expects a price
     * of 6.0, so price is not divided by count.
     */
    private static final String ORDER = "{server_id:'s1',server_name:'East',role_name:'Ann',role_id:'r1',"
            + "role_level:'30',role_vip_level:'2',golds:'50',item_desc:'60 gems',guild_name:'Owls',order_id:'o1',"
            + "item_name:'Gems',product_count:2,amount:6.0,product_id:'gem60',"
            + "recharge_callback_url:'https://game.test/pay',role_create_time:'1700000000'}";

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startAsNewProcess() throws Exception {
        ShadowLog.stream = System.out;
        // Robolectric keeps static state across tests: clear it, as a new process would have it.
        clear(QuickSDKN.class, null);
        // Each singleton is held in a final static field, so its instance fields are reset in
        // place rather than the object being replaced.
        for (Object sdkPart : new Object[]{Platform.getInstance(), User.getInstance(),
                Extend.getInstance(), Payment.getInstance()}) {
            clear(sdkPart.getClass(), sdkPart);
        }
        // setup() runs create, start and resume, so the Sdk log already holds onCreate, onStart
        // and onResume before each test body.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Resets the non-final fields of type: the static ones when target is null, otherwise the
     * instance fields of target. An int becomes 0, a boolean false and anything else null; a field
     * of another primitive type, such as long, would make set throw IllegalArgumentException.
     */
    private static void clear(Class<?> type, Object target) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isFinal(modifiers) && Modifier.isStatic(modifiers) == (target == null)) {
                field.setAccessible(true);
                Class<?> kind = field.getType();
                field.set(target, kind == int.class ? (Object) 0 : kind == boolean.class ? (Object) false : null);
            }
        }
    }

    /**
     * Returns the messages logged under tag, oldest first.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> js() {
        return log("evalString");
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so a test that expects a script fails
     * here when none was sent.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Builds the answer Extend hands to the real-name callback; the tests show that realName with
     * age, or resumeGame alone, decides whether the login script is sent.
     */
    private static JSONObject realName(boolean isRealPerson, int age, boolean resumeGame) throws JSONException {
        return new JSONObject().put("uid", "u1").put("age", age).put("realName", isRealPerson)
                .put("resumeGame", resumeGame).put("other", "");
    }

    /**
     * The token is always tok- plus the uid, which is what loginSucceed expects in the script.
     */
    private static void signInAs(String uid) {
        User.getInstance().account = new UserInfo(uid, "Ann", "tok-" + uid);
        QuickSDKN.login();
    }

    private static String loginSucceed(String uid) {
        return "jsb.__CALLGAME(onLogin, '{\"uid\":\"" + uid + "\",\"token\":\"tok-" + uid
                + "\",\"channel_code\":7,\"bundle_id\":\"org.cocos2dx.javascript\",\"is_frist\":false}')";
    }

    @Test
    public void startSetsLandscapeAndCreatesSdk() {
        assertTrue(Platform.getInstance().isLandScape);
        assertEquals("onCreate", log("Sdk").get(0));
    }

    @Test
    public void lifecycleReachesSdk() {
        controller.pause().stop().restart().resume();
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        controller.newIntent(new Intent("open"));
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onActivityResult 3 -1", "onNewIntent open", "onPause", "onStop", "onDestroy"),
                log("Sdk"));
    }

    @Test
    public void initSdkSendsNotchHeightThenInitSucceed() {
        // The height is set before initSdk but only sent when initSdk runs, ahead of the init
        // script.
        QuickSDKN.setNotchScreenHeight(88);
        assertFalse(QuickSDKN.isInitSdk());
        QuickSDKN.initSdk(HANDLERS);
        assertEquals(Arrays.asList("jsb.__CALLGAME(onNotch, '88')", "jsb.__CALLGAME(onInit, '')"), js());
        assertTrue(QuickSDKN.isInitSdk());
    }

    @Test
    public void loginSendsAccountToJs() {
        // This value appears as channel_code 7 in the expected login script.
        Extend.getInstance().channelType = 7;
        QuickSDKN.initSdk(HANDLERS);
        signInAs("u1");
        assertEquals(loginSucceed("u1"), last(js()));
    }

    @Test
    public void switchAccountLogsInTheNewAccount() throws JSONException {
        Extend.getInstance().channelType = 7;
        QuickSDKN.initSdk(HANDLERS);
        signInAs("u1");
        // u1 signed in with realName null, so Extend reports the function unsupported and the
        // login still went through; an adult answer is set here before the account switch.
        Extend.getInstance().realName = realName(true, 30, false);
        Platform.getInstance().switchAccountNotifier.onSuccess(new UserInfo("u2", "Bob", "tok-u2"));
        assertEquals(loginSucceed("u2"), last(js()));
    }

    @Test
    public void realNameRuleLetsAdultsOrResumeGameIn() throws JSONException {
        Extend.getInstance().channelType = 7;
        QuickSDKN.initSdk(HANDLERS);
        // Worked boundary: realName true at age 18 passes, age 17 sends no login script, and
        // resumeGame true passes even with realName false at age 10.
        Extend.getInstance().realName = realName(true, 18, false);
        signInAs("adult");
        assertEquals(loginSucceed("adult"), last(js()));
        Extend.getInstance().realName = realName(true, 17, false);
        signInAs("minor");
        Extend.getInstance().realName = realName(false, 10, true);
        signInAs("resumed");
        assertEquals(loginSucceed("resumed"), last(js()));
        // The minor's script is searched for in the whole log, because last() would only show the
        // later resumed login.
        assertFalse(js().contains(loginSucceed("minor")));
    }

    @Test
    public void logoutSendsLogoutSucceed() {
        QuickSDKN.initSdk(HANDLERS);
        signInAs("u1");
        QuickSDKN.logout();
        assertEquals("jsb.__CALLGAME(onLogout, '')", last(js()));
    }

    @Test
    public void failedSignInAndLogoutReachJs() {
        QuickSDKN.initSdk(HANDLERS);
        // No account is set, so User answers onFailed and loginFailed goes out; the logout that
        // follows also finds no account and sends logoutFailed.
        QuickSDKN.login();
        assertEquals("jsb.__CALLGAME(onLoginFailed, '')", last(js()));
        QuickSDKN.logout();
        assertEquals("jsb.__CALLGAME(onLogoutFailed, '')", last(js()));
    }

    @Test
    public void uploadUserDataHandsRoleToSdk() throws JSONException {
        // Type 1 is expected to set isCreateRole true, and type 2 to set it false.
        QuickSDKN.uploadUserData(1, ROLE);
        User user = User.getInstance();
        assertEquals(Arrays.asList("s1", "Owls", "999", "Ann"), Arrays.asList(user.roleInfo.serverID,
                user.roleInfo.partyName, user.roleInfo.gameRolePower, user.roleInfo.partyRoleName));
        assertTrue(user.isCreateRole);
        QuickSDKN.uploadUserData(2, ROLE);
        assertFalse(user.isCreateRole);
    }

    @Test
    public void payHandsOrderAndRoleToSdk() throws JSONException {
        QuickSDKN.pay(ORDER);
        OrderInfo order = Payment.getInstance().order;
        // Arrays.asList boxes 2 and 6.0 as Integer and Double, which matches the boxed int and
        // double fields when equals compares the lists.
        assertEquals(Arrays.asList("o1", 2, 6.0, 6.0, "https://game.test/pay"), Arrays.asList(order.cpOrderID,
                order.count, order.amount, order.price, order.callbackUrl));
        assertEquals("Owls", Payment.getInstance().roleInfo.partyName);
    }

    @Test
    public void missingKeyThrowsBeforeSdkIsReached() {
        // Without score or order_id the JSON read throws before User or Payment is called, so
        // roleInfo and order keep the null from the reset.
        assertThrows(JSONException.class, () -> QuickSDKN.uploadUserData(1, ROLE.replace("score:'999'", "")));
        assertNull(User.getInstance().roleInfo);
        assertThrows(JSONException.class, () -> QuickSDKN.pay(ORDER.replace("order_id:'o1',", "")));
        assertNull(Payment.getInstance().order);
    }

    @Test
    public void backKeyAndExitAskBeforeFinishing() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must leave the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the posted click handling before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        QuickSDKN.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithPlatformDialogFinishesWithoutLocalDialog() {
        Platform.getInstance().showExitDialog = true;
        // With the channel reporting its own exit dialog, exit finishes at once: Sdk.exit answers
        // onSuccess and no AlertDialog is built.
        QuickSDKN.exit();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callJsEscapesMessageAndSkipsEmptyHandler() {
        // Blanking the notch handler drops the notch script, while onInit is still sent.
        QuickSDKN.initSdk(HANDLERS.replace("'onNotch'", "''"));
        assertEquals(Arrays.asList("jsb.__CALLGAME(onInit, '')"), js());
        // The JSON turns the trailing backslash into two, and the message escape then doubles each
        // of them and turns the quote into \', giving it\'s followed by four backslashes.
        signInAs("it's\\");
        assertTrue(last(js()).contains("\"uid\":\"it\\'s\\\\\\\\\""));
    }

    @Test
    public void networkStateReachesJsOnlyAfterInitSdk() {
        // Before initSdk, state 1 sends nothing; after it, state 2 goes out as the message '2'.
        QuickSDKN.setNetworkState(1);
        assertTrue(js().isEmpty());
        QuickSDKN.initSdk(HANDLERS);
        QuickSDKN.setNetworkState(2);
        assertEquals("jsb.__CALLGAME(onNet, '2')", last(js()));
    }
}
