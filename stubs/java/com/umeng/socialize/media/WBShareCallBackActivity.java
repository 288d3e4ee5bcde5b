// Stands in for the Umeng share SDK's WBShareCallBackActivity (com.umeng.socialize.media, not
// served): the screen Weibo returns to after a share. No Weibo service is rebuilt, so it has nothing
// to hand on and closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
