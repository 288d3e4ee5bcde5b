package com.mibenix.xiaozhulicai.base;

/**
 * 空的标记接口
 */
public interface BaseMarker {
}
