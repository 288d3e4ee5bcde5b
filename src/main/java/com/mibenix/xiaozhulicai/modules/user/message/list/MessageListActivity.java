/*
 * Message-centre screen. initViews loads the stored push messages from MessageStore once, lists
 * them with MessageAdapter, and shows the empty view when there are none. Opening the screen marks
 * messages read by clearing the "push" preference and posting Event 32 with false.
 */
package com.mibenix.xiaozhulicai.modules.user.message.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.PushBean;
import com.mibenix.xiaozhulicai.model.MessageStore;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.List;

/**
 * 消息中心：收到的推送消息，最新的在前；打开即清除未读标记 "push"
 */
public class MessageListActivity extends AbsActivity {

    @Override
    public void initViews() {
        XZToolbar toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        toolbar.setLeftVisible(true).setBackListener(this);

        List<PushBean> messages = MessageStore.load();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MessageAdapter(this, R.layout.item_message, messages));
        findViewById(R.id.tv_empty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);

        // 已读：去掉“我的”页上的消息红点
        SpUtils.getInstance().putBoolean("push", false);
        // Both steps are done: the preference is what later reads see, and the event reaches
        // subscribers that are already showing.
        Event.postEvent(new Event(32, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected boolean allowGuest() {
        return true;
    }
}
