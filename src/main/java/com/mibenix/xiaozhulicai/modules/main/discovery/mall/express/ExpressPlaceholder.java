/*
 * Declares an empty public class with no fields or methods.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.express;

public class ExpressPlaceholder {}
