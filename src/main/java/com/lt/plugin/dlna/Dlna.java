/*
 * Exposes DLNA device listing, search, transport control and media-item actions as plugin methods,
 * each taking a JSON argument, an activity and a callback. Each method first makes sure the single
 * shared DlnaAvTransportController exists. Then, except for devices, which ignores its JSON, it
 * parses the JSON into a model object with PluginUtils.fromJson. It passes that object and a fresh
 * DlnaCallback to the controller. DlnaCallback turns the controller's success, failure and result
 * calls into PluginResult.send calls on the caller's PluginCallback, so no action returns a value
 * directly.
 */
package com.lt.plugin.dlna;

import com.lt.plugin.Plugin;
import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.dlna.model.AudioItem;
import com.lt.plugin.dlna.model.DlnaModel;
import com.lt.plugin.dlna.model.DlnaObject;
import com.lt.plugin.dlna.model.DlnaSeekTarget;
import com.lt.plugin.dlna.model.ImageItem;
import com.lt.plugin.dlna.model.VideoItem;

import org.json.JSONObject;

public class Dlna implements Plugin {

    /**
     * This stays null until the first action runs. That action builds it with its own
     * PluginActivity, and every later action reuses it, so the activity passed to later calls is
     * never used to build another controller.
     */
    private DlnaAvTransportController manager = null;

    public void devices(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        // Every public action repeats this null check, so any of them may be the first call, and
        // none depends on devices or search having run before.
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        manager.listDevices(new DlnaCallback(callbackContext));
    }

    /**
     * This action alone builds its callback with isSearch set to true. Its results go out with code
     * 0 and the callback kept open.
     */
    public void search(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        // The JSONObject is turned back into text and parsed into a DlnaModel. The other parsing
        // actions do the same with their own model class.
        DlnaModel model = PluginUtils.fromJson(data.toString(), DlnaModel.class);
        manager.connectService(model,  new DlnaCallback(callbackContext, true));
    }

    public void play(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        // play, pause, stop, positionInfo and mediaInfo all parse the same DlnaObject shape and
        // differ only in which controller method receives it.
        DlnaObject object = PluginUtils.fromJson(data.toString(), DlnaObject.class);
        manager.playTransport(object, new DlnaCallback(callbackContext));
    }

    public void pause(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        DlnaObject object = PluginUtils.fromJson(data.toString(), DlnaObject.class);
        manager.pauseTransport(object, new DlnaCallback(callbackContext));
    }

    public void stop(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        DlnaObject object = PluginUtils.fromJson(data.toString(), DlnaObject.class);
        manager.stopTransport(object, new DlnaCallback(callbackContext));
    }

    public void seek(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        // seek alone parses a DlnaSeekTarget and hands it to seekToRelativeTime.
        DlnaSeekTarget seekTarget = PluginUtils.fromJson(data.toString(), DlnaSeekTarget.class);
        manager.seekToRelativeTime(seekTarget, new DlnaCallback(callbackContext));
    }

    public void positionInfo(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        DlnaObject object = PluginUtils.fromJson(data.toString(), DlnaObject.class);
        manager.getPositionInfo(object, new DlnaCallback(callbackContext));
    }

    public void mediaInfo(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        DlnaObject object = PluginUtils.fromJson(data.toString(), DlnaObject.class);
        manager.getMediaInfo(object, new DlnaCallback(callbackContext));
    }

    public void audioResource(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        // audioResource, imageResource and videoResource differ only in the item class parsed from
        // the JSON, and all three pass it to manager.playItem.
        AudioItem audioItem = PluginUtils.fromJson(data.toString(), AudioItem.class);
        manager.playItem(audioItem, new DlnaCallback(callbackContext));
    }

    public void imageResource(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        ImageItem imageItem = PluginUtils.fromJson(data.toString(), ImageItem.class);
        manager.playItem(imageItem, new DlnaCallback(callbackContext));
    }

    public void videoResource(JSONObject data, PluginActivity activity, PluginCallback callbackContext) {
        if (manager == null)
            manager = new DlnaAvTransportController(activity);
        VideoItem videoItem = PluginUtils.fromJson(data.toString(), VideoItem.class);
        manager.playItem(videoItem, new DlnaCallback(callbackContext));
    }

    /**
     * A new instance is made for every action call, so each controller outcome goes to the
     * PluginCallback of the call that caused it.
     */
    private static class DlnaCallback extends DlnaAvTransportController.ActionCallback {

        private final PluginCallback callbackContext;
        // search results are sent with the extra flag set
        private final boolean isSearch;

        DlnaCallback(PluginCallback callbackContext) {
            // Every action except search uses this constructor, which gives isSearch false.
            this(callbackContext, false);
        }

        DlnaCallback(PluginCallback callbackContext, boolean isSearch) {
            this.callbackContext = callbackContext;
            this.isSearch = isSearch;
        }

        @Override
        public void onSuccess() {
            // A success with nothing to report sends an empty string through the two-argument
            // send, the same form used for non-search results.
            PluginResult.send("", this.callbackContext);
        }

        @Override
        public void onFailure(String error) {
            // A failure carries code 1 and the error text, which sets it apart from the code 0
            // used for search results.
            PluginResult.send(1, error, this.callbackContext);
        }

        @Override
        public void onResult(Object object) {
            // For a search, the result uses code 0 with the callback kept open. Every other action
            // sends its payload as a plain success.
            if(isSearch) {
                PluginResult.send(0, PluginUtils.toJson(object), callbackContext, true);
            } else {
                // The object is converted with PluginUtils.toJson before sending, just as in the
                // search branch.
                PluginResult.send(PluginUtils.toJson(object), this.callbackContext);
            }
        }
    }
}
