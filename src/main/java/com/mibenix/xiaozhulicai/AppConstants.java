package com.mibenix.xiaozhulicai;

/**
 * 全局常量
 */
public class AppConstants {

    /** 获取验证码后的倒计时(秒) */
    public static final int INTERVAL_SECONDS = 60;

    /** 修改手机号验证码倒计时(秒) */
    public static final int VERIFY_CODE_COUNTDOWN = 60;

    /** 资金同步间隔(毫秒)，int：调用方做 int 运算 */
    public static final int SYNC_INTERVAL_MS = 60 * 1000;

    /** 商城首页与商品详情轮播间隔(毫秒) */
    public static final long BANNER_INTERVAL = 3000L;

    /** 首页轮播间隔(毫秒) */
    public static final long HOME_BANNER_INTERVAL = 3000L;

    /** 我的页面数据同步间隔：6 小时(毫秒) */
    public static final long SIX_HOURS_MILLIS = 6 * 60 * 60 * 1000L;
}
