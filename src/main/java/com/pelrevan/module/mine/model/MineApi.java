/*
 * Client for the mine area's requests: profile read and edit, phone change, logout, update check,
 * uploads, province, city and unit lists, favourites, questions, about and smile photos. Each
 * request method fills the inherited params, cacheFile, url and callback fields, then passes this
 * object to doRequest, so those fields are set before that call. parseResponse maps a reply JSON
 * to a result by its "act" path, which matches the path part of the same endpoint urls, and stores
 * that result in the inherited data field.
 */
package com.pelrevan.module.mine.model;

import android.content.Context;

import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.net.AuthBase;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.find.model.TestingGroupList;
import com.pelrevan.module.login.data.LoginUser;
import com.pelrevan.utils.log.Logger;

import java.io.File;

import org.json.JSONObject;

/**
 * 功能描述:我的接口
 */
public class MineApi extends AuthBase {

    private static Logger log = Logger.getInstance(MineApi.class);

    /**
     * Only the tag is stored; context is left as the inherited field holds it.
     */
    public MineApi(String tag) {
        log.d("MineApi#constructor TAG=%s", tag);
        this.tag = tag;
    }

    /**
     * A null context is accepted and logged as "null".
     */
    public MineApi(String tag, Context context) {
        log.d("MineApi#constructor TAG=%s,Activity=%s", tag, context == null ? "null" : context.getClass().getSimpleName());
        this.tag = tag;
        this.context = context;
    }

    /**
     * 获取用户资料
     *
     * @param callback 回调
     */
    public void getUserDetails(ResponseCallback callback) {
        log.d("MineApi#getUserDetails");
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/user/v1/details";
        this.callback = callback;
        // Sends no parameters of its own; its reply is parsed into AppConfig.userSession.
        doRequest(this);
    }

    /**
     * 修改用户资料，未设置的项不提交
     *
     * @param user     用户资料
     * @param callback 回调
     */
    public void setUserDetails(LoginUser user, ResponseCallback callback) {
        log.d("MineApi#setUserDetails user=%s", user);
        // String fields are sent only when non-null, and numeric fields only when above -1. So -1
        // marks an unset number while 0 is a real value: age 0 sends "age"="0", and age -1 sends
        // nothing.
        if (user.getNickname() != null) {
            params.put("nickname", user.getNickname());
        }
        if (user.getName() != null) {
            params.put("name", user.getName());
        }
        if (user.getHead() != null) {
            // getHead() carries the host; the server keeps the relative path.
            params.put("pic", user.getHead().substring("http://203.0.113.10".length()));
        }
        if (user.getAge() > -1) {
            params.put("age", String.valueOf(user.getAge()));
        }
        if (user.getSex() > -1) {
            params.put("sex", String.valueOf(user.getSex()));
        }
        if (user.getBirthday() > -1) {
            params.put("birthday", String.valueOf(user.getBirthday()));
        }
        if (user.getJob() != null) {
            params.put("job", user.getJob());
        }
        if (user.getCompany() != null) {
            // The company goes out under the key "corp".
            params.put("corp", user.getCompany());
        }
        if (user.getUnit() > -1) {
            // The unit goes out under the key "unitid".
            params.put("unitid", String.valueOf(user.getUnit()));
        }
        if (user.getBlood() != null) {
            params.put("blood", user.getBlood());
        }
        if (user.getMarry() > -1) {
            params.put("marry", String.valueOf(user.getMarry()));
        }
        if (user.getConstellation() != null) {
            // The constellation goes out under the key "horoscope".
            params.put("horoscope", user.getConstellation());
        }
        if (user.getHeight() > -1) {
            params.put("height", String.valueOf(user.getHeight()));
        }
        if (user.getWeight() > -1) {
            params.put("weight", String.valueOf(user.getWeight()));
        }
        // All set items travel in one request. With nothing set, only url and callback change
        // before the call.
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/user/v1/modify";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 更换登录手机号
     *
     * @param phone    新手机号
     * @param code     短信验证码
     * @param callback 回调
     */
    public void changeAccount(String phone, String code, ResponseCallback callback) {
        log.d("MineApi#changeAccount phone=%s,code=%s", phone, code);
        // Both values are sent exactly as given; nothing here checks them.
        params.put("mobile", phone);
        params.put("smscode", code);
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/user/v1/changemobile";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 退出登录
     *
     * @param callback 回调
     */
    public void logout(ResponseCallback callback) {
        log.d("MineApi#logout");
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/user/v1/logout";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 检查新版本
     *
     * @param callback 回调
     */
    public void checkUpdate(ResponseCallback callback) {
        log.d("MineApi#checkUpdate");
        // packageInfo stays unset when App could not read it.
        if (AppConfig.packageInfo != null) {
            // versionCode is sent as a decimal string, e.g. 12 becomes "12".
            params.put("version", String.valueOf(AppConfig.packageInfo.versionCode));
        }
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/app/v1/update";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 上传图片
     *
     * @param file     图片文件
     * @param callback 回调
     */
    public void uploadHead(File file, ResponseCallback callback) {
        log.d("MineApi#uploadHead file=%s", file);
        // The file travels in the inherited cacheFile field. Unlike uploadFile, which shares this
        // endpoint, no "type" parameter is sent.
        cacheFile = file;
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/file/v1/upload";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 上传文件
     *
     * @param file     文件
     * @param type     文件类型
     * @param callback 回调
     */
    public void uploadFile(File file, int type, ResponseCallback callback) {
        log.d("MineApi#uploadFile file=%s,type=%d", file, type);
        // type goes out as a decimal string beside the file.
        params.put("type", String.valueOf(type));
        cacheFile = file;
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/file/v1/upload";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取省份列表
     *
     * @param callback 回调
     */
    public void getProvinces(ResponseCallback callback) {
        log.d("MineApi#getProvinces");
        // Its reply is parsed by Province.parseList, whose ids feed getCities.
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/unit/v1/province";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取城市列表
     *
     * @param provinceId 省份ID
     * @param callback   回调
     */
    public void getCities(long provinceId, ResponseCallback callback) {
        log.d("MineApi#getCities provinceId=%d", provinceId);
        // The province id goes out as a decimal string; the reply is parsed by City.parseList.
        params.put("provinceid", String.valueOf(provinceId));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/unit/v1/city";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取单位列表
     *
     * @param cityId   城市ID
     * @param callback 回调
     */
    public void getUnitList(long cityId, ResponseCallback callback) {
        log.d("MineApi#getUnitList cityId=%d", cityId);
        // The city id goes out as a decimal string; the reply is parsed by Unit.parseList.
        params.put("cityid", String.valueOf(cityId));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/unit/v1/list";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取收藏的测试组
     *
     * @param page     页数
     * @param callback 回调
     */
    public void getCollection(int page, ResponseCallback callback) {
        log.d("MineApi#getCollection page=%d", page);
        // page goes out as "pageno"; the reply is parsed into a TestingGroupList.
        params.put("pageno", String.valueOf(page));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/test/v1/favorlist";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取提问列表
     *
     * @param page     页数
     * @param tid      请主ID，0为我的提问
     * @param callback 回调
     */
    public void getQuestions(int page, int tid, ResponseCallback callback) {
        log.d("MineApi#getQuestions page=%d,tid=%d", page, tid);
        // Both numbers go out as strings; the reply becomes a DataPager.
        params.put("pageno", String.valueOf(page));
        params.put("tid", String.valueOf(tid));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/question/v1/list";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 提问
     *
     * @param title    标题
     * @param content  内容
     * @param tid      请主ID，"0"为不指定
     * @param callback 回调
     */
    public void askQuestion(String title, String content, String tid, ResponseCallback callback) {
        log.d("MineApi#askQuestion title=%s,content=%s,tid=%s", title, content, tid);
        // tid is passed through as a string here, while getQuestions takes it as an int.
        params.put("title", title);
        params.put("content", content);
        params.put("tid", tid);
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/question/v1/add";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取提问的回复
     *
     * @param id       提问ID
     * @param callback 回调
     */
    public void getQuestionReplies(String id, ResponseCallback callback) {
        log.d("MineApi#getQuestionReplies id=%s", id);
        // The reply is parsed by DataItem.parseList.
        params.put("id", id);
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/question/v1/replylist";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取关于
     *
     * @param callback 回调
     */
    public void getAbout(ResponseCallback callback) {
        log.d("MineApi#getAbout");
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/app/v1/about";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 随机获取笑脸照片
     *
     * @param num      张数
     * @param callback 回调
     */
    public void getRandomSmiles(int num, ResponseCallback callback) {
        log.d("MineApi#getRandomSmiles num=%d", num);
        // The count goes out as "num"; this shares SmilePager parsing with getLatestSmiles.
        params.put("num", String.valueOf(num));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/smile/v1/random";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取最新笑脸照片
     *
     * @param page     页数
     * @param callback 回调
     */
    public void getLatestSmiles(int page, ResponseCallback callback) {
        log.d("MineApi#getLatestSmiles page=%d", page);
        // page goes out as "pageno"; the reply is parsed by SmilePager.parse.
        params.put("pageno", String.valueOf(page));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/smile/v1/list";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 添加笑脸照片
     *
     * @param path     已上传图片路径
     * @param callback 回调
     */
    public void addSmile(String path, ResponseCallback callback) {
        log.d("MineApi#addSmile path=%s", path);
        // The path is sent under "pic", the same key setUserDetails uses for the avatar path.
        params.put("pic", path);
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/smile/v1/add";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 解析请求结果
     *
     * @param response
     */
    @Override
    public Object parseResponse(JSONObject response) {
        // optString gives "" when "act" is missing, which matches no case. In that case data is
        // returned as it was before.
        switch (response.optString("act")) {
            // AppConfig.userSession must already be set, or this case throws a
            // NullPointerException.
            case "/jkrservice/app/ssl/user/v1/details":
                // The session is filled and saved; false when "data" is not an object.
                data = AppConfig.userSession.parseJson(response.optJSONObject("data"));
                break;
            case "/jkrservice/app/ssl/user/v1/modify":
            case "/jkrservice/app/ssl/user/v1/changemobile":
            case "/jkrservice/app/ssl/user/v1/logout":
            case "/jkrservice/app/ssl/question/v1/add":
            case "/jkrservice/app/ssl/smile/v1/add":
                // These replies have nothing to parse: any reply whose act matches yields true,
                // whatever its body.
                data = true;
                break;
            case "/jkrservice/app/ssl/app/v1/update":
                // Without a "data" object, data is not assigned and keeps its earlier value.
                JSONObject _data = response.optJSONObject("data");
                if (_data != null) {
                    // Element 0 is "true" or "false" ("false" when "update" is missing) and
                    // element 1 is the path or null. For example, {"update":true,"path":"p"} gives
                    // {"true","p"}.
                    data = new String[]{
                            String.valueOf(_data.optBoolean("update")),
                            _data.optString("path", null),
                    };
                }
                break;
            case "/jkrservice/app/ssl/file/v1/upload":
            case "/jkrservice/app/ssl/app/v1/about":
                // Yields the plain "data" string, or null when the key is absent.
                data = response.optString("data", null);
                break;
            case "/jkrservice/app/ssl/unit/v1/province":
                // Province.parseList returns null when "data" is not an array, and data then
                // becomes null.
                data = Province.parseList(response);
                break;
            case "/jkrservice/app/ssl/unit/v1/city":
                data = City.parseList(response);
                break;
            case "/jkrservice/app/ssl/unit/v1/list":
                data = Unit.parseList(response);
                break;
            case "/jkrservice/app/ssl/test/v1/favorlist":
                data = TestingGroupList.fromJson(response);
                break;
            case "/jkrservice/app/ssl/question/v1/list":
                data = DataPager.parsePager(response);
                break;
            case "/jkrservice/app/ssl/question/v1/replylist":
                data = DataItem.parseList(response);
                break;
            case "/jkrservice/app/ssl/smile/v1/random":
            case "/jkrservice/app/ssl/smile/v1/list":
                // Random and latest smiles share one parser.
                data = SmilePager.parse(response);
                break;
            default:
                break;
        }
        // Returns the inherited data field, so a case that does not assign it hands back its
        // earlier value.
        return data;
    }
}
