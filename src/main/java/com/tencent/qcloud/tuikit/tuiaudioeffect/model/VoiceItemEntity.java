/*
 * Plain holder for one voice option: its title, normal and selected icon ids, and an int type
 * code.
 */
package com.tencent.qcloud.tuikit.tuiaudioeffect.model;

public class VoiceItemEntity {
    public String mTitle;
    public int mIconId;
    public int mSelectIconId;
    public int mType;

    public VoiceItemEntity(String title, int iconId,
                           int selectIconId, int type) {
        this.mTitle = title;
        this.mIconId = iconId;
        this.mSelectIconId = selectIconId;
        this.mType = type;
    }
}
