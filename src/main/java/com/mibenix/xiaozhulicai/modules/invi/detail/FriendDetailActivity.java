/*
 * Shows one friend's investment rows: the uid passed in the launching intent is sent with the user
 * parameters to the presenter, and the returned Detail fills a list and the toolbar title. The
 * items list is shared with the adapter, so showDetail changes it in place and then notifies the
 * adapter.
 */
package com.mibenix.xiaozhulicai.modules.invi.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 好友投资详细
 */
public class FriendDetailActivity extends BaseMvpActivity<DetailPresenter, DetailRepository> implements DetailContract.DetailView {
    private XZToolbar toolbar;
    private RecyclerView recyclerView;
    private List<Detail.ListBean> items;
    private LinearLayoutManager layoutManager;
    private InvitationAdapter adapter;
    private String friendUid;

    @Override
    public void initViews() {
        // Set under the key "uid" by FriendsActivity when a member row is tapped.
        friendUid = getIntent().getStringExtra("uid");

        StatusBarHelper.getInstance().setStatusBarColor(this, 0);
        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        // The false argument turns load-more off; the request carries no page parameter.
        adapter = new InvitationAdapter(this, R.layout.item_invitation, items, false);

        toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_invitation);

        toolbar.Translucent().setBackListener(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        presenter.requestDetail(new RequestParams().put("uid", friendUid).buildUserParams(getUserPost()));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_detail;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    @Override
    public void showDetail(Detail detail) {
        // An empty list leaves the current rows in place, while the title is set from the name in
        // both cases.
        if (detail.list.size() > 0) {
            items.clear();
            items.addAll(detail.list);
            adapter.notifyDataSetChanged();
        }
        toolbar.setCenterVisible(true, detail.name);
    }
}
