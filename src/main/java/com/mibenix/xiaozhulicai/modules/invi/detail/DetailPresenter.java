/*
 * Subscribes to the model's detail stream and routes each emitted response to the view. A state of
 * 200 passes the data to showDetail, any other state shows the response message as a toast, and a
 * stream error shows a generic error string. The resulting subscription is added to the
 * presenter's subscriptions collection.
 */
package com.mibenix.xiaozhulicai.modules.invi.detail;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;

import java.util.Map;

import rx.Subscriber;

/**
 * Controller implementation.
 */

public class DetailPresenter extends DetailContract.DetailPresenterBase {


    @Override
    void requestDetail(Map<String, String> params) {
        subscriptions.add(model.fetchDetail(params)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(R.string.error_common);
                    }

                    @Override
                    public void onNext(Object response) {
                        // Emissions arrive as Object because the Subscriber is raw, so each one is
                        // cast back to the wrapped Detail response here.
                        handleResponse((BaseApiResponse<Detail>) response);
                    }

                    public void handleResponse(BaseApiResponse<Detail> response) {
                        // Any state other than 200 shows the server's message.
                        if (response.state == 200) {
                            view.showDetail(response.data);
                        } else {
                            view.showToast(response.msg);
                        }
                    }
                }));
    }

}
