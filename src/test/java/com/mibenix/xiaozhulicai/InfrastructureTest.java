package com.mibenix.xiaozhulicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.bean.InvestItem;
import com.mibenix.xiaozhulicai.bean.Invite;
import com.mibenix.xiaozhulicai.bean.PushBean;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.user.message.list.MessageAdapter;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.utils.InputValidator;
import com.mibenix.xiaozhulicai.view.widget.SettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The rules the screens rest on: request parameters, the saved session, the countdown, input checks,
 * the list adapter's rows, the setting row, the beans' parsing and serialization.
 */
@RunWith(RobolectricTestRunner.class)
public class InfrastructureTest {

    /**
     * Built from JSON rather than setters. gesture 1 and the nested userName u let the session
     * test check that nested fields survive a save and load.
     */
    private static UserPost user(String phone, String token) {
        return new Gson().fromJson("{\"phone\":\"" + phone + "\",\"token\":\"" + token + "\",\"gesture\":1,\"data\":{\"userName\":\"u\"}}", UserPost.class);
    }

    @Test
    public void userParamsCarryPhoneTokenAndCommonParams() {
        // uid is put with a null value to check it is left out of the map, and page is put as an
        // int to check it comes back as the string 2.
        Map<String, String> params = new RequestParams().put("page", 2).put("uid", (String) null)
                .buildUserParams(user("13800138000", "t1"));
        assertEquals("13800138000", params.get("phone"));
        assertEquals("t1", params.get("token"));
        assertEquals("2", params.get("page"));
        assertEquals(RequestParams.KEY, params.get("key"));
        assertEquals(RequestParams.SYSTEM, params.get("system"));
        assertFalse(params.containsKey("uid"));
        // Common params alone are exactly the two entries key and system.
        assertEquals(2, new RequestParams().addCommonParams().size());
    }

    @Test
    public void sessionIsSavedLoadedAndCleared() {
        // Nothing is expected to be saved at the start of the test.
        assertNull(UserSession.loadUser());
        UserSession.saveUser(user("13800138000", "t1"));
        UserPost loaded = UserSession.loadUser();
        assertEquals("t1", loaded.getToken());
        assertEquals(1, loaded.getGesture());
        assertEquals("u", loaded.getData().getUserName());
        UserSession.clearSession();
        assertNull(UserSession.loadUser());
    }

    @Test
    public void countdownEmitsDownToZeroOncePerSecond() {
        List<Integer> seen = new ArrayList<>();
        // countdown(3) is expected to emit 3, 2, 1, 0 on the main thread.
        CountdownUtils.countdown(3).subscribe(seen::add);
        for (int i = 0; i < 5; i++) {
            // Round i checks at i*1000+999 ms that the count is exactly min(i+1, 4). So the first
            // value comes within the first 999 ms, each next value in the following second, and
            // nothing follows 0: round 4, at 4999 ms, still sees four.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
            assertEquals(Math.min(i + 1, 4), seen.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertEquals(Arrays.asList(3, 2, 1, 0), seen);
    }

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(InputValidator.isValidPhone("13800138000"));
        // A phone is rejected when it starts with 2 or has 10 digits. A password is rejected at 7
        // characters or with a space.
        assertFalse(InputValidator.isValidPhone("23800138000"));
        assertFalse(InputValidator.isValidPhone("1380013800"));
        assertTrue(InputValidator.isValidPassword("abc12345"));
        assertFalse(InputValidator.isValidPassword("abc1234"));
        assertFalse(InputValidator.isValidPassword("abc 12345"));
        assertTrue(InputValidator.isEmpty(""));
    }

    @Test
    public void listAdapterPlacesHeaderEmptyRowAndItemsAndSettingRowShowsSubtitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<PushBean> messages = new ArrayList<>();
        for (String title : new String[]{"t1", "t2"}) {
            messages.add(new Gson().fromJson("{\"title\":\"" + title + "\"}", PushBean.class));
        }
        MessageAdapter adapter = new MessageAdapter(activity, R.layout.item_message, messages);
        // A one-element array lets the anonymous observer add to a count, since captured locals
        // must be effectively final.
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        View empty = new View(activity), header = new TextView(activity);
        adapter.setEmptyView(empty);
        // Setting an empty view while items exist inserts no rows.
        assertEquals(0, inserted[0]);
        adapter.setHeaderView(header);
        // Header plus two messages gives 3, and position 2 must bind the last message, t2.
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder last = adapter.onCreateViewHolder(list, adapter.getItemViewType(2));
        adapter.onBindViewHolder(last, 2);
        assertEquals("t2", ((TextView) last.itemView.findViewById(R.id.tv_message_title)).getText().toString());
        messages.clear();
        // The adapter reads the cleared list, so the count becomes header plus empty row: 2, with
        // the header at 0 and the empty view at 1.
        assertEquals(2, adapter.getItemCount());
        // assertSame checks that the holders wrap the exact views passed in.
        assertSame(header, adapter.onCreateViewHolder(list, adapter.getItemViewType(0)).itemView);
        assertSame(empty, adapter.onCreateViewHolder(list, adapter.getItemViewType(1)).itemView);

        // setSubTitle returns the row, so it chains from the constructor. Giving a subtitle must
        // make its text view visible.
        SettingView row = new SettingView(activity).setSubTitle("V1.0");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_sub_setting_desc).getVisibility());
    }

    @Test
    public void beansParseAndSerialize() throws Exception {
        // The keys action and data are read through getActionX and getDataX. The native key is
        // present but not asserted.
        Action action = new Gson().fromJson("{\"action\":2,\"native\":\"FinanceList\",\"data\":[1]}", Action.class);
        assertEquals(2, action.getActionX());
        assertEquals(1, action.getDataX().size());
        // Writing to a discarded byte stream checks only that Java serialization doesn't throw for
        // the parsed beans and their nested objects; nothing is read back.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(new Gson().fromJson("{\"state\":200,\"data\":{\"biding\":{},\"completed\":{},\"incoming\":{}}}", InvestItem.class));
        out.writeObject(new Gson().fromJson("{\"state\":200,\"data\":{\"code\":\"XZ8000\"}}", Invite.class));
    }
}
