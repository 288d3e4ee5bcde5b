/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface, from which a Retrofit
 * instance builds the client that sends each call. Every method except downloadUrl posts a
 * form-encoded body to a relative path and returns an RxJava Observable of the parsed reply. The
 * request goes out only when something subscribes. Most calls carry the same key and system
 * fields, and many also send phone and token. Callers must keep those values and pass them to each
 * such request. downloadUrl instead fetches an absolute URL with GET and streams the body.
 */
package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.bean.Account;
import com.mibenix.xiaozhulicai.bean.Auto;
import com.mibenix.xiaozhulicai.bean.Balance;
import com.mibenix.xiaozhulicai.bean.Bid;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.FinanceDetail;
import com.mibenix.xiaozhulicai.bean.GenCode;
import com.mibenix.xiaozhulicai.bean.Index;
import com.mibenix.xiaozhulicai.bean.InvestItem;
import com.mibenix.xiaozhulicai.bean.InviDetail;
import com.mibenix.xiaozhulicai.bean.Invite;
import com.mibenix.xiaozhulicai.bean.InviteList;
import com.mibenix.xiaozhulicai.bean.LuckyMoney;
import com.mibenix.xiaozhulicai.bean.MarkBean;
import com.mibenix.xiaozhulicai.bean.MarkDetail;
import com.mibenix.xiaozhulicai.bean.Projects;
import com.mibenix.xiaozhulicai.bean.Quota;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.bean.ServicesData;
import com.mibenix.xiaozhulicai.bean.Summary;
import com.mibenix.xiaozhulicai.bean.Update;
import com.mibenix.xiaozhulicai.bean.User;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.modules.user.calendar.CalendarBean;
import com.mibenix.xiaozhulicai.modules.user.calendar.ProjectBean;
import com.mibenix.xiaozhulicai.modules.user.profile.Profile;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {


    /**
     * 精准投资
     * 请求参数:
     * page
     * type
     * term
     * annual
     * key
     * key密钥
     * system
     * system  app终端  传android/ios
     */
    @FormUrlEncoded
    @POST("Mark/markList")
    Observable<MarkBean> getMarkList(@Field("page") int page, @Field("type") int type, @Field("term") int term,
                                     @Field("annual") int annual, @Field("key") String keys, @Field("system") String system);

    /**
     * 精准投产品详情
     * 请求参数：
     * id项目id
     * key
     * key密钥
     * system
     * system  app终端  传android / ios
     */
    @FormUrlEncoded
    @POST("Mark/markDetailed")
    Observable<MarkDetail> getMarkDetail(@Field("id") String id, @Field("key") String keys, @Field("system") String system);

    //    密码登录
//    请求方式：POST
//    请求参数：
//            phone手机号
//  user_passwd密码
//  device登陆设备  app端才需要传此参数（android / ios）
//     pushid
//  key
//    system  android/ios
    @FormUrlEncoded
    @POST("Login/pwdLogin")
    Observable<UserPost> pwdLogin(@Field("phone") String phone, @Field("user_passwd") String user_passwd, @Field("device") String device, @Field("pushid") String id, @Field("key") String key, @Field("system") String system);

    //    获取某日的项目信息
//    请求方式：POST
//    请求参数：
//            phone手机号
//  token登录密钥
//  year month day page
//  key
//    system  android/ios
    @FormUrlEncoded
    @POST("user/day")
    Observable<ProjectBean> getUserDaily(@Field("phone") String phone, @Field("token") String token, @Field("year") int year, @Field("month") int month, @Field("day") int day, @Field("page") int page,@Field("key") String key, @Field("system") String system);

    //    获取某月的日历信息
//    请求方式：POST
//    请求参数：
//            phone手机号
//  token登录密钥
//  year month
//  key
//    system  android/ios
    @FormUrlEncoded
    @POST("user/month")
    Observable<CalendarBean> getUserMonthly(@Field("phone") String phone, @Field("token") String token, @Field("year") int year, @Field("month") int month, @Field("key") String key, @Field("system") String system);

    //    修改密码
//    请求方式：POST
//    请求参数：
//            phone手机号
//  token登录密钥
//  old_password旧密码
//  new_passwd新密码
//  con_passwd 确定密码
//  key
//    system android  /  ios
    @FormUrlEncoded
    @POST("login/reset_password")
    Observable<Common> resetPassword(@Field("phone") String phone, @Field("token") String token, @Field("old_password") String old_password, @Field("new_passwd") String new_passwd, @Field("con_passwd") String con_passwd, @Field("key") String key, @Field("system") String system);

    //    解锁接口
//    请求方式：POST
//    请求参数：
//            phone手机号
//  token登录密钥
//  gesture解锁
//  oldgesture  如果没有旧的解锁手势密码不用传，没有旧的密码默认为新的密码；如果有旧的解锁手势，则需要传原旧的解锁手势
//  key
//    system android  /  ios
    @FormUrlEncoded
    @POST("Login/intercalateGesture")
    Observable<Common> updateGesture(@Field("phone") String phone, @Field("token") String token, @Field("gesture") String gesture, @Field("oldgesture") String oldgesture, @Field("key") String key, @Field("system") String system);

    /**
     * 验证手机号是否注册
     * 请求方式：POST
     * 请求参数：
     * phone手机号
     * key
     * system  android/ios
     */
    @FormUrlEncoded
    @POST("register/isMember")
    Observable<Common> isMember(@Field("phone") String phone, @Field("key") String key, @Field("system") String system);

    //    验证短信验证码
//    注册时使用
//    请求方式：POST
//    请求参数：
//            phone手机号
//  smsid短信验证码
//  key
//    system android  /  ios
    @FormUrlEncoded
    @POST("Register/codeVerify")
    Observable<Common> verifyRegisterCode(@Field("phone") String phone, @Field("smsid") String smsid,
                                          @Field("key") String key, @Field("system") String system);

    //    验证短信验证码
//            请求方式：POST
//    请求参数：
//            phone手机号     用户手机号
//  smsid短信验证码
//  key
//    system  app设备android/ios
    @FormUrlEncoded
    @POST("Other/verifyCode")
    Observable<Common> verifyCode(@Field("phone") String phone, @Field("smsid") String smsid,
                                  @Field("key") String key, @Field("system") String system);

    /**
     * 校验短信验证码
     * 请求参数：phone手机号 code短信验证码 key system
     */
    @FormUrlEncoded
    @POST("Other/codeVerify")
    Observable<Common> codeVerify(@Field("phone") String phone, @Field("code") String code,
                                  @Field("key") String key, @Field("system") String system);

    //    忘记密码时使用
//    请求方式：POST
//    请求参数：
//            phone用户手机号
//  code短信验证码
//  user_passwd新密码
//  key
//    system  app设备android/ios
    @FormUrlEncoded
    @POST("Other/forgetPwd")
    Observable<Common> forgetPassword(@Field("phone") String phone, @Field("code") String code,
                                      @Field("user_passwd") String user_passwd, @Field("key") String key, @Field("system") String system);

    /**
     * 下载文件
     */

    @Streaming
    @GET
    Observable<ResponseBody> downloadUrl(@Url String url);

    /**
     * 验证手势密码
     * 请求方式：POST
     * 请求参数：
     * phone手机号
     * token登录Token
     * gesture手势密码
     * key
     * system  android/ios
     */
    @FormUrlEncoded
    @POST("Login/directLogin")
    Observable<UserPost> directLogin(@Field("phone") String phone, @Field("token") String token,
                                     @Field("gesture") String gesture, @Field("key") String key, @Field("system") String system);

    //    注册
//    请求方式：POST
//    请求参数：
//            phone  用户手机号
//user_passwd  用户密码
//code   验证码
//province  省
//city     市
//area    区
//town    镇
//device   登陆终端 app
//pushid  推送id
//            recommend推荐码
//
//    key
//    system  手机终端
    @FormUrlEncoded
    @POST("Register/doRegister")
    Observable<UserPost> doRegister(@Field("phone") String phone, @Field("user_passwd") String user_passwd, @Field("code") String code,
                                    @Field("province") String province, @Field("city") String city, @Field("area") String area, @Field("town") String town, @Field("device") String device,
                                    @Field("recommend") String recommend, @Field("pushid") String pushid, @Field("key") String key, @Field("system") String system);


    //收益信息
//            请求方式：POST
//    请求参数以表单字段传入

    @FormUrlEncoded
    @POST("activityH5/interest_profit")
    Observable<BaseApiResponse<String>> getInterestProfit(@FieldMap Map<String, String> stringMap);

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST("Home/index")
    Observable<Index> getHomeIndex(@Field("key") String key, @Field("system") String system);

    /**
     * 检查更新
     */
    @FormUrlEncoded
    @POST("apiBase/check_app")
    Observable<Update> checkApp(@Field("key") String key, @Field("system") String system);

    /**
     * 推荐管理
     */
    @FormUrlEncoded
    @POST("user/invite_list")
    Observable<InviteList> getInviteList(@Field("phone") String phone, @Field("token") String token, @Field("page") int page, @Field("key") String key, @Field("system") String system);

    /**
     * 我的推荐列表
     */
    @FormUrlEncoded
    @POST("user/invite")
    Observable<Invite> getInvite(@Field("phone") String phone, @Field("token") String token, @Field("key") String key, @Field("system") String system);

    /**
     * 用户首页
     */
    @FormUrlEncoded
    @POST("user/index")
    Observable<User> getUserIndex(@Field("phone") String phone, @Field("token") String token, @Field("key") String key, @Field("system") String system);

    /**
     * 红包列表
     */
    @FormUrlEncoded
    @POST("user/voucher")
    Observable<LuckyMoney> getVoucher(@Field("phone") String phone, @Field("token") String token, @Field("page") int page, @Field("key") String key, @Field("system") String system);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("user/passwordSet")
    Observable<String> setPassword(@Field("phone") String phone, @Field("token") String token, @Field("key") String key, @Field("system") String system);

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("user/directRecharge")
    Observable<String> directRecharge(@Field("phone") String phone, @Field("token") String token, @Field("money") String money, @Field("key") String key, @Field("system") String system);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/passwordReset")
    Observable<String> resetPasswordWithSms(@Field("phone") String phone, @Field("token") String token, @Field("lastSrvAuthCode") String lastSrvAuthCode, @Field("smsCode") String smsCode,@Field("key") String key, @Field("system") String system);



    /**
     * 投资接口
     */
    @FormUrlEncoded
    @POST("Mark/Biding")
    Observable<Common> placeInvestment(@Field("id") String id, @Field("phone") String phone, @Field("token") String token, @Field("invest_money") String invest_money, @Field("key") String key, @Field("system") String system);

    /**
     * 投资接口
     */
    @FormUrlEncoded
    @POST("Mark/Biding")
    Observable<String> placeInvestmentWithMoney(@Field("phone") String phone, @Field("token") String token, @Field("invest_money") String invest_money, @Field("id") String id, @Field("key") String key, @Field("system") String system);

    /**
     * 获取投标信息
     */
    @FormUrlEncoded
    @POST("Mark/Bid")
    Observable<Bid> placeBid(@Field("id") String id, @Field("phone") String phone, @Field("token") String token, @Field("key") String key, @Field("system") String system);

    /**
     * 查询银行卡返回交易限额接口
     */
    @FormUrlEncoded
    @POST("user/bankXz")
    Observable<Quota> getBankQuota(@Field("phone") String phone, @Field("token") String token, @Field("banks") String banks, @Field("key") String key, @Field("system") String system);

    /**
     * 银行卡绑定
     */
    @FormUrlEncoded
    @POST("user/cardBind")
    Observable<Common> bindCard(@Field("phone") String phone, @Field("token") String token,
                                @Field("lastSrvAuthCode") String lastSrvAuthCode, @Field("smsCode") String smsCode, @Field("banks") String banks, @Field("key") String key,
                                @Field("system") String system);

    /**
     * 银行卡解绑
     */
    @FormUrlEncoded
    @POST("user/cardUnbind")
    Observable<Common> unbindCard(@Field("phone") String phone, @Field("token") String token,
                                  @Field("key") String key, @Field("system") String system);

    /**
     * 开户接口
     */
    @FormUrlEncoded
    @POST("user/openAccount")
    Observable<Common> openAccount(@Field("phone") String phone, @Field("token") String token,
                                   @Field("carded") String carded, @Field("banks") String banks, @Field("real_name") String real_name, @Field("srvAuthCode") String srvAuthCode,
                                   @Field("smsCode") String smsCode, @Field("key") String key, @Field("system") String system);

    /**
     * 资金同步
     */
    @FormUrlEncoded
    @POST("user/capitalSynchro")
    Observable<Common> syncCapital(@Field("phone") String phone, @Field("token") String token,
                                   @Field("key") String key, @Field("system") String system);


    /**
     * 用户更换手机 第一步，验证旧手机
     */
    @FormUrlEncoded
    @POST("user/modifyPhone1")
    Observable<Common> verifyOldPhone(@Field("phone") String phone, @Field("token") String token,
                                      @Field("code") String code, @Field("key") String key, @Field("system") String system);

    /**
     * 用户更换手机 第二步，验证新手机
     */
    @FormUrlEncoded
    @POST("user/modifyPhone2")
    Observable<Common> changePhone(@Field("phone") String phone, @Field("token") String token,
                                   @Field("newPhone") String newPhone, @Field("code") String code, @Field("lastSrvAuthCode") String lastSrvAuthCode,
                                   @Field("key") String key, @Field("system") String system);

    /**
     * 投资管理
     */
    @FormUrlEncoded
    @POST("user/investItems")
    Observable<Projects> getInvestItems(@Field("phone") String phone, @Field("token") String token,
                                        @Field("page") String page, @Field("item") String item, @Field("key") String key, @Field("system") String system);

    /**
     * 投资管理统计
     */
    @FormUrlEncoded
    @POST("user/investItemSum")
    Observable<InvestItem> getInvestItemSum(@Field("phone") String phone, @Field("token") String token,
                                            @Field("item") String item, @Field("key") String key, @Field("system") String system);

    /**
     * 获取理财详情
     */
    @FormUrlEncoded
    @POST("user/financeDetail")
    Observable<FinanceDetail> getFinanceDetail(@Field("phone") String phone, @Field("token") String token,
                                               @Field("page") int page, @Field("key") String key, @Field("system") String system);

    /**
     * 获取推荐详情
     */
    @FormUrlEncoded
    @POST("user/reDetailed")
    Observable<InviDetail> getInviteDetail(@Field("phone") String phone, @Field("token") String token,
                                           @Field("page") int page, @Field("uid") String uid, @Field("key") String key, @Field("system") String system);

    /**
     * 线下充值记录
     */
    @FormUrlEncoded
    @POST("user/offLineDetail")
    Observable<FinanceDetail> getOfflineDetail(@Field("phone") String phone, @Field("token") String token,
                                               @Field("page") int page, @Field("key") String key, @Field("system") String system);

    /**
     * 自动投标接口
     */
    @FormUrlEncoded
    @POST("user/openAutoBiding")
    Observable<String> openAutoBidding(@Field("phone") String phone, @Field("token") String token, @Field("mintrem") int mintrem,
                                       @Field("maxtrem") int maxtrem, @Field("minannual") String minannual, @Field("maxannual") String maxannual,
                                       @Field("minmoney") String minmoney, @Field("maxmoney") String maxmoney, @Field("endtime") String endtime,
                                       @Field("retain") String retain, @Field("lastSrvAuthCode") String lastSrvAuthCode, @Field("smsCode") String smsCode,
                                       @Field("type[]") int[] type,@Field("key") String key, @Field("system") String system);

    /**
     * 获取自动投标详情
     */
    @FormUrlEncoded
    @POST("user/autoBiding")
    Observable<Auto> getAutoBiding(@Field("phone") String phone, @Field("token") String token, @Field("key") String key, @Field("system") String system);

    /**
     * 在线提现
     */
    @FormUrlEncoded
    @POST("user/take")
    Observable<String> withdraw(@Field("phone") String phone, @Field("token") String token, @Field("money") String money, @Field("key") String key, @Field("system") String system);

    /**
     * 获取存证记录
     */
    @FormUrlEncoded
    @POST("user/ancun")
    Observable<String> getRecord(@Field("phone") String phone, @Field("token") String token, @Field("recordNo") String recordNo, @Field("key") String key, @Field("system") String system);

    /**
     * 召唤验证码
     */
    @FormUrlEncoded
    @POST("user/srvAuthCode")
    Observable<Common> requestSrvAuthCode(@Field("phone") String phone, @Field("token") String token,
                                          @Field("srvTxCode") String srvTxCode, @Field("key") String key, @Field("system") String system);

    /**
     * 召唤验证码 银行卡绑定
     */
    @FormUrlEncoded
    @POST("user/srvAuthCode")
    Observable<Common> requestCardSrvAuthCode(@Field("phone") String phone, @Field("token") String token,
                                              @Field("srvTxCode") String srvTxCode, @Field("cardNo") String cardNo, @Field("key") String key, @Field("system") String system);

    /**
     * 发送旧手机验证码
     */
    @FormUrlEncoded
    @POST("user/sendOldPhone")
    Observable<Common> sendOldPhoneCode(@Field("phone") String phone, @Field("token") String token,
                                        @Field("smsid") String smsid, @Field("key") String key, @Field("system") String system);

    /**
     * 召唤新手机验证码
     */
    @FormUrlEncoded
    @POST("user/srvAuthCode")
    Observable<Common> requestNewPhoneSrvAuthCode(@Field("phone") String phone, @Field("token") String token,
                                                  @Field("srvTxCode") String srvTxCode, @Field("newPhone") String newPhone, @Field("key") String key, @Field("system") String system);

    /**
     * 获取账户信息
     */
    @FormUrlEncoded
    @POST("user/accountInfo")
    Observable<Account> getAccountInfo(@Field("phone") String phone, @Field("token") String token,
                                       @Field("key") String key, @Field("system") String system);

    /**
     * 获取可用余额
     */
    @FormUrlEncoded
    @POST("user/balance")
    Observable<Balance> getBalance(@Field("phone") String phone, @Field("token") String token,
                                   @Field("key") String key, @Field("system") String system);

    /**
     * 获取签名信息
     */
    @FormUrlEncoded
    @POST("user/gen_code")
    Observable<GenCode> getGenCode(@Field("phone") String phone, @Field("token") String token,
                                   @Field("key") String key, @Field("system") String system);

    /**
     * 获取个人信息
     */
    @FormUrlEncoded
    @POST("user/userInfo")
    Observable<UserPost> getUserInfo(@Field("phone") String phone, @Field("token") String token,
                                     @Field("key") String key, @Field("system") String system);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("user/passwordSet")
    Observable<String> setPasswordByToken(@Field("phone") String phone, @Field("token") String token,
                                          @Field("key") String key, @Field("system") String system);

    /**
     * 我要签到
     */
    @FormUrlEncoded
    @POST("User/sign")
    Observable<Common> signIn(@Field("phone") String phone, @Field("token") String token,
                              @Field("key") String key, @Field("system") String system);

    /**
     * 查询余额
     */
    @FormUrlEncoded
    @POST("user/balanceInquiry")
    Observable<Common> inquireBalance(@Field("phone") String phone, @Field("token") String token,
                                      @Field("key") String key, @Field("system") String system);

    /**
     * 服务记录
     */
    @FormUrlEncoded
    @POST("service/service_list")
    Observable<ServicesData> getServiceList(@Field("phone") String phone, @Field("token") String token,
                                            @Field("key") String key, @Field("system") String system);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<Common> logout(@Field("phone") String phone, @Field("token") String token,
                              @Field("key") String key, @Field("system") String system);

    /**
     * 反馈信息
     */
    @FormUrlEncoded
    @POST("user/feedback")
    Observable<Common> submitFeedback(@Field("phone") String phone, @Field("token") String token,
                                      @Field("content") String content, @Field("remark") String remark, @Field("key") String key, @Field("system") String system);

    /**
     * 客户评价
     */
    @FormUrlEncoded
    @POST("service/create_evaluate")
    Observable<Common> createEvaluate(@Field("phone") String phone, @Field("token") String token,
                                      @Field("uid") String uid, @Field("score") String score, @Field("cont") String cont, @Field("key") String key, @Field("system") String system);

    /**
     * 用户资金总结
     */
    @FormUrlEncoded
    @POST("user/summary")
    Observable<Summary> getSummary(@Field("phone") String phone, @Field("token") String token,
                                   @Field("key") String key, @Field("system") String system);

    /**
     * 自动投标关闭
     */
    @FormUrlEncoded
    @POST("user/closeAutoBiding")
    Observable<Common> closeAutoBidding(@Field("phone") String phone, @Field("token") String token,
                                        @Field("key") String key, @Field("system") String system);

    /**
     * 取消手势密码
     */
    @FormUrlEncoded
    @POST("login/removeGestures")
    Observable<Common> removeGestures(@Field("phone") String phone, @Field("token") String token,
                                      @Field("passwd") String passwd, @Field("key") String key, @Field("system") String system);

    /**
     * 安全中心
     * 请求参数：phone验证手机号 token登录密钥 key系统密钥 system android  /  ios
     */
    @FormUrlEncoded
    @POST("user/safe")
    Observable<Safe> getSafe(@Field("phone") String phone, @Field("token") String token,
                             @Field("key") String key, @Field("system") String system);

    /**
     * 用户资料
     */
    @FormUrlEncoded
    @POST("user/userInfo2")
    Observable<Profile> getUserProfile(@Field("phone") String phone, @Field("token") String token,
                                       @Field("key") String key, @Field("system") String system);

    /**
     * 资料保存
     */
    @FormUrlEncoded
    @POST("user/save_info2")
    Observable<Common> saveInfo(@Field("phone") String phone, @Field("token") String token,
                                @Field("address") String address, @Field("qq") String qq, @Field("weixin") String weixin,
                                @Field("email") String email, @Field("emergency") String emergency, @Field("user_name") String user_name,
                                @Field("key") String key, @Field("system") String system);
}
