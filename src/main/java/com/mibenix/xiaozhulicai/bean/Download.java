/*
 * Mutable progress record for a file download: target file, bytes downloaded, total bytes and a
 * 0..100 percentage. The no-arg constructor leaves the file null and the numbers at zero. The
 * setters change only the sizes and the progress, so the file can come only from the full
 * constructor.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.File;

/**
 * 下载进度：已下载/总大小（字节）、进度 0..100（100 = 完成）、目标文件
 */
public class Download {

    private File file;
    private long currentFileSize;
    private long totalFileSize;
    /**
     * Not computed from the sizes here; whoever sets it keeps it consistent.
     */
    private int progress;

    public Download(File file, long currentFileSize, long totalFileSize, int progress) {
        this.file = file;
        this.currentFileSize = currentFileSize;
        this.totalFileSize = totalFileSize;
        this.progress = progress;
    }

    public Download() {
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public File getFile() {
        return file;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public int getProgress() {
        return progress;
    }
}
