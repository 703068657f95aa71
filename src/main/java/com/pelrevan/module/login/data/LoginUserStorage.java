/*
 * Stores LoginUser values in a private SharedPreferences file named from the app package name plus
 * a login suffix. saveUser writes the whole profile in one batch. The single-key save methods are
 * called by the matching LoginUser setters. loadUser reads everything back through the user's
 * setters. Each write ends with commit, which writes synchronously before returning.
 */
package com.pelrevan.module.login.data;

import android.content.Context;
import android.content.SharedPreferences;

final class LoginUserStorage {

    private SharedPreferences prefs;
    private final String loginSuffix;
    final LoginUser owner;

    LoginUserStorage(LoginUser user, Context context) {
        owner = user;
        loginSuffix = "_login";
        // For a package name p, the file is named p_login.
        prefs = context.getSharedPreferences(context.getPackageName()+loginSuffix,
                Context.MODE_PRIVATE);
    }

    /**
     * Only the login-related keys are removed; the account and profile keys stay, so the next load
     * still shows the last account.
     */
    public void clearLoginData() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("password");
        editor.remove("login");
        editor.remove("cookie");
        editor.commit();
    }

    public void saveUser(LoginUser u) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("uid", u.getUid());
        editor.putString("account", u.getAccount());
        editor.putString("nickname", u.getNickname());
        editor.putString("name", u.getName());
        // The head is stored as a relative path by stripping the origin that getHead added, and a
        // null head is stored as an empty string.
        editor.putString("head", u.getHead() == null? "" : u.getHead().replace("http://203.0.113.10", ""));
        editor.putInt("age", u.getAge());
        editor.putInt("sex", u.getSex());
        // The birthday is saved under the key birth, which loadUser reads back; the Long from
        // getBirthday is unboxed here.
        editor.putLong("birth", u.getBirthday());
        editor.putString("job", u.getJob());
        editor.putString("company", u.getCompany());
        editor.putString("blood", u.getBlood());
        editor.putInt("marry", u.getMarry());
        editor.putString("constellation", u.getConstellation());
        editor.putInt("height", u.getHeight());
        editor.putInt("weight", u.getWeight());
        editor.commit();
    }

    public void saveLogin(Boolean login) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("login", login);
        editor.commit();
    }

    public void saveAccount(String account){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account", account);
        editor.commit();
    }

    public void saveNavigation(boolean navigation) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("navigation", navigation);
        editor.commit();
    }

    /**
     * Missing keys give 0 for age, birthday, height and weight instead of the -1 that LoginUser
     * starts with, and 2 for sex and marry. unit is neither saved nor loaded. A null user is
     * ignored.
     */
    public void loadUser(LoginUser u) {
        if (u != null) {
            u.setUid(prefs.getLong("uid", 0));
            u.setAccount(prefs.getString("account", ""));
            u.setNickname(prefs.getString("nickname", ""));
            u.setName(prefs.getString("name", ""));
            // The relative path goes into the field as it is, and getHead adds the origin when the
            // value is read.
            u.setHead(prefs.getString("head", ""));
            u.setAge(prefs.getInt("age", 0));
            u.setSex(prefs.getInt("sex", 2));
            u.setBirthday(prefs.getLong("birth", 0));
            u.setJob(prefs.getString("job", ""));
            u.setCompany(prefs.getString("company", ""));
            u.setBlood(prefs.getString("blood", ""));
            u.setMarry(prefs.getInt("marry", 2));
            u.setConstellation(prefs.getString("constellation", ""));
            u.setHeight(prefs.getInt("height", 0));
            u.setWeight(prefs.getInt("weight", 0));
            u.setLogin(prefs.getBoolean("login", false));
            u.setCookie(prefs.getString("cookie",""));
            u.setNavigation(prefs.getBoolean("navigation", false));
            // The keys wifi_only and flow_tip must match saveWifiOnly and saveFlowTip, and both
            // default to true.
            u.setWifiOnly(prefs.getBoolean("wifi_only", true));
            u.setFlowTip(prefs.getBoolean("flow_tip", true));
        }
    }

    public void saveHead(String head) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("head", head);
        editor.commit();
    }

    public void saveWifiOnly(boolean wifiOnly) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("wifi_only", wifiOnly);
        editor.commit();
    }

    public void saveCookie(String cookie) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cookie", cookie);
        editor.commit();
    }

    public void saveFlowTip(boolean flowTip) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("flow_tip", flowTip);
        editor.commit();
    }
}
