/*
 * Binds the rating activity's view fields by id from a source view and clears them again. The
 * constructor looks up each of the ten ids with Butter Knife's required-view helpers and stores
 * the view in the matching target field. unbind nulls every field and the target, so calling it a
 * second time throws IllegalStateException.
 */
package com.mibenix.xiaozhulicai.modules.services.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.StarBar;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class ScoreActivity_ViewBinding<T  extends ScoreActivity > implements Unbinder {
  protected T target;

  @UiThread
  public ScoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the library's error message when an id is missing or has
    // another type.
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'mStarBar'", StarBar.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", TextInputEditText.class);
    // The shader field is typed as plain View, so no type is checked for it.
    target.mViewShader = Utils.findRequiredView(source, R.id.view_shader, "field 'mViewShader'");
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mTvMotto = Utils.findRequiredViewAsType(source, R.id.tv_motto, "field 'mTvMotto'", TextView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mIvAvatar = null;
    target.mStarBar = null;
    target.mEditContent = null;
    target.mViewShader = null;
    target.mTvSubmit = null;
    target.mTvMotto = null;
    target.mTvNick = null;
    target.mTvNumber = null;
    target.mTvGrade = null;
    this.target = null;
  }
}
