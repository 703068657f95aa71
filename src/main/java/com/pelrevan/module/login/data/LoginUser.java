/*
 * Holds the signed-in user's profile, login flag, cookie and preference switches, and keeps them
 * in step with LoginUserStorage. getInstance makes one shared instance with storage attached. load
 * fills it from storage, and parseJson fills it from a server JSON object and then writes it back
 * through save. Some setters (account, login, head, cookie, navigation, wifiOnly, flowTip) also
 * write the value to storage when storage is present; the others change memory only until save
 * runs. Instances from the no-argument constructor or from copy have no storage, so save, load and
 * logout work only on the shared instance.
 */
package com.pelrevan.module.login.data;

import android.app.Activity;
import android.content.Context;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.utils.string.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @desc 登录信息
 */
public class LoginUser implements Serializable {

    private long uid;
    private String account;
    private String nickname;
    private String name;
    private String head;
    /**
     * A value of -1 marks these numeric fields as not yet known, and parseJson uses the same
     * marker for age, birthday, height and weight.
     */
    private int age = -1;
    private int sex = -1;
    private long birthday = -1;
    private String job;
    private String company;
    private int unit = -1;
    private String blood;
    private int marry = -1;
    private String constellation;
    private int height = -1;
    private int weight = -1;
    private boolean login;
    private String cookie;
    private boolean navigation;
    /**
     * These two switches start as true, which matches the defaults loadUser uses when no stored
     * value exists.
     */
    private boolean wifiOnly = true;
    private boolean flowTip = true;

    /**
     * The instance is created on the first getInstance call and reused afterwards; context
     * arguments passed to later calls are ignored.
     */
    private static LoginUser instance;
    private LoginUserStorage storage;

    public static LoginUser getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUser(context);
        }
        return instance;
    }

    /**
     * The storage is built with a reference to this object and opens its preferences file from the
     * given context.
     */
    private LoginUser(Context context) {
        storage = new LoginUserStorage(this, context);
    }
    /**
     * This constructor leaves storage null, so setters skip persisting and save or load would fail
     * on such an instance.
     */
    public LoginUser(){

    }
    /**
     * loadUser pushes every stored value through the setters, so the write-through setters commit
     * the value they just read back to storage, one commit per setter.
     */
    public void load() {
        storage.loadUser(this);
    }
    public void setAge(int age) {
        this.age = age;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Copies the profile fields and the login flag only; cookie, navigation, wifiOnly, flowTip and
     * storage stay as they are. A null argument changes nothing, and nothing is persisted.
     */
    public void copyFrom(LoginUser user) {
        if (user == null) {
            return;
        }
        this.uid = user.uid;
        this.account = user.account;
        this.nickname = user.nickname;
        this.name = user.name;
        this.head = user.head;
        this.age = user.age;
        this.sex = user.sex;
        this.birthday = user.birthday;
        this.job = user.job;
        this.company = user.company;
        this.unit = user.unit;
        this.blood = user.blood;
        this.marry = user.marry;
        this.constellation = user.constellation;
        this.height = user.height;
        this.weight = user.weight;
        this.login = user.login;
    }

    public void setAccount(String account) {
        this.account = account;
        if (storage != null) {
            storage.saveAccount(account);
        }
    }
    public void setLogin(boolean login) {
        this.login = login;
        if (storage != null) {
            storage.saveLogin(login);
        }
    }
    // 解析服务器返回数据到对象中
    public boolean parseJson(JSONObject data) {
        // When data is null, no field changes and the method returns false.
        if (data != null) {
            // optLong returns 0 when uid is absent.
            uid = data.optLong("uid");
            // isNull is true for an absent key and for JSON null, so both cases store an empty
            // string.
            account = data.isNull("mobile") ? "" : data.optString("mobile");
            head = data.isNull("pic") ? "" : data.optString("pic");
            // A null, absent or empty nickname is replaced by the app name string resource.
            if (data.isNull("nickname")) {
                nickname = App.getAppContext().getString(R.string.app_name);
            }
            else {
                String value = data.optString("nickname");
                nickname = StringUtils.isEmpty(value) ? App.getAppContext().getString(R.string.app_name) : value;
            }
            name = data.isNull("name") ? "" : data.optString("name");
            // A missing or non-numeric age becomes the -1 unknown marker.
            age = data.optInt("age", -1);
            // sex and marry default to 2 here rather than the field default of -1; loadUser uses 2
            // for them as well.
            sex = data.optInt("sex", 2);
            birthday = data.optLong("birthday", -1);
            job = data.isNull("job") ? "" : data.optString("job");
            // The server keys corp and horoscope map to company and constellation.
            company = data.isNull("corp") ? "" : data.optString("corp");
            blood = data.isNull("blood") ? "" : data.optString("blood");
            marry = data.optInt("marry", 2);
            constellation = data.isNull("horoscope") ? "" : data.optString("horoscope");
            height = data.optInt("height", -1);
            weight = data.optInt("weight", -1);
            // save writes the profile to storage. unit is not parsed here, so it keeps its earlier
            // value, and login and cookie are not touched.
            save();
            return true;
        }
        return false;
    }

    public void save() {
        storage.saveUser(this);
    }

    public void setSex(int sex) {
        this.sex = sex;
    }


    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNavigation(boolean navigation) {
        this.navigation = navigation;
        if(storage != null){
            storage.saveNavigation(navigation);
        }
    }

    /**
     * When the user is not logged in and the context is an Activity, this opens LoginActivity
     * titled with the login string. It returns the flag as it stood before, so callers should stop
     * when the result is false.
     */
    public boolean requireLogin(Context activity) {
        if (!login) {
            if(activity != null && activity instanceof Activity){
                activity.startActivity(LoginActivity.createIntent(App.getAppContext(), LoginActivity.class, R.string.login, new String[0]));
            }
        }
        return login;
    }

    /**
     * Compares the profile fields and the login flag, and ignores cookie, navigation, wifiOnly and
     * flowTip. String.valueOf turns a null into the text "null", so a null account compares equal
     * to the account string "null".
     */
    public boolean isSameAs(LoginUser u) {
        if (u == null) {
            return false;
        }

        if (this == u) {
            return true;
        }
        return uid == u.uid
                && String.valueOf(account).equals(String.valueOf(u.account))
                && String.valueOf(nickname).equals(String.valueOf(u.nickname))
                && String.valueOf(name).equals(String.valueOf(u.name))
                && String.valueOf(head).equals(String.valueOf(u.head))
                && age == u.age
                && sex == u.sex
                && birthday == u.birthday
                && String.valueOf(job).equals(String.valueOf(u.job))
                && String.valueOf(company).equals(String.valueOf(u.company))
                && unit == u.unit
                && String.valueOf(blood).equals(String.valueOf(u.blood))
                && marry == u.marry
                && String.valueOf(constellation).equals(String.valueOf(u.constellation))
                && height == u.height
                && weight == u.weight
                && login == u.login;
    }

    /**
     * Removes the stored password, login and cookie entries and clears the in-memory flag; the
     * profile fields and the cookie field stay set.
     */
    public void logout() {
        storage.clearLoginData();
        this.login = false;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        if(storage != null){
            storage.saveWifiOnly(wifiOnly);
        }
    }

    public long getUid() {
        return uid;
    }

    public void setMarry(int marry) {
        this.marry = marry;
    }

    public void setHead(String head) {
        this.head = head;
        if(storage != null){
            storage.saveHead(this.head);
        }
    }

    public void setFlowTip(boolean flowTip) {
        this.flowTip = flowTip;
        if(storage != null){
            storage.saveFlowTip(flowTip);
        }
    }

    public String getAccount() {
        return account;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getNickname() {
        return nickname;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    /**
     * Puts a fixed server origin in front of the stored relative path, and a null head stays null;
     * saveUser removes that origin again before writing.
     */
    public String getHead() {
        return head != null ? "http://203.0.113.10" + head : null;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getAge() {
        return age;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
        if(storage != null){
            storage.saveCookie(cookie);
        }
    }

    public int getSex() {
        return sex;
    }

    /**
     * Returns the primitive birthday boxed as a Long.
     */
    public Long getBirthday() {
        return birthday;
    }

    public String getJob() {
        return job;
    }

    public String getCompany() {
        return company;
    }

    public int getUnit() {
        return unit;
    }

    public String getBlood() {
        return blood;
    }

    public int getMarry() {
        return marry;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isLogin() {
        return login;
    }

    @Override
    public String toString() {
        // Lists the fields for logging, including the cookie; flowTip and storage are left out.
        final StringBuilder sb = new StringBuilder("LoginUser{");
        sb.append("uid=").append(uid);
        sb.append(", account='").append(account).append('\'');
        sb.append(", nick='").append(nickname).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", head='").append(head).append('\'');
        sb.append(", age=").append(age);
        sb.append(", sex=").append(sex);
        sb.append(", birth=").append(birthday);
        sb.append(", job='").append(job).append('\'');
        sb.append(", company='").append(company).append('\'');
        sb.append(", unit=").append(unit);
        sb.append(", blood='").append(blood).append('\'');
        sb.append(", marry=").append(marry);
        sb.append(", constellation='").append(constellation).append('\'');
        sb.append(", height=").append(height);
        sb.append(", weight=").append(weight);
        sb.append(", login=").append(login);
        sb.append(", cookie='").append(cookie).append('\'');
        sb.append(", navigation=").append(navigation);
        sb.append(", wifyOnly=").append(wifiOnly);
        sb.append('}');
        return sb.toString();
    }

    public String getCookie() {
        return cookie;
    }

    public boolean isNavigation() {
        return navigation;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isFlowTip() {
        return flowTip;
    }

    /**
     * Makes a detached copy without storage. cookie, navigation, wifiOnly and flowTip keep their
     * initial values (null, false, true, true), and setters on the copy do not persist.
     */
    public LoginUser copy(){
        LoginUser user = new LoginUser();
        user.uid = this.uid;
        user.account = this.account;
        user.nickname = this.nickname;
        user.name = this.name;
        user.head = this.head;
        user.age = this.age;
        user.sex = this.sex;
        user.birthday = this.birthday;
        user.job = this.job;
        user.company = this.company;
        user.unit = this.unit;
        user.blood = this.blood;
        user.marry = this.marry;
        user.constellation = this.constellation;
        user.height = this.height;
        user.weight = this.weight;
        user.login = this.login;
        return user;
    }
}
