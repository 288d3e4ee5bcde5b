/*
 * A single static, mutable list of Activity instances shared across the app process.
 */
package com.mibenix.xiaozhulicai.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前存活的 Activity 列表
 */
public class ActivityStack {

    public static List<Activity> activities = new ArrayList<>();
}
