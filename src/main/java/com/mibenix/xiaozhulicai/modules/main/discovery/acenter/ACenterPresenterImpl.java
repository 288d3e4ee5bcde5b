/*
 * Loads ACenter pages through the model and hands successful lists to the view. A separate
 * countdown subscription repeatedly walks the rows on screen, setting countdown labels and
 * removing rows whose end time has passed. It edits the list given to startCountDown and notifies
 * the adapter, so that list must be the one the adapter displays. Only one countdown runs at a
 * time, and stopCountDown releases it.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.acenter;

import android.support.v7.widget.LinearLayoutManager;

import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.utils.DateUtils;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class ACenterPresenterImpl extends ACenterContract.ACenterPresenter {
    private Subscription countDownSubscription;

    @Override
    void loadList(Map<String, String> map) {
        // Only the first page shows the loading indicator. The page value must be a numeric
        // string, since Integer.valueOf throws otherwise, including when the key is absent.
        if (Integer.valueOf(map.get("page")) == 1) {
            view.showLoading();
        }
        subscriptions.add(
                model.fetchList(map).subscribe(new Subscriber<BaseApiResponse<List<ACenter>>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors hide the loader, log the message and ask the user to refresh; the
                        // list already on the view is left unchanged.
                        view.hideLoading();
                        Logger.d(e.getMessage());
                        view.showToast("请刷新重试");
                    }

                    @Override
                    public void onNext(BaseApiResponse<List<ACenter>> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseApiResponse<List<ACenter>> response) {
                        if (response.state == 200) {
                            ((ACenterContract.ACenterView) view).showList(response.data);
                        } else {
                            view.showToast(response.msg);
                        }
                    }
                })
        );
    }

    @Override
    void startCountDown(ACenterAdapter adapter, LinearLayoutManager layoutManager, List<ACenter> aCenterList) {
        // Starts only once: while countDownSubscription is non-null the call does nothing, until
        // stopCountDown or an error in a tick clears it.
        if (adapter != null && layoutManager != null && aCenterList != null && countDownSubscription == null) {
            countDownSubscription = CountdownUtils.countdown(9999999)
                    .subscribe(integer -> {
                                //控制查看的条目倒计时  其它的不走
                                if (aCenterList.size() > 0) {
                                    // 3. 获取屏幕上第一个可见的条目位置 (-1 while no row is laid out: start at 0)
                                    int firstVisibleItem = Math.max(layoutManager.findFirstVisibleItemPosition(), 0);

                                    // 4. 获取屏幕上最后一个可见的条目位置
                                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1;
                                    // lastVisibleItem is an exclusive bound. If the layout reports
                                    // a last position one past the end of the list, e.g. 5 for a
                                    // 5-row list, the bound would be 6 and is clamped to 5 so
                                    // get(i) stays in range.
                                    if (lastVisibleItem == aCenterList.size() + 1) {
                                        //全部倒计时的处理
                                        lastVisibleItem = aCenterList.size();
                                    }
                                    //当前时间
                                    long nowtime = Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));

                                    for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
                                        double one_hour_to_millis = 3600 * 1000;
                                        double one_day_to_millis = 24 * one_hour_to_millis;
                                        // nowtime is in whole seconds, taken as the first ten
                                        // digits of the millisecond clock, so end must be in
                                        // seconds and diff counts seconds.
                                        long diff = aCenterList.get(i).end - nowtime;
                                        if (aCenterList.get(i).type == 1) {
                                            // A label is set only in the last hour, 0 < diff <=
                                            // 3600. diff * 1000 turns seconds into the
                                            // milliseconds DateUtils.format takes, e.g. 125 s is
                                            // passed as 125000.
                                            if (diff <= 3600 && diff > 0) {
                                                aCenterList.get(i).countDown = DateUtils.format("mm:ss", diff * 1000);
                                            }
                                            // An expired row is removed. A diff of exactly 0
                                            // matches neither branch and waits for the next tick.
                                            if (diff < 0) {
                                                aCenterList.get(i).state = 2;
                                                aCenterList.remove(i);
                                                adapter.notifyItemRemoved(i);
                                                // After the removal the next row shifts into index
                                                // i, so i and the exclusive bound both step back by
                                                // one to visit it and keep the bound inside the
                                                // shorter list.
                                                i--;
                                                lastVisibleItem--;
                                            }
                                            if (diff <= 3600 && diff > 0) {
                                                adapter.refreshTimeLabels();
                                            }

                                        }

                                    }
                                }
                            }
                            , e -> countDownSubscription = null);
        }
    }

    @Override
    void stopCountDown() {
        // Clearing the field after unsubscribing reopens the guard in startCountDown. A stop with
        // nothing running does nothing.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
            countDownSubscription = null;
        }
    }

}
