package com.mibenix.xiaozhulicai.base;

/**
 * 处理结果回调
 *
 * @param <T> 回调的数据类型
 *
 */
@FunctionalInterface
public interface ResultCallback<T> {
    /**
     * Implementations are expected to check e to tell a failure from a result.
     */
    void onResult(T data, Exception e);
}
