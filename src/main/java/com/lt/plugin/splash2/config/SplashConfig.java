/*
 * Holds splash settings: page paths for phone and tablet in portrait and landscape, plus skip
 * button styling.
 */
package com.lt.plugin.splash2.config;

import com.lt.plugin.IPluginModel;

public class SplashConfig implements IPluginModel {
    public String phone_v;
    public String phone_h;
    public String pad_v;
    public String pad_h;
    public boolean skip;
    public String skip_color;//跳过按钮颜色
    public String skip_bg;//跳过按钮背景
    public int skip_opacity;//背景颜色透明度
}
