/*
 * Lists the user's invited friends with totals above the list. initViews binds the views, wires
 * the adapter to memberList and issues the first members request; on success the presenter calls
 * showSummary and then showMembers. Pulling to refresh repeats the request with freshly built
 * parameters, and tapping a row opens FriendDetailActivity for that member's uid.
 */
package com.mibenix.xiaozhulicai.modules.invi.friends;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.Members;
import com.mibenix.xiaozhulicai.modules.invi.detail.FriendDetailActivity;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 好友列表
 */
public class FriendsActivity extends BaseMvpActivity<FriendsPresenter, FriendsRepository> implements FriendsContract.FriendsView {
    private XZToolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MemberAdapter adapter;
    /**
     * Same list instance the adapter displays, so click positions index into it directly and
     * showMembers must change it in place.
     */
    private List<Members.MemberSList> memberList;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tvMoney, tvMembers, tvAwards, tvOverdue;


    @Override
    public void initViews() {
        toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        tvAwards = (TextView) findViewById(R.id.tv_awards);
        tvMembers = (TextView) findViewById(R.id.tv_members);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvOverdue = (TextView) findViewById(R.id.tv_yuqi);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        setRefreshColors(swipeRefresh);

        StatusBarHelper.getInstance().setStatusBarColor(this, 0);
        toolbar.Translucent().setBackListener(this);
        memberList = new ArrayList<>();
        // The false argument keeps load-more off; all members come from one request.
        adapter = new MemberAdapter(this, R.layout.item_friends, memberList, false);
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.showEmptyImage(R.drawable.empty_friends);

        presenter.requestMembers(new RequestParams().buildUserParams(getUserPost()));

        // Each refresh builds new parameters from getUserPost; the indicator is hidden as soon as
        // the request is issued, not when its response arrives.
        swipeRefresh.setOnRefreshListener(() -> {
            presenter.requestMembers(new RequestParams().buildUserParams(getUserPost()));
            swipeRefresh.setRefreshing(false);
        });

        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(this, FriendDetailActivity.class);
            // This extra is what FriendDetailActivity reads in its own initViews.
            intent.putExtra("uid", memberList.get(position).uid);
            startActivity(intent);
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_friends;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }


    @Override
    public void showSummary(Members member) {
        tvMoney.setText(member.moneys);
        tvAwards.setText(member.awards);
        tvMembers.setText(member.members);
        // The tv_yuqi view, held as tvOverdue, shows the reward field.
        tvOverdue.setText(member.reward);
    }

    @Override
    public void showMembers(List<Members.MemberSList> list) {
        // Clearing before adding means an empty result removes the rows from the previous load.
        memberList.clear();
        memberList.addAll(list);
        adapter.notifyDataSetChanged();
    }

}
