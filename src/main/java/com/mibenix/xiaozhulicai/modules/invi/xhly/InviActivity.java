/*
 * Hub screen for invitations: initViews wires the toolbar back button and four rows, each opening
 * its own screen.
 */
package com.mibenix.xiaozhulicai.modules.invi.xhly;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.modules.invi.friends.FriendsActivity;
import com.mibenix.xiaozhulicai.modules.invi.rank.RankActivity;
import com.mibenix.xiaozhulicai.modules.invi.task.TaskActivity;
import com.mibenix.xiaozhulicai.modules.user.invitation.InvitationActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * @描述 邀请好友：我的邀请、好友列表、邀请排行、邀请任务
 */
public class InviActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_invi;
    }

    @Override
    public void initViews() {
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setBackListener(this);
        // No data is loaded here; each row only starts its activity, which supplies all its own
        // content.
        findViewById(R.id.row_invitation).setOnClickListener(v -> openActivity(InvitationActivity.class));
        findViewById(R.id.row_friends).setOnClickListener(v -> openActivity(FriendsActivity.class));
        findViewById(R.id.row_rank).setOnClickListener(v -> openActivity(RankActivity.class));
        findViewById(R.id.row_task).setOnClickListener(v -> openActivity(TaskActivity.class));
    }
}
