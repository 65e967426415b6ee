/*
 * A model filled from JSON with a document's url, file name, title, share-button flag and _mime.
 */
package com.lt.plugin.doc.model;

import com.lt.plugin.IPluginModel;

public class DocInfo implements IPluginModel {
    public String url;
    public String fileName;
    public String title;
    public boolean showShareButton;
    public String _mime;
}
