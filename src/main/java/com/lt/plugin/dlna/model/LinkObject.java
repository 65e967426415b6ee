/*
 * DlnaObject subclass carrying a link string and a name string.
 */
package com.lt.plugin.dlna.model;

public class LinkObject extends DlnaObject {
    /**
     * link 链接
     */
    public String link;
    /**
     * 名称
     */
    public String name;
}
