/*
 * Each field names the JavaScript function called for its event; the test shows that an empty name
 * makes that call skipped.
 */
package org.cocos2dx.javascript;

/**
 * The names of the game's JavaScript handlers, read by initSdk from the JSON the scripts pass in.
 */
public class SDKEvts {
    public String setNotchScreenHeight;
    public String initSucceed;
    public String loginSucceed;
    public String loginFailed;
    public String logoutSucceed;
    public String logoutFailed;
    public String networkChange;
}
