/*
 * Keeps received push messages as one Gson-serialized list in shared preferences, newest first.
 * load parses the whole stored list, or returns a new empty list when nothing is stored. add reads
 * that list, inserts the new message at index 0 and writes the full list back.
 */
package com.mibenix.xiaozhulicai.model;

import com.google.gson.reflect.TypeToken;
import com.mibenix.xiaozhulicai.bean.PushBean;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的推送消息，最新的在前，以 JSON 列表存在 SharedPreferences 的 "messages" 下
 */
public class MessageStore {

    private static final String KEY_MESSAGES = "messages";

    public static List<PushBean> load() {
        String json = SpUtils.getInstance().getString(KEY_MESSAGES);
        return json == null ? new ArrayList<>()
                : GestureUtils.getGson().fromJson(json, new TypeToken<List<PushBean>>() {
        }.getType());
    }

    public static void add(PushBean message) {
        List<PushBean> messages = load();
        messages.add(0, message);
        SpUtils.getInstance().putString(KEY_MESSAGES, GestureUtils.getGson().toJson(messages));
    }
}
