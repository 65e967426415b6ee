package com.lt.plugin.dlna.model;

/**
 * 视频对象
 */
public class VideoItem extends DlnaItem{
}
