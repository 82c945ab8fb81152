/*
 * Holds an image's local path, its compressed path and the URL it gets after upload. The three are
 * set independently, so cloudUrl stays null until a caller records the upload.
 */
package com.valdavia.users.beans;

/**
 * 评价图片：图片选择器的结果(JSON 转换)加上传后的地址
 */
public class LocalMedia {

    private String path;
    private String compressPath;
    private String cloudUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }
}
