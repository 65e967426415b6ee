package com.lt.plugin.dlna.model;

/**
 * AudioItem
 */
public class AudioItem extends DlnaItem{
}
