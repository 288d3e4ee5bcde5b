/*
 * Groups the view, model and presenter contracts of the rating screen. The presenter takes star
 * changes, loads and submits from the activity, calls postScore with phone, token, record id,
 * score and comment, and answers through the ScoreView callbacks for grade, comment, star mark and
 * submit button state.
 */
package com.mibenix.xiaozhulicai.modules.services.score;

import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.ServicesData;

import java.util.List;

import rx.Observable;

public class ScoreContract {

  public interface ScoreView extends BaseView {


    void showGradeAndComment(String consultantGrade, String comment);

    void disableSubmit();

    void enableSubmit();

    void onSubmitSuccess();

    void showComment(String serviceComment);

    void hideSubmit();

    void showSubmit();

    void showStarMark(float mStarMark);
  }

  // Model应该包含网络请求用的接口
  public interface ScoreModel extends BaseMarker {
    Observable<Common> postScore(String userPhone, String token, String id, String score, String cont);
  }

  // Presenter作为Model和View的中转器。
  public static abstract class ScorePresenter extends BasePresenter<ScoreModel, ScoreView> {

    abstract void onStarChanged(float starMark, List<String> presetComments);

    abstract void loadScore(ServicesData.DataBean serviceData, List<String> presetComments);



    abstract void onContentChanged(String content);

    abstract void submitScore(String userPhone, String token, ServicesData.DataBean serviceData);
  }

}
