/*
 * Shows a ranking list and the user's own rank. initViews connects a RecyclerView to an adapter
 * over rankList and then asks the presenter to fetch. The presenter calls showRank back on the
 * main thread. The adapter holds the same list instance, so showRank fills rankList in place and
 * notifies the adapter instead of handing it new data.
 */
package com.mibenix.xiaozhulicai.modules.invi.rank;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseMvpActivity<RankPresenter, RankModelImpl> implements RankContract.RankView {
    private XZToolbar toolbar;

    private RecyclerView recyclerView;
    private TextView rankText;

    private List<RankData.ListBean> rankList;
    private RankAdapter adapter;

    private LinearLayoutManager layoutManager;

    @Override
    public void initViews() {

        StatusBarHelper.getInstance().setStatusBarColor(this, 0);
        toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        toolbar.Translucent().setBackListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        rankText = (TextView) findViewById(R.id.tv_rank);
        recyclerView.setNestedScrollingEnabled(false);
        rankList=new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        // Passing false for canLoadMore means the list is filled by one request and is never
        // paged.
        adapter = new RankAdapter(this, R.layout.item_rank,rankList,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

       // The request parameters are built from the user returned by getUserPost() and are sent as
       // soon as the views are wired.
       presenter.fetchRank(new RequestParams().buildUserParams(getUserPost()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected boolean allowGuest() {
        // Guests are refused here; getUserPost() in initViews feeds the request.
        return false;
    }

    @Override
    public void showRank(RankData data) {
        // A null or empty list leaves the rows untouched, but the rank text below is still set.
        // Entries are appended, not replaced, so a second call would add rows after the first
        // batch.
        if (data.list!=null&&data.list.size()>0)
        {
            rankList.addAll(data.list);
            adapter.notifyDataSetChanged();
        }
        // Html.fromHtml renders a fixed label followed by data.ranks in a coloured font with a
        // suffix. If ranks is null, string concatenation shows the text "null".
        rankText.setText(Html.fromHtml("<font>您上月全国排名："+"<font color=#485da7>"+data.ranks+"名</font><font>"));
    }
}
