/*
 * Abstract DlnaObject subclass adding public title, url and creator strings.
 */
package com.lt.plugin.dlna.model;

public abstract class DlnaItem extends DlnaObject {
    /**
     * 对象标题
     */
    public String title;
    /**
     * 对象url资源链接
     */
    public String url;

    /**
     * 艺术家
     */
    public String creator;
}
