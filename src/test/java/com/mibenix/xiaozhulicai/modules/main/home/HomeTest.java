/*
 * Robolectric tests of the home tab inside MainActivity against the local backend: the banner,
 * product rows, platform totals, the new-user step bar, the refresh and the links. Each test opens
 * the home through openHome. That stores the activity in a field, which the other helpers read,
 * and waits until the home list has three items. Whether a member is logged in, and which one,
 * decides what the step bar offers. Tests that call no loginAs expect the guest bar with its
 * sign-up link. clickOpens clicks a view, idles the main looper and answers the class name of the
 * screen started.
 */
package com.mibenix.xiaozhulicai.modules.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.DataActivity;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.binding.deetail.DetailActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The home tab (banner, products, platform totals, new-user step bar, refresh, links).
 */
public class HomeTest extends AppTest {

    /**
     * Set by openHome. rows, text and clickOpens all read it, so openHome must run before them.
     */
    private MainActivity main;

    private MainActivity openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows().getAdapter().getItemCount() == 3);
        return main;
    }

    private RecyclerView rows() {
        return main.findViewById(R.id.rv_home);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Clicks and answers the class name of the screen it opened. */
    private String clickOpens(int id) {
        // Throws NullPointerException if the click started no activity, which fails the test at
        // that point.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsBannerProductsAndTotalsAndARowOpensItsDetail() {
        openHome();
        // The banner's first child is its ViewPager, which has two pages. Tapping page 0 starts a
        // screen whose "url" ends in /static/ad.html.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_toolbar)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/static/ad.html"));
        // The banner turns after HOME_BANNER_INTERVAL; a layout (an image arriving) starts that time again.
        waitFor(() -> {
            // Each poll advances the clock by a sixth of the interval. A layout that restarts the
            // timer therefore only delays the turn, and the banner still reaches page 1 within the
            // wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.HOME_BANNER_INTERVAL / 6));
            return pager.getCurrentItem() == 1;
        });
        View first = rows().getChildAt(0);
        assertEquals("新手专享201期", ((TextView) first.findViewById(R.id.tv_bd_name)).getText().toString());
        assertEquals("8.0%+1.0%", ((TextView) first.findViewById(R.id.tv_bd_rate)).getText().toString());
        // Removing the digits must leave only 天, so the safe-running figure is a whole number of
        // days.
        assertEquals("天", text(R.id.tv_safe).replaceAll("[0-9]", ""));
        assertTrue(text(R.id.tv_data), text(R.id.tv_data).matches("[0-9]+万元"));

        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row is the product with id 101, and tapping it opens DetailActivity with that
        // id.
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void collapsingTheBarShowsTheTitle() {
        openHome();
        ((AppBarLayout) main.findViewById(R.id.app_bar)).setExpanded(false, false);
        waitFor(() -> main.findViewById(R.id.tv_toolbar_title).getVisibility() == View.VISIBLE);
    }

    @Test
    public void guestRegistersFromTheStepBarAndOpensTheSafetyAndDataPages() {
        openHome();
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_new).getVisibility());
        assertEquals(UserActivity.class.getName(), clickOpens(R.id.tv_to_sign_up));
        assertEquals(WebActivity.class.getName(), clickOpens(R.id.liner1));
        assertEquals(DataActivity.class.getName(), clickOpens(R.id.show_data));

        // The data screen is built by hand because clickOpens only records the intent. Its figures
        // load afterwards, so the test waits for the day count.
        DataActivity data = Robolectric.buildActivity(DataActivity.class).setup().get();
        waitFor(() -> ((TextView) data.findViewById(R.id.tv_data_day)).length() > 0);
        assertTrue(((TextView) data.findViewById(R.id.tv_data_money)).getText().toString().endsWith("亿元"));
    }

    @Test
    public void newMemberIsSentToOpenAnAccount() {
        loginAs(NEW_USER);
        openHome();
        assertEquals(OpenAccountActivity.class.getName(), clickOpens(R.id.to_open_account));
    }

    @Test
    public void stepBarIsGoneAfterTheFirstInvestmentAndARefresh() throws Exception {
        UserPost user = loginAs(FUNDED_USER);
        // The session as it was saved before the member's first investment.
        user.getData().setNewFlag(true);
        UserSession.saveUser(user);
        openHome();
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_new).getVisibility());

        // The investment goes straight through the API and blocks on the reply, so it exists
        // before the refresh.
        ApiClient.getInstance().createService(ApiService.class).placeInvestmentWithMoney(FUNDED_USER, user.getToken(),
                "100", "102", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout has no public call that fires its listener. Reflection reads the
        // private mListener field so that onRefresh can be invoked as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh reloads the member from the backend. It hides the step bar and also saves
        // the session with the new-member flag cleared.
        waitFor(() -> main.findViewById(R.id.home_new).getVisibility() == View.GONE);
        assertFalse(UserSession.loadUser().getData().isNewFlag());
    }
}
