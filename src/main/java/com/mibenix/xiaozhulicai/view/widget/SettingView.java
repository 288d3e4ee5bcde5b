/*
 * A settings row that inflates its own layout into this ConstraintLayout, binds the child views
 * with ButterKnife, and fills them from XML attributes. These cover the left icon, title, subtitle
 * text and colour, and whether each icon shows. When a url attribute is given, tapping the row
 * opens WebActivity with that value appended to a fixed host prefix. The setters change the bound
 * views afterwards, and some return the view for chaining.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;

/**
 * @descrip 设置组件
 */

public class SettingView extends ConstraintLayout {

    @BindView(R.id.tv_setting_desc)
    TextView mTvSettingDesc;
    @BindView(R.id.iv_setting_icon)
    ImageView mIvSettingIcon;
    @BindView(R.id.tv_sub_setting_desc)
    TextView mTvSettingSubDesc;
    @BindView(R.id.iv_setting_sub_icon)
    ImageView mIvSettingSubIcon;

    private Drawable icon;
    private String title;
    private String mSubtitle;
    private boolean showIcon = true, showSubIcon = true;
    private String type, url;
    private String WEB_TYPE1 = "web_t1";
    private String WEB_TYPE2 = "web_t2";
    private int mSubTextColor;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Inflation must come before ButterKnife.bind, since binding looks up the inflated child
        // views by id.
        LayoutInflater.from(context).inflate(R.layout.item_setting, this, true);
        ButterKnife.bind(this);
        setBackground(getResources().getDrawable(R.drawable.ic_common_setting));

        // attrs is null when the one-argument constructor is used, and then every attribute takes
        // its default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingView);

        type = array.getString(R.styleable.SettingView_type);
        url = array.getString(R.styleable.SettingView_url);
        icon = array.getDrawable(R.styleable.SettingView_leftIcon);
        title = array.getString(R.styleable.SettingView_desc);
        mSubtitle = array.getString(R.styleable.SettingView_subTitleText);
        showIcon = array.getBoolean(R.styleable.SettingView_showIcon, true);
        showSubIcon = array.getBoolean(R.styleable.SettingView_showSubIcon, true);
        // The sub icon's visibility comes straight from the flag, which defaults to shown.
        mIvSettingSubIcon.setVisibility(showSubIcon ? VISIBLE : GONE);
        // The subtitle colour falls back to colorSubText when the attribute is absent.
        mSubTextColor = array.getColor(R.styleable.SettingView_subTitleColor, getContext().getResources().getColor(R.color.colorSubText));
        mTvSettingSubDesc.setTextColor(mSubTextColor);
        // The typed array is recycled only after every value has been read and must not be used
        // after this.
        array.recycle();

        if (icon != null)
            mIvSettingIcon.setImageDrawable(icon);

        if (!TextUtils.isEmpty(title)) {
            setDesc(title);
        }

        mIvSettingIcon.setVisibility(showIcon ? VISIBLE : GONE);

        // The subtitle view is hidden unless a non-empty subtitle was given.
        if (!TextUtils.isEmpty(mSubtitle)) {
            mTvSettingSubDesc.setText(mSubtitle);
            mTvSettingSubDesc.setVisibility(VISIBLE);
        } else {
            mTvSettingSubDesc.setVisibility(GONE);
        }

        // 点击事件
        if (!TextUtils.isEmpty(url)) {
            // Only a non-empty url attribute gets a click listener. The attribute is appended
            // directly to the host prefix, so any separating slash has to be part of the
            // attribute.
            setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "https://www.fundapp.example" + url);
                getContext().startActivity(intent);
            });
        }


    }

    public SettingView setLeftIcon(int resId) {
        // Throws when the left icon view was not bound.
        if (null == mIvSettingIcon) {
            throw new NullPointerException("left imageView is not exist");
        }

        mIvSettingIcon.setImageResource(resId);
        return this;
    }

    public SettingView setSubTitle(int resId) {
        // Resolves the string resource and goes through the String overload, which also shows the
        // subtitle.
        return setSubTitle(getContext().getResources().getString(resId));
    }

    public void setSubTitleColor(int color) {
        mTvSettingSubDesc.setTextColor(color);
    }

    public SettingView setSubTitle(String str) {
        mTvSettingSubDesc.setText(str);
        // Makes the subtitle visible even if init hid it for having no text.
        mTvSettingSubDesc.setVisibility(VISIBLE);
        return this;
    }

    public void setDesc(String title) {
        mTvSettingDesc.setText(title);
    }


    public void setIvSettingSubIcon(int resId) {
        mIvSettingSubIcon.setImageResource(resId);
    }


}
