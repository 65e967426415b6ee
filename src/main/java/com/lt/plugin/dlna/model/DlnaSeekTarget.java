package com.lt.plugin.dlna.model;

/**
 * seek的目标对象
 */
public class DlnaSeekTarget extends DlnaObject {
    /**
     * seek的对象参照点
     */
    public String relativeTimeTarget;
}
