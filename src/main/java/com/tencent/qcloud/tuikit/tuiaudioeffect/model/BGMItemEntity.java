/*
 * Plain holder pairing a background music title with its path.
 */
package com.tencent.qcloud.tuikit.tuiaudioeffect.model;

public class BGMItemEntity {
    public String mTitle;
    public String mPath;

    public BGMItemEntity(String title, String path) {
        this.mTitle = title;
        this.mPath = path;
    }
}
