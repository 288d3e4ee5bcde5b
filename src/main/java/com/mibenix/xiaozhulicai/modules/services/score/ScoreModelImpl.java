package com.mibenix.xiaozhulicai.modules.services.score;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.bean.Common;

import rx.Observable;

public class ScoreModelImpl implements ScoreContract.ScoreModel {
  @Override
  public Observable<Common> postScore(String userPhone, String token, String id, String score, String cont) {
    // Sends the score through ApiClient's createEvaluate, passing the arguments in the same
    // order.
    return ApiClient.getInstance().createEvaluate(userPhone, token, id, score, cont);
  }
}
