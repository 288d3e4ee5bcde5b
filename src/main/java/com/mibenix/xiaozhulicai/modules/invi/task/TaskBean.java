/*
 * One task row; TaskAdapter appends status to a host to form the path of the status image.
 */
package com.mibenix.xiaozhulicai.modules.invi.task;

import java.io.Serializable;

public class TaskBean implements Serializable {

    public String status;
    public String money;
    public String name;
}
