/*
 * Holds one Retrofit instance built against the base_url string resource and the shared OkHttp
 * client. Each public wrapper forwards its arguments to the matching ApiService method, appends
 * RequestParams.KEY and RequestParams.SYSTEM, and passes the result through schedule, so the
 * request runs on the io scheduler and results arrive on the Android main thread. Other
 * interfaces, such as the form-map APIs, come from createService without that scheduling.
 * getInstance builds the client lazily and reads App.getContext(), so it must not run before
 * App.onCreate has stored the context.
 */
package com.mibenix.xiaozhulicai.api;

import com.google.gson.Gson;
import com.mibenix.xiaozhulicai.App;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.download.HttpClients;
import com.mibenix.xiaozhulicai.bean.Balance;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.FinanceDetail;
import com.mibenix.xiaozhulicai.bean.InviDetail;
import com.mibenix.xiaozhulicai.bean.InvestItem;
import com.mibenix.xiaozhulicai.bean.Quota;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.bean.ServicesData;
import com.mibenix.xiaozhulicai.bean.Summary;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.modules.user.profile.Profile;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit 客户端（createService：调用方自己指定线程）与 ApiService 的封装（返回的 Observable 已在 io 线程订阅、主线程回调）
 */
public class ApiClient {

    /**
     * Lazily created singleton, set only inside the synchronized getInstance.
     */
    private static ApiClient instance;
    /**
     * Shared by createService and the wrapped ApiService, so every interface uses the same base
     * URL, converters and HTTP client.
     */
    private final Retrofit retrofit;
    private final ApiService service;

    private ApiClient() {
        // Converters are tried in the order added. The scalars converter claims String and
        // primitive bodies first, which is how recharge, withdraw and resetPayPassword receive the
        // raw response text; every other type falls through to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.base_url))
                .client(HttpClients.client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Built once, after retrofit is assigned; every wrapper below calls this single proxy.
        service = createService(ApiService.class);
    }

    /**
     * synchronized makes concurrent first calls build only one client; later calls still take the
     * lock but return the stored instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Returns an unscheduled proxy. Its Observables do their work on the subscribing thread and
     * deliver results there, unlike the wrappers in this class.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 校验登录状态；gesture 为空时只检查 token
     */
    public Observable<UserPost> fetchUserPost(String phone, String token, String gesture) {
        // Returns a cold Observable, so nothing is sent until the caller subscribes.
        return schedule(service.directLogin(phone, token, gesture, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 找回密码：发送短信验证码
     */
    public void sendVerifyCode(String phone, Subscriber subscriber) {
        // Subscribes on the caller's behalf, so the request starts as soon as this method is
        // called; the second form argument is passed as null.
        schedule(service.verifyCode(phone, null, RequestParams.KEY, RequestParams.SYSTEM)).subscribe(subscriber);
    }

    /**
     * 设置或修改手势密码
     */
    public void updateGesture(String phone, String token, String gesture, String oldGesture, Subscriber subscriber) {
        // Also subscribes immediately; results and errors reach the given subscriber on the main
        // thread.
        schedule(service.updateGesture(phone, token, gesture, oldGesture, RequestParams.KEY, RequestParams.SYSTEM)).subscribe(subscriber);
    }

    /**
     * 取消手势密码（校验登录密码）
     */
    public Observable<Common> removeGestures(String phone, String token, String passwd) {
        return schedule(service.removeGestures(phone, token, passwd, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Balance> fetchBalance(String phone, String token) {
        return schedule(service.getBalance(phone, token, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 资金同步
     */
    public Observable<Common> syncCapital(String phone, String token) {
        return schedule(service.syncCapital(phone, token, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Safe> fetchSafe(String phone, String token) {
        return schedule(service.getSafe(phone, token, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 资金记录（线上）
     */
    public Observable<FinanceDetail> fetchFinanceDetail(String phone, String token, int page) {
        return schedule(service.getFinanceDetail(phone, token, page, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 线下充值记录
     */
    public Observable<FinanceDetail> fetchOfflineDetail(String phone, String token, int page) {
        return schedule(service.getOfflineDetail(phone, token, page, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Summary> getSummary(String phone, String token) {
        return schedule(service.getSummary(phone, token, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 修改登录密码
     */
    public Observable<Common> resetPassword(String phone, String token, String oldPassword, String newPassword, String confirm) {
        return schedule(service.resetPassword(phone, token, oldPassword, newPassword, confirm, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 更换手机第一步：向旧手机发送验证码
     */
    public Observable<Common> requestVerifyCode(String phone, String token) {
        // The third argument is null here, while requestSrvAuthCode supplies a srvTxCode for its
        // own endpoint.
        return schedule(service.sendOldPhoneCode(phone, token, null, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 更换手机第一步：校验旧手机验证码
     */
    public Observable<Common> verifyOldPhone(String phone, String token, String code) {
        return schedule(service.verifyOldPhone(phone, token, code, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 存管短信验证码（srvTxCode 为业务类型），data.srvAuthCode 为后续请求所需的授权码
     */
    public Observable<Common> requestSrvAuthCode(String phone, String token, String srvTxCode) {
        return schedule(service.requestSrvAuthCode(phone, token, srvTxCode, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 更换手机第二步：向新手机发送存管验证码
     */
    public Observable<Common> requestNewPhoneSrvAuthCode(String phone, String token, String srvTxCode, String newPhone) {
        return schedule(service.requestNewPhoneSrvAuthCode(phone, token, srvTxCode, newPhone, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * requestNewPhoneSrvAuthCode 的应答，以 JSON 字符串给出
     */
    public Observable<String> fetchAuthString(String phone, String token, String scene, String request) {
        // requestNewPhoneSrvAuthCode has already applied schedule, so this JSON mapping runs on
        // the main thread. A new Gson is created each time this method is called. scene is sent as
        // srvTxCode and request as newPhone.
        return requestNewPhoneSrvAuthCode(phone, token, scene, request).map(new Gson()::toJson);
    }

    /**
     * 更换手机第二步：提交新手机号
     */
    public Observable<Common> changePhone(String phone, String token, String newPhone, String code, String authCode) {
        return schedule(service.changePhone(phone, token, newPhone, code, authCode, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 重置交易密码：应答为银行页面的表单，失败时为 {state, msg}
     */
    public Observable<String> resetPayPassword(String phone, String token, String srvAuthCode, String smsCode) {
        // Because the return type is String, the body comes back unparsed whether it is the bank
        // form or the error JSON, and callers must tell the two apart.
        return schedule(service.resetPasswordWithSms(phone, token, srvAuthCode, smsCode, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Common> requestCardSrvAuthCode(String phone, String token, String srvTxCode, String cardNo) {
        return schedule(service.requestCardSrvAuthCode(phone, token, srvTxCode, cardNo, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Common> openAccount(String phone, String token, String carded, String banks, String realName, String srvAuthCode, String smsCode) {
        // srvAuthCode is the value from data.srvAuthCode of an earlier auth-code request, and
        // smsCode is the code the user received.
        return schedule(service.openAccount(phone, token, carded, banks, realName, srvAuthCode, smsCode, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Common> bindCard(String phone, String token, String srvAuthCode, String smsCode, String banks) {
        return schedule(service.bindCard(phone, token, srvAuthCode, smsCode, banks, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Common> unbindCard(String phone, String token) {
        return schedule(service.unbindCard(phone, token, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 银行卡的交易限额
     */
    public Observable<Quota> fetchBankQuota(String phone, String token, String banks) {
        return schedule(service.getBankQuota(phone, token, banks, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 充值：应答为银行页面的表单
     */
    public Observable<String> recharge(String phone, String token, String money) {
        // money goes to the server as a string, so the caller chooses its formatting, such as
        // decimal places.
        return schedule(service.directRecharge(phone, token, money, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 提现：应答为银行页面的表单
     */
    public Observable<String> withdraw(String phone, String token, String money) {
        return schedule(service.withdraw(phone, token, money, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Profile> fetchProfile(String phone, String token) {
        return schedule(service.getUserProfile(phone, token, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Common> saveProfile(String phone, String token, String address, String qq, String weixin, String email, String emergency, String userName) {
        return schedule(service.saveInfo(phone, token, address, qq, weixin, email, emergency, userName, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 投资管理统计（三个分页的汇总一并返回）
     */
    public Observable<InvestItem> fetchInvestItem(String phone, String token, String item) {
        return schedule(service.getInvestItemSum(phone, token, item, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 客服列表
     */
    public Observable<ServicesData> fetchServices(String phone, String token) {
        return schedule(service.getServiceList(phone, token, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 客服评价：id 为客服，score 为星级，cont 为评论
     */
    public Observable<Common> createEvaluate(String phone, String token, String id, String score, String cont) {
        return schedule(service.createEvaluate(phone, token, id, score, cont, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 被邀请人的出借与奖励记录，每页 10 条
     */
    public Observable<InviDetail> fetchInviteDetail(String phone, String token, int page, String uid) {
        return schedule(service.getInviteDetail(phone, token, page, uid, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * Applies the threading every wrapper uses: subscribeOn(io) moves the blocking HTTP call off
     * the caller's thread, and observeOn(mainThread) lets subscribers touch views. Any operator a
     * caller chains after this, such as the map in fetchAuthString, also runs on the main thread.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
