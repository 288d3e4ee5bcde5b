/*
 * Custom app bar that inflates a fixed layout into itself and binds its child views by id through
 * ButterKnife. It exposes setters that show, hide, label and wire those children. init runs from
 * both constructors: it reads the showBack, showCenterTitle and centerTitle XML attributes and
 * applies them to the back icon and the center title. Most setters return this so calls can be
 * chained, and they rely on the fields bound in init.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.utils.GestureUtils;

public class XZToolbar extends FrameLayout {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_content)
    ConstraintLayout mRelativeLayout;
    @BindView(R.id.tv_menu_title)
    TextView mTvMenuTitle;
    @BindView(R.id.tv_menu_sub_title)
    TextView mTvMenuSubTitle;
    @BindView(R.id.iv_menu_back)
    ImageView mBack;
    @BindView(R.id.tv_menu_right)
    TextView mRight;
    @BindView(R.id.iv_menu_right)
    ImageView mIvMenuRight;
    @BindView(R.id.tv_menu_center)
    TextView mCenter;
    @BindView(R.id.view_message_tip)
    View mTvMessageTip;

    @BindView(R.id.iv_menu_back_layout)
    FrameLayout mBackLayout;

    @BindView(R.id.iv_menu_right_layout)
    FrameLayout mRightLayout;
    /**
     * These are filled from XML in init and only seed the first visibility; later setters do not
     * read them.
     */
    private boolean showBack = false;
    private int bgColor = R.color.colorPrimary;
    private boolean showTitle = false;
    private String title = "";

    public XZToolbar(Context context) {
        super(context);
        init(context, null);
    }

    public XZToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextView getRightTextView() {
        return mRight;
    }

    private void init(Context context, AttributeSet attrs) {

        // Attaching to this makes the returned view the toolbar itself, so ButterKnife binds the
        // fields against the toolbar's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_appbar, this, true);
        ButterKnife.bind(this, view);

        // With the one-argument constructor attrs is null and every attribute falls back to its
        // default. A missing centerTitle yields null, which setCenterVisible treats as empty,
        // leaving the text unchanged.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XZToolbar);
        showBack = ta.getBoolean(R.styleable.XZToolbar_showBack, false);
        showTitle = ta.getBoolean(R.styleable.XZToolbar_showCenterTitle, false);
        title = ta.getString(R.styleable.XZToolbar_centerTitle);
        ta.recycle();

        setLeftVisible(showBack);
        setCenterVisible(showTitle, title);
    }

    public XZToolbar setTranslucentDecor() {
        return this;
    }

    /**
     * Pushes the toolbar below the status bar on Android 4.4+ by adding the status bar height to
     * its top margin. The addition is cumulative, so each call lowers the toolbar again.
     */
    public XZToolbar Translucent() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        //Android版本在4.4以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.topMargin = layoutParams.topMargin + StatusBarHelper.getStatusBarHeight(getContext());
            mToolbar.setLayoutParams(layoutParams);
        }
        return this;
    }

    public XZToolbar setMessageTip(boolean isShow) {
        mTvMessageTip.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    /**
     * Empty or null text keeps the view's current text, so this call can toggle visibility alone.
     */
    public XZToolbar setCenterVisible(boolean isShow, String text) {
        mCenter.setVisibility(isShow ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(text))
            mCenter.setText(text);
        return this;
    }

    public XZToolbar setLeftVisible(boolean isShow) {
        mBack.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    public XZToolbar setLeftIcon(int res) {
        mBack.setImageResource(res);
        return this;
    }

    public XZToolbar setIvRightVisible(boolean isShow) {
        mIvMenuRight.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    public XZToolbar setIvRightIcon(int res) {
        mIvMenuRight.setImageResource(res);
        return this;
    }

    /**
     * The right text's enabled state follows its visibility, so a hidden one is also disabled.
     */
    public XZToolbar setRightVisible(boolean isShow) {
        mRight.setVisibility(isShow ? VISIBLE : GONE);
        mRight.setEnabled(isShow);
        return this;
    }

    public XZToolbar setRightVisible(boolean isShow, String text) {
        mRight.setVisibility(isShow ? VISIBLE : GONE);
        mRight.setEnabled(isShow);
        if (!TextUtils.isEmpty(text))
            mRight.setText(text);
        return this;
    }

    /**
     * 设置返回
     */
    public void setBackListener(View.OnClickListener listener) {
        // A null listener leaves any earlier listener in place instead of clearing it; the
        // listener goes on the container around the back icon, not on the icon itself.
        if (listener != null) {
            mBackLayout.setOnClickListener(listener);
        }
    }

    /**
     * 默认返回后，结束此Activity
     */
    public void setBackListener(Activity activity) {
        // Finishes the given activity on tap; the lambda keeps a reference to that activity for as
        // long as the listener is set.
        mBackLayout.setOnClickListener(v -> {
            activity.finish();
        });
    }

    /**
     * 设置右标题，右内容 按钮
     */
    public void setRight(int text, OnClickListener listener) {
        // Shows the right text every time and sets the resolved string only when
        // GestureUtils.isEmpty returns false. The listener goes on the text view itself, unlike
        // setRight(listener), which uses the right container.
        mRight.setVisibility(VISIBLE);
        if (!GestureUtils.isEmpty(getContext().getString(text))) {
            mRight.setText(getContext().getString(text));
        }
        if (listener != null) {
            mRight.setOnClickListener(listener);
        }
    }

    /**
     * 标题
     */
    public XZToolbar setDbTitle(boolean isShow, String text, String SecondText) {
        // Showing reveals only the titles given non-empty text, so a title that is already visible
        // keeps its old text when passed empty; hiding hides both whatever the text.
        if (isShow) {
            if (!TextUtils.isEmpty(text)) {
                mTvMenuTitle.setVisibility(VISIBLE);
                mTvMenuTitle.setText(text);
            }
            if (!TextUtils.isEmpty(SecondText)) {
                mTvMenuSubTitle.setVisibility(VISIBLE);
                mTvMenuSubTitle.setText(SecondText);
            }
        } else {
            mTvMenuSubTitle.setVisibility(GONE);
            mTvMenuTitle.setVisibility(GONE);
        }
        return this;
    }

    public ImageView getIvMenuRight() {
        return mIvMenuRight;
    }

    public TextView getCenter() {
        return mCenter;
    }

    /**
     * 右按钮内容
     */
    public XZToolbar setRight(String text) {
        // Visibility is switched on only together with new text; when GestureUtils.isEmpty returns
        // true nothing changes.
        if (!GestureUtils.isEmpty(text)) {
            mRight.setVisibility(VISIBLE);
            mRight.setText(text);
        }
        return this;
    }

    /**
     * 右按钮控件事件监听
     */
    public XZToolbar setRight(View.OnClickListener listener) {
        if (listener != null) {
            mRightLayout.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * The lookup searches this toolbar's own hierarchy, so ids from the inflated layout resolve
     * here.
     */
    public View getView(int viewId) {
        return findViewById(viewId);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }
}
