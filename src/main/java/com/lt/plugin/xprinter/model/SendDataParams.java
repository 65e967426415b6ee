/*
 * Plugin argument model whose getData decodes each string block to bytes with PluginUtils.toBytes,
 * in list order.
 */
package com.lt.plugin.xprinter.model;

import com.lt.plugin.IPluginModel;
import com.lt.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

public class SendDataParams implements IPluginModel {
    /** Blocks of Base64 bytes, sent in order. */
    public List<String> data;

    public List<byte[]> getData() {
        List<byte[]> blocks = new ArrayList<>();
        // A null list gives an empty list rather than null.
        if (data != null) {
            for (String block : data) {
                blocks.add(PluginUtils.toBytes(block));
            }
        }
        return blocks;
    }
}
