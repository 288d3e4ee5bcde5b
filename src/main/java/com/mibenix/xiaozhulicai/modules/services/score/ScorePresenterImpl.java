/*
 * Turns a star mark into grade text, a preset comment and button state, restores a stored rating,
 * and validates and sends a new one. loadScore sets the stars, reuses onStarChanged, then either
 * shows the saved comment without a submit button or shows the button. submitScore checks login,
 * score and comment length before calling the model, and reports the outcome through view
 * callbacks.
 */
package com.mibenix.xiaozhulicai.modules.services.score;

import android.text.TextUtils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.ServicesData;

import java.util.List;

import rx.Subscriber;

public class ScorePresenterImpl extends ScoreContract.ScorePresenter {


  @Override
  void submitScore(String userPhone, String token, ServicesData.DataBean serviceData) {
    if (TextUtils.isEmpty(userPhone)) {
      view.showToast(R.string.tip_user_not_login);
    } else if (TextUtils.isEmpty(token)) {
      view.showToast(R.string.tip_user_not_login);
    } else if ((Float.valueOf(TextUtils.isEmpty(serviceData.getScore()) ? "0" : serviceData.getScore()) == 0f)) {
      view.showToast("请点击星星评分");
    } else if (serviceData.getCont().length() > 200) {
      view.showToast("评论内容不得超过200字");
    } else {
      view.showLoading();
      // Loading ends on completion or error; whether the rating was accepted is decided by
      // verifyState on the server reply in handleResult.
      subscriptions.add(model.postScore(userPhone, token, serviceData.getId(), serviceData.getScore(), serviceData.getCont()).subscribe(new Subscriber<Common>() {
        @Override
        public void onCompleted() {
          view.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
          view.hideLoading();
          // After an error the subscription set is cleared and stays usable for another submit.
          if (subscriptions != null) {
            subscriptions.clear();
          }
        }

        @Override
        public void onNext(Common data) {
          handleResult(data);
        }

        void handleResult(Common data) {
          if (data.verifyState()) {
            view.onSubmitSuccess();
            view.showToast("感谢您对客服提出的宝贵意见!亲，每月每位客服只能评价有一次哦");
          } else {
            view.showToast(data.getMsg());
          }
        }
      }));
    }
  }

  @Override
  void onContentChanged(String content) {


  }

  @Override
  void onStarChanged(float starMark, List<String> presetComments) {

    if (starMark == 0) {
      view.disableSubmit();
    } else {
      view.enableSubmit();
    }
    // The mark is truncated, so 3.5 shows the grade and preset for 3; any mark outside 1 to 5,
    // including 0, falls to the default prompt.
    switch ((int) starMark) {
      case 1:
        view.showGradeAndComment("非常不满意", presetComments.get(0));
        break;
      case 2:
        view.showGradeAndComment("不满意", presetComments.get(1));
        break;
      case 3:
        view.showGradeAndComment("一般", presetComments.get(2));
        break;
      case 4:
        view.showGradeAndComment("满意", presetComments.get(3));
        break;
      case 5:
        view.showGradeAndComment("非常满意", presetComments.get(4));
        break;
      default:
        view.showGradeAndComment("点击星星评分", "点击星星评分");
        break;
    }

  }

  @Override
  void loadScore(ServicesData.DataBean serviceData, List<String> presetComments) {
    // An empty stored score means 0 stars, which leaves the submit button disabled for a new
    // rating.
    String scoreValues = TextUtils.isEmpty(serviceData.getScore()) ? "0" : serviceData.getScore();
    float scoreValue = Float.valueOf(scoreValues);
    //设置星组件的Score值,再调用onStarChanged
    view.showStarMark(scoreValue);

    onStarChanged(scoreValue, presetComments);

    //在有评论的情况下, 隐藏掉评分的提交按钮
    if (!TextUtils.isEmpty(serviceData.getCreate_time())) {
      view.showComment(serviceData.getCont());
      view.hideSubmit();
    } else {
      view.showSubmit();
      if (scoreValue == 0) {
        view.disableSubmit();
      }
    }
  }


}
