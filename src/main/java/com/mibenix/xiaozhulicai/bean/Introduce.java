/*
 * One titled paragraph of a product description.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 商品介绍的一段：标题和内容
 */
public class Introduce implements Serializable {

    public String title;
    public String content;
}
