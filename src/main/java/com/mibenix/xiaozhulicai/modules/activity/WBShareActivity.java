package com.mibenix.xiaozhulicai.modules.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 作用:微博分享回调界面
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
