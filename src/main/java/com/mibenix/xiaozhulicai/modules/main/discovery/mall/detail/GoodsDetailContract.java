/*
 * Groups the model, view and presenter types of the goods detail screen, so each part depends only
 * on these interfaces.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail;

import android.content.Intent;

import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.Address;
import com.mibenix.xiaozhulicai.bean.Introduce;
import com.mibenix.xiaozhulicai.bean.MallDetail;
import com.mibenix.xiaozhulicai.bean.UserPost;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class GoodsDetailContract {

    public interface GoodsDetailModel extends BaseMarker {
        /**
         * Both requests take flat string maps and return Rx observables. The exchange reply
         * carries no typed payload.
         */
        Observable<BaseApiResponse<MallDetail>> requestDetail(Map<String, String> params);

        Observable<BaseApiResponse> requestExchange(Map<String, String> params);
    }

    public interface GoodsDetailView extends BaseView {
        void showIntroduces(List<Introduce> rules);

        void showBanner(List<String> images);

        void showExchangeSuccess(String msg);

        void showExchangeFailure(String msg);

        void showDetail(MallDetail detail);

        void showAddress(Address address);

        void showNumber(String number);

        void goToLogin();

        void enableSubmit();

        void disableSubmit();
    }

    /**
     * Its methods are package-private, so only code in this package can call them. For
     * changeCount, the activity passes 1 for its plus button and 2 for its minus button.
     */
    public static abstract class GoodsDetailPresenter extends BasePresenter<GoodsDetailModel, GoodsDetailView> {
        abstract void fetchDetail(Map<String, String> userParams);

        abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

        abstract void exchange(MallDetail mDetail, UserPost user, int mNumber, Address mAddress);

        abstract void changeCount(int remain, int mode, int count);
    }
}
