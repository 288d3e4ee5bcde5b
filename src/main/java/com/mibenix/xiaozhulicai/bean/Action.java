/*
 * Serializable bean that Gson fills from JSON, mapping the keys action, native and data onto
 * actionX, nativeX and dataX. It also keeps separate transient action and data fields that only
 * their own setters fill. Its public static int and String constants are declared alongside.
 */
package com.mibenix.xiaozhulicai.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Action implements Serializable{
    /**
     * Static but not final, so these are assignable fields rather than compile-time constants.
     */
    public static int ACTION_UPDATE_UI = 3;
    public static String ACTION_CHECK_UPDATE = "CHECK_UPDATE";
    public static String ACTION_UPDATE_NOW = "UPDATE_NOW";

    public static int NATIVE = 0;
    public static int SHARE = 2;

    public static String OPEN_FINANCE = "FinanceList";
    public static String ACTION_SET_PSD = "setpsd";
    public static String ACTION_RESET_PSD = "resetPsd";
    public static String ACTION_LOGINPSD_RESET = "resetLogin";
    // 充值
    public static String ACTION_RECHARGE = "recharge";
    public static String ACTION_WDC = "wdc";
    public static String ACTION_BID = "BID";
    public static String ACTION_AUTO_EDIT = "autodeit";
    public static String ACTION_FINISH_PAGE = "finish";

    /**
     * action and data are transient, so Gson skips them and JSON "action" and "data" go to actionX
     * and dataX.
     */
    private transient int action;
    private transient String data;
    @SerializedName("action")
    private int actionX;
    private String url;
    /**
     * native is a reserved word in Java, so the field takes another name and the JSON key is given
     * explicitly.
     */
    @SerializedName("native")
    private String nativeX;
    private String msg;
    /**
     * With the element type unknown, Gson fills this list with its generic types, such as maps,
     * strings and doubles, not beans.
     */
    @SerializedName("data")
    private List<?> dataX;

    /**
     * Java serialization and Gson both skip this transient field, so it reads 0 unless setAction
     * was called on this instance.
     */
    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Holds the value parsed from the JSON action key.
     */
    public int getActionX() {
        return actionX;
    }

    public void setActionX(int actionX) {
        this.actionX = actionX;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNativeX() {
        return nativeX;
    }

    public void setNativeX(String nativeX) {
        this.nativeX = nativeX;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<?> getDataX() {
        return dataX;
    }

    public void setDataX(List<?> dataX) {
        this.dataX = dataX;
    }
}
