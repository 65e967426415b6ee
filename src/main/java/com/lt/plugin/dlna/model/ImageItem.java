package com.lt.plugin.dlna.model;

/**
 * 图片对象
 */
public class ImageItem extends DlnaItem{
}
