package com.lt.plugin.wx;

import android.graphics.Bitmap;

/**
 * What to share: one of the content classes below, to a chat or the timeline.
 */
public class ShareRequest {
    /**
     * False, the default, sends to a chat; true sends to the timeline.
     */
    public boolean toTimeline;
    public String title;
    public String description;
    public Bitmap thumbnail;
    /** A ShareText, ShareWebpage, ShareImage, ShareMusic, ShareVideo or ShareMiniProgram. */
    public Object content;

    /**
     * Content classes carry only their own fields; title and description stay on the request.
     */
    public static class ShareText {
        public String text;
    }

    public static class ShareWebpage {
        public String url;
    }

    public static class ShareImage {
        /**
         * Raw bytes, not Base64 text; no size limit is applied here.
         */
        public byte[] imageData;
    }

    public static class ShareMusic {
        public String dataUrl;
        public String url;
        public String albumUrl;
        public String lyric;
    }

    public static class ShareVideo {
        public String videoUrl;
    }

    public static class ShareMiniProgram {
        public String webpageUrl;
        public int type;
        public String userName;
        public String path;
        public boolean withShareTicket;
    }
}
