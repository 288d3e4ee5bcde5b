/*
 * Provides the screen where a user rates one customer-service agent with a five-star bar and a
 * text comment. initViews reads the agent record from the intent extras, loads the avatar, and
 * wires the star bar, the submit click and the text field, then asks the presenter to load any
 * stored rating. The presenter answers through the view methods here, which set the grade text,
 * the preset comment, the star mark and the submit button state. A successful submit stamps a
 * create time on the record and hands it back as the activity result.
 */
package com.mibenix.xiaozhulicai.modules.services.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.ServicesData;
import com.mibenix.xiaozhulicai.utils.CircleCropTransformation;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.StarBar;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ScoreActivity extends BaseMvpActivity<ScorePresenterImpl, ScoreModelImpl> implements TextWatcher, ScoreContract.ScoreView {


  @BindView(R.id.xz_toolbar)
  XZToolbar mXzToolbar;
  @BindView(R.id.iv_avatar)
  ImageView mIvAvatar;
  @BindView(R.id.starBar)
  StarBar mStarBar;
  @BindView(R.id.edit_content)
  TextInputEditText mEditContent;
  @BindView(R.id.view_shader)
  View mViewShader;
  @BindView(R.id.tv_submit)
  TextView mTvSubmit;
  @BindView(R.id.tv_motto)
  TextView mTvMotto;
  @BindView(R.id.tv_nick)
  TextView mTvNick;
  @BindView(R.id.tv_number)
  TextView mTvNumber;
  @BindView(R.id.tv_grade)
  TextView mTvGrade;
  private Bundle extras;
  private ServicesData.DataBean serviceData;
  /**
   * Holds five preset comments ordered from one star to five; both the presenter and
   * afterTextChanged index it by star count minus one.
   */
  private List<String> presetComments;
  /**
   * True while the field holds a preset placed by showGradeAndComment; the next touch on the field
   * empties it once, and any text change resets the flag.
   */
  private boolean clearOnTouch = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public void initViews() {
    StatusBarHelper.getInstance().setStatusBarColor(this, 0);

    presetComments = new ArrayList<>();
    presetComments.add("该客服稍微缺乏耐心，且问题反馈不是特别专业，面对客户的问题，解释略显模糊，给不出一个令人较为满意的答复，在服务态度和专业性上有很大的提升空间。");
    presetComments.add("该客服虽然专业性强，但服务态度较差，不够耐心，针对客户的问题未能及时给予反馈。希望该客服能够积极提升服务质量，更加热忱地为客户答疑解惑。");
    presetComments.add("该客服待人热情、做事严谨，具备良好的沟通与表达能力。但是专业知识稍为生疏，希望可以继续努力，加强业务熟悉度。");
    presetComments.add("该客服重视客户的理财需求和投诉问题，能并且对客户提出的问题进行及时答复，能针对不具备金融知识的理财小白十分有耐心。");
    presetComments.add("该客服稳重、开朗、热情、专业性强，对工作岗位有充分的了解。深谙平台专业知识，并能够耐心地为客户积极主动地解决各种出借问题。");


    mXzToolbar.Translucent()
      .setLeftVisible(true)
      .setCenterVisible(true, "客服评分")
      .setBackListener(this);

    // The record under "data" and the optional avatar URL under "resId" both come from the
    // launching intent, and this same Bundle is reused for the result in onSubmitSuccess.
    extras = getIntent().getExtras();
    serviceData = (ServicesData.DataBean) extras.getSerializable("data");
    if (serviceData != null) {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.isEmpty(extras.getString("resId"))){
        // The enter transition waits for the avatar bitmap and is resumed in onResourceReady,
        // right after the transition name is set, or in onLoadFailed.
        postponeEnterTransition();
      }

      if (!TextUtils.isEmpty(extras.getString("resId"))) {
        Glide.with(ScoreActivity.this).load(extras.getString("resId"))
          .asBitmap()
          .transform(new CircleCropTransformation(ScoreActivity.this))
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
              mIvAvatar.setImageBitmap(resource);
              ViewCompat.setTransitionName(mIvAvatar, "image");
              supportStartPostponedEnterTransition();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
              supportStartPostponedEnterTransition();
            }
          });
      }


      mTvMotto.setText(serviceData.getMotto());
      mTvNick.setText(serviceData.getName());
      mTvNumber.setText("工号：" + serviceData.getJob_number());
      // A create time marks a record that is already rated, so the star bar is made read-only for
      // it.
      if (TextUtils.isEmpty(serviceData.getCreate_time())) {
        mStarBar.setCanTouch(true);
      } else {
        mStarBar.setCanTouch(false);
      }

      // Each star change makes the presenter refresh the grade, preset comment and button state;
      // at zero stars the field is also emptied and shows the default prompt as its hint.
      mStarBar.setOnStarChangeListener(starMark -> {
        presenter.onStarChanged(starMark, presetComments);

        if (starMark == 0f) {
          mEditContent.setText("");
          mEditContent.setHint(defaultHint);
        }
      });

      RxView.clicks(mTvSubmit).subscribe(new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
          serviceData.setScore(String.valueOf(mStarBar.getStarMark()));
          serviceData.setCont(mEditContent.getText().toString());
          // When the field is empty, a hint that is neither empty nor the default prompt is sent
          // as the comment instead.
          if (TextUtils.isEmpty(mEditContent.getText().toString())) {
            if (!mEditContent.getHint().equals(defaultHint) && !TextUtils.isEmpty(mEditContent.getHint())) {
              serviceData.setCont(mEditContent.getHint().toString());
            }
          }
          // A comment equal to a preset is sent as empty, so an unedited preset is never submitted
          // as text.
          if (presetComments.contains(serviceData.getCont())) {
            serviceData.setCont("");
          }
          presenter.submitScore(getUserPost().getPhone(), getUserPost().getToken(), serviceData);
        }
      });
      mEditContent.addTextChangedListener(this);
      // While the text can scroll, the parent may not intercept the gesture until the finger
      // lifts; a preset comment is then cleared on the first touch, and returning false lets the
      // field handle the event as usual.
      mEditContent.setOnTouchListener((view, event) -> {
        if (view.getId() == R.id.edit_content) {
          if (isTextScrollable(mEditContent)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
              view.getParent().requestDisallowInterceptTouchEvent(false);
            }
          }
        }

        if (clearOnTouch) {
          mEditContent.setText("");
          clearOnTouch = false;
        }
        return false;
      });
      presenter.loadScore(serviceData, presetComments);
    }
  }

  @Override
  public void showLoading() {
    // The message is set only when the dialog already exists; the base showLoading runs in both
    // cases.
    if (loadingDialog != null)
      this.loadingDialog.setMessage("正在提交评论");
    super.showLoading();
  }

  /**
   * Returns false when the text fits, and true once scrolled or when the text is more than one
   * pixel taller than the visible area. Example: layout height 300, view height 220 with 10 top
   * and 10 bottom padding gives extent 200 and difference 100, so scrollY 0 passes 0 < 99 and
   * returns true; layout height 150 gives -50, so scrollY 0 returns false.
   */
  private boolean isTextScrollable(EditText editText) {
    int scrollY = editText.getScrollY();
    int scrollRange = editText.getLayout().getHeight();
    int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
    int scrollDifference = scrollRange - scrollExtent;
    if (scrollDifference == 0) {
      return false;
    }
    return (scrollY > 0) || (scrollY < scrollDifference - 1);
  }


  /**
   * On ACTION_DOWN only the back key acts, calling onBackPressed, and false is returned; events
   * with any other action go to the superclass, whose result is returned.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = false;
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        onBackPressed();
      }
    } else {
      consumed = super.onKeyDown(keyCode, event);
    }
    return consumed;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_score;
  }

  @Override
  public boolean isImmersive() {
    return false;
  }


  /**
   * Outside the zero-star case, the field gets the preset when it is empty, holds the default
   * prompt, or holds another preset; text the user typed stays. Each setText fires
   * afterTextChanged, which resets clearOnTouch, so the flag is set after it.
   */
  @Override
  public void showGradeAndComment(String consultantGrade, String consultantComment) {
    mTvGrade.setText(consultantGrade);
    if (consultantComment.equals(defaultHint)) {
      mEditContent.setHint(consultantComment);
    } else {
      if (presetComments.contains(mEditContent.getText().toString())) {
        mEditContent.setText(consultantComment);
        mEditContent.setHint(consultantComment);
        clearOnTouch = true;
      }
      if (TextUtils.isEmpty(mEditContent.getText().toString().trim()) || mEditContent.getText().toString().equals(defaultHint)) {
        mEditContent.setText(consultantComment);
        mEditContent.setHint(consultantComment);
        clearOnTouch = true;
      }
    }
  }

  /**
   * Both states keep the button visible; only the background and the shader differ, so a submit
   * with no stars is rejected by the presenter's zero-score check.
   */
  @Override
  public void disableSubmit() {
    mViewShader.setVisibility(View.GONE);
    mTvSubmit.setVisibility(View.VISIBLE);
    mTvSubmit.setBackgroundResource(R.drawable.ic_button_disabled);
  }

  @Override
  public void enableSubmit() {
    mViewShader.setVisibility(View.VISIBLE);
    mTvSubmit.setVisibility(View.VISIBLE);
    mTvSubmit.setBackgroundResource(R.drawable.ic_background_button);
  }

  /**
   * The create time is the current time in milliseconds; an empty comment is replaced with a fixed
   * default text, and the extras return with RESULT_OK.
   */
  @Override
  public void onSubmitSuccess() {
    Intent intent = new Intent();
    serviceData.setCreate_time(String.valueOf(System.currentTimeMillis()));
    extras.putSerializable("data", serviceData);
    if (TextUtils.isEmpty(serviceData.getCont())) {
      serviceData.setCont("默认评价");
    }
    intent.putExtras(extras);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void showComment(String serviceComment) {
    mEditContent.setText(serviceComment);
    mEditContent.setEnabled(false);
  }

  @Override
  public void hideSubmit() {
    mViewShader.setVisibility(View.GONE);
    mTvSubmit.setVisibility(View.GONE);
  }

  @Override
  public void showSubmit() {
    mTvSubmit.setVisibility(View.VISIBLE);
    mViewShader.setVisibility(View.GONE);
  }

  @Override
  public void showStarMark(float starMark) {
    mStarBar.setStarMark(starMark);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }


  private String defaultHint = "点击星星评分";

  /**
   * A nonzero star mark resets the hint to its preset, for example mark 3 takes index 2.
   */
  @Override
  public void afterTextChanged(Editable s) {
    presenter.onContentChanged(s.toString());
    clearOnTouch = false;
    if (TextUtils.isEmpty(s) && clearOnTouch && !s.toString().equals(defaultHint)) {
      mEditContent.setText(mEditContent.getHint());
    }

    if (mStarBar.getStarMark() != 0) {
      //当StarBar的星等级不是0的时候. Hint就会显示服务评论
      mEditContent.setHint(presetComments.get((int) mStarBar.getStarMark() - 1));
    }

  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    //此处为得到焦点的view不为空时，点**击任意view**隐藏键盘。
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // The keyboard is hidden only when a view has focus and isShouldHideInput accepts the touch;
      // an empty field still flagged as holding a preset gets its hint back as text first.
      View v = getCurrentFocus();
      if (isShouldHideInput(v, event)) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null) {
          //如果用户什么也不输入，点击任意位置收起软键盘时View需要显示回有Hint文字的状态
          if (TextUtils.isEmpty(mEditContent.getText().toString().trim()) && clearOnTouch) {
            mEditContent.setText(mEditContent.getHint());
          }
          imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    }
    return super.dispatchTouchEvent(event);
  }
}
