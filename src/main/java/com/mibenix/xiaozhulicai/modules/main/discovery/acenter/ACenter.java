/*
 * Serializable record for one activity entry; end is in seconds, since the adapter multiplies it
 * by 1000.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.acenter;

import java.io.Serializable;

public class ACenter implements Serializable {
    public String id;
    public long end;
    public int state;
    public String title;
    public String img;
    public String cont;
    public String url;
    public int type;
    public String countDown;
}
