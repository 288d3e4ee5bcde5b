/*
 * Checks the web screen, the message list and push dispatch under Robolectric. WebActivity is
 * built from an intent whose class is set here. The JavaScript bridge is taken from the shadow
 * WebView by its registered name, so bridge calls are made directly with JSON strings. Results are
 * read from shadows: the last loaded URL or data, the next started activity, and the "push"
 * preference flag.
 */
package com.mibenix.xiaozhulicai.modules.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.mibenix.xiaozhulicai.App;
import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.bean.PushBean;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.user.message.list.MessageListActivity;
import com.mibenix.xiaozhulicai.receiver.PushIntentFactory;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web screen (page, server form, JS bridge), the message centre and the push dispatch.
 */
public class WebTest extends AppTest {

    /**
     * A page on the local test server, also used as the base URL for form data.
     */
    private static final String PAGE = "http://127.0.0.1:18080/static/ad.html";

    private static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent.setClass(App.getContext(), WebActivity.class)).setup().get();
    }

    private static AgentWebActivity.JsBridge bridge(WebActivity web) {
        // Returns the object the activity registered under the JavaScript name "android".
        return (AgentWebActivity.JsBridge) shadowOf(web.getWebView()).getJavascriptInterface("android");
    }

    @Test
    public void opensUrlAndShowsServerForm() {
        // With only a url extra, the page is loaded by its URL.
        assertEquals(PAGE, shadowOf(open(new Intent().putExtra("url", PAGE)).getWebView()).getLastLoadedUrl());

        String form = "<form method=\"post\" action=\"https://bank.example/pay\"></form>";
        // With a form extra, the HTML is loaded as data with the page as base URL instead of being
        // fetched.
        WebActivity web = open(new Intent(Action.ACTION_BID).putExtra("url", PAGE).putExtra("form", form));
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web.getWebView()).getLastLoadDataWithBaseURL();
        assertEquals(PAGE, loaded.baseUrl);
        assertEquals(form, loaded.data);
    }

    @Test
    public void financeListActionBringsFinanceTabForward() {
        // MainActivity is built first so that the finance-tab switch has a live bottom bar to act
        // on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebActivity web = open(new Intent().putExtra("url", PAGE));
        // Action 0 with native "FinanceList" checks the finance tab and finishes the web screen.
        bridge(web).postMessage("{\"action\":0,\"native\":\"FinanceList\"}");
        assertEquals(R.id.tab_finance, ((RadioGroup) main.findViewById(R.id.main_bottom_bar)).getCheckedRadioButtonId());
        assertTrue(web.isFinishing());
    }

    @Test
    public void shareActionHandsInviteCodeToShareSheet() {
        // A saved session from a real login gives the share text this user's invite code, XZ8000.
        UserSession.saveUser(ApiClient.getInstance().createService(ApiService.class)
                .pwdLogin("13800138000", "abc12345", "d", "p", RequestParams.KEY, RequestParams.SYSTEM)
                .toBlocking().first());
        WebActivity web = open(new Intent().putExtra("url", PAGE));
        bridge(web).postMessage("{\"action\":2}");
        // A one-element array lets the lambda store the intent it polled, because lambdas cannot
        // assign local variables.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(web).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("XZ8000"));
    }

    @Test
    public void messageCentreShowsEmptyStateAndClearsPushFlag() {
        // The flag is set first so that opening the list is seen to clear it.
        SpUtils.getInstance().putBoolean("push", true);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        assertFalse(SpUtils.getInstance().getBoolean("push"));
    }

    @Test
    public void pushActionsOpenTheirScreens() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // Pushes and screens are paired by index: action 1 with a url opens the web screen, 3 the
        // message list, 7 the main screen.
        String[] pushes = {"{\"action\":1,\"url\":\"" + PAGE + "\"}", "{\"action\":3}", "{\"action\":7}"};
        Class<?>[] screens = {WebActivity.class, MessageListActivity.class, MainActivity.class};
        for (int i = 0; i < pushes.length; i++) {
            PushIntentFactory.getInstance().dispatch(context, GestureUtils.getGson().fromJson(pushes[i], PushBean.class));
            Intent next = shadowOf(context).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 0) assertEquals(PAGE, next.getStringExtra("url"));
        }
        // Dispatching leaves the push flag set, the same flag the message list clears.
        assertTrue(SpUtils.getInstance().getBoolean("push"));
    }
}
