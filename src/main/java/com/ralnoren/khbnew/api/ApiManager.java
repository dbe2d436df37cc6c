/*
 * Builds one Retrofit client per server address and exposes each backend call as a thin wrapper
 * over a private Retrofit interface. getInstance compares the cached client's address with the
 * current setting and rebuilds the client on a mismatch, so callers should fetch it through
 * getInstance rather than keep an instance. The wrappers add nothing: they pass their arguments in
 * order to the matching interface method, whose annotations name the endpoint path and the form
 * field for each argument.
 */
package com.ralnoren.khbnew.api;

import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.bean.CompanyListBean;
import com.ralnoren.khbnew.bean.ConfDeploy;
import com.ralnoren.khbnew.bean.ConfPsdVerification;
import com.ralnoren.khbnew.bean.FileListBean;
import com.ralnoren.khbnew.bean.FindCustomersBean;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.bean.PadCommandBean;
import com.ralnoren.khbnew.bean.ThirdLoginBean;
import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.ui.home_all.bean.CidBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.ui.my_all.bean.OrderListData;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app's calls to its backend, on the server setting ({@link CommonDataUrl#getMainUrl()}, changed with
 * {@link #initApi(String)}). Every call is a form POST (the cloud version a GET) answering JSON with
 * success/msg/data; the RxJava 1 Observables run on the caller's schedulers.
 * <p>
 * The Rooms tablet's remote-controller relay, under a pairing code: the tablet posts {@code api/pad/heartbeat},
 * takes its waiting commands from {@code api/pad/commands} and posts the app's state (a SendDataEvent's command and
 * content) to {@code api/pad/state}. The controller's side, not called by the app: {@code api/pad/command} (code,
 * command) queues a command for a paired tablet, {@code GET api/pad/states?code=} lists the states it posted.
 */
public class ApiManager {
    /**
     * The cached client; initApi replaces it whole and never edits it.
     */
    private static ApiManager instance;
    /**
     * The address as passed in, before any slash is appended; getInstance compares this unchanged
     * form with the setting, so the two can match.
     */
    private final String url;
    /**
     * The Retrofit-generated implementation of Api that every wrapper delegates to.
     */
    private final Api api;

    /**
     * Private: clients come only from initApi, which getInstance calls when a rebuild is needed.
     */
    private ApiManager(String url) {
        this.url = url;
        api = new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /** Points every later call at the server url, e.g. "http://host:8080"; throws on an address that isn't one. */
    public static void initApi(String url) {
        // The assignment happens only after construction succeeds, so a rejected address leaves
        // the previous client in place.
        instance = new ApiManager(url);
    }

    /** The calls on the server setting: a changed setting (CommonDataUrl.setMainUrl) takes effect on the next call. */
    public static ApiManager getInstance() {
        if (instance == null || !instance.url.equals(CommonDataUrl.getMainUrl())) {
            initApi(CommonDataUrl.getMainUrl());
        }
        // Observables made earlier from a replaced client still send to the address they were made
        // for.
        return instance;
    }

    /**
     * Each wrapper returns a cold Observable: nothing is sent until subscription, and each
     * subscription sends the request again.
     */
    public Observable<ConfDeploy> config(String token, String roomId) { return api.config(token, roomId); }
    public Observable<ConfPsdVerification> verify(String roomId, String psd) { return api.verify(roomId, psd); }
    public Observable<BaseBean> add_group_member(String token, String roomId, String username) {
        return api.add_group_member(token, roomId, username);
    }
    /**
     * The same LoginUserBean type also comes back from chooseCompany, codeLogin and bindPhone.
     */
    public Observable<LoginUserBean> login(String account, String password) { return api.login(account, password); }
    public Observable<CompanyListBean> companies(String token) { return api.companies(token); }
    /**
     * companyId is sent as "company_id".
     */
    public Observable<LoginUserBean> chooseCompany(String token, String companyId) { return api.chooseCompany(token, companyId); }
    public Observable<ThirdLoginBean> loginThird(String platform, String unionid, String openid, String expiresIn,
                                                 String accessToken) {
        // expiresIn and accessToken are sent under the fields "expires_in" and "access_token".
        return api.loginThird(platform, unionid, openid, expiresIn, accessToken);
    }
    /**
     * The only call without a form body.
     */
    public Observable<CloudVersionBean> cloudversion() { return api.cloudversion(); }
    public Observable<UpdateAppBean> update(String versionCode, String processName) { return api.update(versionCode, processName); }
    /**
     * pageSize and page are passed as text, exactly as the caller formats them.
     */
    public Observable<ConfListBean> all(String token, String pageSize, String page) { return api.all(token, pageSize, page); }
    /**
     * cid is the same key that del and edit take.
     */
    public Observable<ConfDetailBean> info(String token, String cid) { return api.info(token, cid); }
    /** type is "conf" for a meeting and "class" for a cloud classroom; the other fields are as in {@link #edit}. */
    public Observable<CidBean> create(String type, String token, String name, String detail, String startTime,
                                      String stopTime, String normalPassword, String mainPassword, String repeat,
                                      String lll, String l, String ll, String llll, String confMode, String confdoc) {
        // The arguments pass across in the same order as the interface method's parameters;
        // swapping two of these strings would still compile but post the wrong fields.
        return api.create(type, token, name, detail, startTime, stopTime, normalPassword, mainPassword, repeat,
                lll, l, ll, llll, confMode, confdoc);
    }
    /** repeat: n(ever), d(aily), w(eekly), s (every two weeks), m(onthly); lll..llll: the booking screen's switches "0"/"1". */
    public Observable<BaseBean> edit(String token, String name, String detail, String startTime, String stopTime,
                                     String normalPassword, String mainPassword, String repeat, String cid, String lll,
                                     String l, String ll, String llll, String confMode, String confdoc) {
        // The same fields as create without type, plus cid naming the meeting to change, which
        // sits between repeat and lll.
        return api.edit(token, name, detail, startTime, stopTime, normalPassword, mainPassword, repeat, cid,
                lll, l, ll, llll, confMode, confdoc);
    }
    public Observable<BaseBean> del(String token, String cid) { return api.del(token, cid); }
    public Observable<FindCustomersBean> findCustomers(String token) { return api.findCustomers(token); }
    /** status: 1 call sent, 2 call cancelled, 3 call ended. */
    public Observable<BaseBean> savecallLog(String token, int status, String meetingId) {
        // status is an int here; Retrofit sends it in the form as its decimal text, so 2 becomes
        // "2".
        return api.savecallLog(token, status, meetingId);
    }
    /**
     * Posts only the token and meeting id, with no status, unlike savecallLog.
     */
    public Observable<BaseBean> errorCallLog(String token, String meetingId) { return api.errorCallLog(token, meetingId); }
    /** payStatus: "all", "1" paid, "0" unpaid, "2" cancelled. */
    public Observable<OrderListData> planrecord(String token, String payStatus) { return api.planrecord(token, payStatus); }
    /** Texts a login code to the phone number. */
    public Observable<BaseBean> sendCode(String mobile) { return api.sendCode(mobile); }
    /**
     * Takes the code texted by sendCode for the same mobile.
     */
    public Observable<LoginUserBean> codeLogin(String mobile, String code) { return api.codeLogin(mobile, code); }
    /** Links a third-party account to the account of the phone number (checked by a texted code) and logs it in. */
    public Observable<LoginUserBean> bindPhone(String platform, String openid, String mobile, String code) {
        return api.bindPhone(platform, openid, mobile, code);
    }
    /** type: "team", "meeting", "my", "video" (the cloud space's tabs) or "confdoc" (meeting documents). */
    public Observable<FileListBean> files(String token, String type) { return api.files(token, type); }
    /**
     * Registers a file by type and name only; no file bytes travel in this form.
     */
    public Observable<BaseBean> addFile(String token, String type, String name) { return api.addFile(token, type, name); }
    /**
     * The three pad calls share code as the pairing key, and none of them sends a token.
     */
    public Observable<BaseBean> padHeartbeat(String code) { return api.padHeartbeat(code); }
    public Observable<PadCommandBean> padCommands(String code) { return api.padCommands(code); }
    public Observable<BaseBean> padState(String code, String command, String content) {
        return api.padState(code, command, content);
    }

    private interface Api {
        @FormUrlEncoded @POST("api/conference/config")
        Observable<ConfDeploy> config(@Field("token") String token, @Field("roomId") String roomId);

        @FormUrlEncoded @POST("api/conference/verify")
        Observable<ConfPsdVerification> verify(@Field("roomId") String roomId, @Field("psd") String psd);

        @FormUrlEncoded @POST("api/im/add_group_member")
        Observable<BaseBean> add_group_member(@Field("token") String token, @Field("roomId") String roomId,
                                              @Field("username") String username);

        @FormUrlEncoded @POST("api/user/login")
        Observable<LoginUserBean> login(@Field("account") String account, @Field("password") String password);

        @FormUrlEncoded @POST("api/user/companies")
        Observable<CompanyListBean> companies(@Field("token") String token);

        @FormUrlEncoded @POST("api/user/choose_company")
        Observable<LoginUserBean> chooseCompany(@Field("token") String token, @Field("company_id") String companyId);

        @FormUrlEncoded @POST("api/user/login_third")
        Observable<ThirdLoginBean> loginThird(@Field("platform") String platform, @Field("unionid") String unionid,
                                              @Field("openid") String openid, @Field("expires_in") String expiresIn,
                                              @Field("access_token") String accessToken);

        @GET("api/system/cloudversion")
        Observable<CloudVersionBean> cloudversion();

        @FormUrlEncoded @POST("api/system/update")
        Observable<UpdateAppBean> update(@Field("versionCode") String versionCode, @Field("processName") String processName);

        /**
         * page and pageSize are form fields, not query parameters, even though this call only
         * reads.
         */
        @FormUrlEncoded @POST("api/conference/all")
        Observable<ConfListBean> all(@Field("token") String token, @Field("pageSize") String pageSize, @Field("page") String page);

        @FormUrlEncoded @POST("api/conference/info")
        Observable<ConfDetailBean> info(@Field("token") String token, @Field("cid") String cid);

        /**
         * Fifteen form fields; any argument passed as null is left out of the body rather than
         * sent empty.
         */
        @FormUrlEncoded @POST("api/conference/create")
        Observable<CidBean> create(@Field("type") String type, @Field("token") String token, @Field("name") String name,
                                   @Field("detail") String detail, @Field("startTime") String startTime,
                                   @Field("stopTime") String stopTime, @Field("normalPassword") String normalPassword,
                                   @Field("mainPassword") String mainPassword, @Field("repeat") String repeat,
                                   @Field("lll") String lll, @Field("l") String l, @Field("ll") String ll,
                                   @Field("llll") String llll, @Field("confMode") String confMode,
                                   @Field("confdoc") String confdoc);

        @FormUrlEncoded @POST("api/conference/edit")
        Observable<BaseBean> edit(@Field("token") String token, @Field("name") String name, @Field("detail") String detail,
                                  @Field("startTime") String startTime, @Field("stopTime") String stopTime,
                                  @Field("normalPassword") String normalPassword, @Field("mainPassword") String mainPassword,
                                  @Field("repeat") String repeat, @Field("cid") String cid, @Field("lll") String lll,
                                  @Field("l") String l, @Field("ll") String ll, @Field("llll") String llll,
                                  @Field("confMode") String confMode, @Field("confdoc") String confdoc);

        @FormUrlEncoded @POST("api/conference/del")
        Observable<BaseBean> del(@Field("token") String token, @Field("cid") String cid);

        @FormUrlEncoded @POST("api/customer/find")
        Observable<FindCustomersBean> findCustomers(@Field("token") String token);

        @FormUrlEncoded @POST("api/customer/call_log")
        Observable<BaseBean> savecallLog(@Field("token") String token, @Field("status") int status,
                                         @Field("meeting_id") String meetingId);

        @FormUrlEncoded @POST("api/customer/error_call_log")
        Observable<BaseBean> errorCallLog(@Field("token") String token, @Field("meeting_id") String meetingId);

        /**
         * payStatus is sent as "pay_status"; "all" is passed as a literal value, not by leaving
         * the field out.
         */
        @FormUrlEncoded @POST("api/order/list")
        Observable<OrderListData> planrecord(@Field("token") String token, @Field("pay_status") String payStatus);

        @FormUrlEncoded @POST("api/user/send_code")
        Observable<BaseBean> sendCode(@Field("mobile") String mobile);

        @FormUrlEncoded @POST("api/user/code_login")
        Observable<LoginUserBean> codeLogin(@Field("mobile") String mobile, @Field("code") String code);

        @FormUrlEncoded @POST("api/user/bind_phone")
        Observable<LoginUserBean> bindPhone(@Field("platform") String platform, @Field("openid") String openid,
                                            @Field("mobile") String mobile, @Field("code") String code);

        @FormUrlEncoded @POST("api/file/list")
        Observable<FileListBean> files(@Field("token") String token, @Field("type") String type);

        @FormUrlEncoded @POST("api/file/add")
        Observable<BaseBean> addFile(@Field("token") String token, @Field("type") String type, @Field("name") String name);

        @FormUrlEncoded @POST("api/pad/heartbeat")
        Observable<BaseBean> padHeartbeat(@Field("code") String code);

        /**
         * A POST even though it only fetches: the waiting commands come back as a PadCommandBean.
         */
        @FormUrlEncoded @POST("api/pad/commands")
        Observable<PadCommandBean> padCommands(@Field("code") String code);

        /**
         * content is posted as one text field; any structure inside it is up to the caller.
         */
        @FormUrlEncoded @POST("api/pad/state")
        Observable<BaseBean> padState(@Field("code") String code, @Field("command") String command,
                                      @Field("content") String content);
    }
}
