package com.lt.plugin.wxapi;

/**
 * Where WeChat answers a pay request (the SDK's default class for it); it answers as
 * {@link WXEntryActivity} does.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
