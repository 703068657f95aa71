/*
 * Sends the login module's account requests: account existence check, login, registration, SMS
 * code request and check, and password reset. Each request method fills the inherited params, url
 * and callback fields and then passes this object to doRequest. parseResponse turns a response
 * into a result stored in data, picking the case by the response's act path. Because every request
 * writes the same inherited fields, one instance holds the setup of whichever request ran last.
 */
package com.pelrevan.module.login.data;

import com.pelrevan.frame.net.AuthBase;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.Md5Coder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAuth extends AuthBase {

    /**
     * A single static logger serves every instance; it records each call together with its phone
     * or account argument.
     */
    private static Logger logger = Logger.getInstance(LoginAuth.class);

    public LoginAuth(String tag) {
        logger.d("LoginAuth#constructor TAG=%s", tag);
        // The tag is kept in the inherited field so the base class can identify this instance's
        // requests.
        this.tag = tag;
    }

    /**
     * The result reaches the callback through the exist branch of parseResponse, which reads a
     * boolean from the response.
     */
    public void checkAccountExist(String phone, ResponseCallback callback) {
        logger.d("LoginAuth#isAccountExist phone=%s", phone);
        params.put("mobile", phone);
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/user/v1/exist";
        this.callback = callback;
        doRequest(this);
    }

    public void login(String account, String password, ResponseCallback callback) {
        logger.d("LoginAuth#login phone=%s", account);
        params.put("mobile", account);
        // The password is sent as the digest from Md5Coder.toMd5, not as the typed text.
        params.put("password", Md5Coder.toMd5(password));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/user/v1/login";
        this.callback = callback;
        doRequest(this);
    }

    public void register(String account, String code, String password, ResponseCallback callback) {
        // The SMS code goes under the key smscode, the same key that verifySmsCode uses.
        logger.d( "LoginAuth#register phone=%s,code=%s", account, code);
        params.put("mobile", account);
        params.put("smscode", code);
        params.put("password", Md5Coder.toMd5(password));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/user/v1/register";
        this.callback = callback;
        doRequest(this);
    }

    @Override
    public Object parseResponse(JSONObject object) throws JSONException {
        // optString returns an empty string when act is absent, so a reply without act falls to
        // the default case.
        switch (object.optString("act")){
            case "/jkrservice/app/ssl/user/v1/exist":
                // getBoolean throws JSONException when data is missing or is not a boolean, and
                // that exception leaves through this method's throws clause.
                this.data = object.getBoolean("data");
                break;
            case "/jkrservice/app/ssl/user/v1/login":
                // For these paths, reaching this method counts as success, so data becomes true
                // and no response payload is read.
                this.data = true;
                break;
            case "/jkrservice/app/ssl/user/v1/register":
                this.data = true;
                break;
            case "/jkrservice/app/ssl/user/v1/forgetpwd":
                this.data = true;
                break;
            case "/jkrservice/app/ssl/user/v1/modifypwd":
                this.data = true;
                break;
            case "/jkrservice/app/ssl/sms/v1/getcode":
                this.data = true;
                break;
            case "/jkrservice/app/ssl/sms/v1/checkcode":
                this.data = true;
                break;
            // An unknown act leaves data unchanged, so the value from an earlier response is
            // returned again.
            default:
                break;
        }
        return this.data;
    }

    /**
     * The outcome comes back as true through the getcode case of parseResponse.
     */
    public void requestSmsCode(String phone, ResponseCallback callback) {
        logger.d("LoginAuth#getSmsCode phone=%s", phone);
        params.put("mobile", phone);
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/sms/v1/getcode";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * This request uses the forgetpwd path, and the new password is hashed the same way as in
     * login.
     */
    public void resetPassword(String phone, String password, ResponseCallback callback) {
        logger.d("LoginAuth#forgetPwd phone=%s", phone);
        params.put("mobile", phone);
        params.put("password", Md5Coder.toMd5(password));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/user/v1/forgetpwd";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * This sends the same mobile and smscode pair as register; the checkcode case of parseResponse
     * reports true.
     */
    public void verifySmsCode(String phone, String code, ResponseCallback callback) {
        logger.d("LoginAuth#checkSmsCode phone=%s,code=%s", phone, code);
        params.put("mobile", phone);
        params.put("smscode", code);
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/sms/v1/checkcode";
        this.callback = callback;
        doRequest(this);
    }
}
