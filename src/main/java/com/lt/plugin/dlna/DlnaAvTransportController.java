/*
 * Drives DLNA renderers through the UPnP AVTransport service: it binds to the Android UPnP
 * service, keeps a shared list of devices fed by a registry listener, and sends set-URI, play,
 * pause, stop, seek, media-info and position-info actions to the device whose uid matches the
 * caller's object. connectService must have connected before any action is sent, because every
 * action method goes through upnpService, which stays null until the binding connects. Each action
 * method first resolves the device with findDevice and reports a miss through onFailure with the
 * uid. Otherwise it builds an action whose overrides forward success, results and errors to the
 * caller's ActionCallback.
 */
package com.lt.plugin.dlna;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Xml;

import com.lt.plugin.dlna.model.DlnaItem;
import com.lt.plugin.dlna.model.DlnaModel;
import com.lt.plugin.dlna.model.DlnaObject;
import com.lt.plugin.dlna.model.DlnaSeekTarget;
import com.lt.plugin.dlna.model.ImageItem;
import com.lt.plugin.dlna.model.LinkObject;
import com.lt.plugin.dlna.model.VideoItem;

import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import k.b.a.g.n.e_2;
import k.b.a.g.p.j_2;
import k.b.a.g.q.l_2;
import k.b.a.g.q.n;
import k.b.a.g.u.d0;
import k.b.a.g.u.x;
import k.b.a.i.d_2;
import k.b.a.j.a.a.g_2;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.android.c_2;
import org.xmlpull.v1.XmlSerializer;

public class DlnaAvTransportController {
    /**
     * Set once in the static block. It is used both to keep only matching devices and to fetch the
     * service each action targets.
     */
    private static final x avTransportUrn;
    private final Context context;
    /**
     * Null until the binding connects, and set back to null on disconnect. The action methods and
     * registerListener dereference it without a check, so they need a connected binding.
     */
    private c_2 upnpService = null;
    /**
     * Kept so the previous listener can be removed before a new one is added, which leaves at most
     * one listener feeding the device list.
     */
    private k.b.a.i.a registryListener = null;
    /**
     * The binding made last; a call made before it connects replaces it rather than binding again.
     */
    private ServiceConnection serviceConnection = null;
    /**
     * Written by the listener callbacks and read by findDevice and listDevices. It is cleared on
     * each new bind and on disconnect, so it only holds devices reported since the latest binding.
     */
    private final List<k.b.a.g.q.c_2> devices;

    static {
        avTransportUrn = new d0("AVTransport");
    }

    /**
     * onResult carries either the List of LinkObject from listDevices or the info object from a
     * media or position query. onFailure gets either the not-found text or the string composed by
     * reportActionError.
     */
    public abstract static class ActionCallback {
        public abstract void onFailure(String desc);

        public abstract void onResult(Object data);

        public abstract void onSuccess();
    }

    /**
     * Keeps the application context, which is later used to bind, to unbind and to look up
     * strings.
     */
    public DlnaAvTransportController(Context context) {
        this.context = context.getApplicationContext();
        this.devices = new ArrayList<>(4);
    }

    /**
     * On the first call this binds to the UPnP service and registers the listener once the binding
     * connects; on later calls it only swaps in a listener for the new model and callback, or,
     * while the binding has not connected, binds anew for them.
     */
    public void connectService(DlnaModel model, ActionCallback callback) {
        if (this.upnpService != null) {
            registerListener(model, callback);
            return;
        }
        // An earlier binding that never connected is dropped here, so two pending connections
        // cannot each register a listener later.
        if (this.serviceConnection != null) {
            this.context.unbindService(this.serviceConnection);
        }
        this.serviceConnection = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName className) {
                DlnaAvTransportController.this.upnpService = null;
                DlnaAvTransportController.this.devices.clear();
            }

            public void onServiceConnected(ComponentName className, IBinder service) {
                DlnaAvTransportController.this.upnpService = (c_2) service;
                DlnaAvTransportController.this.registerListener(model, callback);
            }
        };
        this.devices.clear();
        // BIND_AUTO_CREATE starts the service if it is not already running.
        this.context.bindService(new Intent(this.context, AndroidUpnpServiceImpl.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Requires upnpService to be set; it is reached only after a connection exists.
     */
    private void registerListener(DlnaModel model, ActionCallback callback) {
        // Removing the old listener first stops device events from still reaching the callback
        // that was passed on an earlier call.
        if (this.registryListener != null) {
            this.upnpService.ʾ().ʻ(this.registryListener);
        }
        this.registryListener = new k.b.a.i.a() {
            @Override
            public void ʼ(d_2 registry, k.b.a.g.q.c_2 device) {
                super.ʼ(registry, device);
                // Every removal or kept addition pushes the whole current list to the callback,
                // not just the changed device. The caller therefore sees the full set each time.
                DlnaAvTransportController.this.devices.remove(device);
                DlnaAvTransportController.this.listDevices(callback);
            }

            @Override
            public void ʻ(d_2 registry, k.b.a.g.q.c_2 device) {
                super.ʻ(registry, device);
                // only devices offering an AVTransport service are kept
                if (device.ʼ(avTransportUrn) != null) {
                    DlnaAvTransportController.this.devices.add(device);
                    DlnaAvTransportController.this.listDevices(callback);
                }
            }
        };
        this.upnpService.ʾ().ʼ(this.registryListener);
        this.upnpService.ʽ().ʻ(6);
    }

    /**
     * Fails fast with the item's uid when no device matches. A null item reports an empty uid, and
     * it never reaches the field reads below, because findDevice returns null for it.
     */
    public void playItem(DlnaItem item, ActionCallback callback) {
        k.b.a.g.q.c_2 dev = findDevice(item);
        if (dev == null) {
            if (callback != null) {
                callback.onFailure(this.context.getString(StringResources.p_dlna_device_not_found, item != null ? item.uid : ""));
            }
            return;
        }
        String title = item.title == null ? "" : item.title;
        k.b.a.j.b.a metadata;
        // The resource takes the item URL with a wildcard protocol pair and a size of 0, and it is
        // shared by all three metadata kinds.
        k.b.a.j.b.g_2 resource = new k.b.a.j.b.g_2(new k.d.b.c_2("*", "*"), 0L, item.url);
        // The metadata kind follows the item's runtime type: ImageItem and VideoItem each get
        // their own class, and anything else gets the third. Each uses id "id", parent "0", and an
        // empty string for a null title or creator.
        if (item instanceof ImageItem) {
            metadata = new k.b.a.j.b.k.d_2("id", "0", title, item.creator != null ? item.creator : "", resource);
        } else if (item instanceof VideoItem) {
            metadata = new k.b.a.j.b.k.b("id", "0", title, item.creator != null ? item.creator : "", resource);
        } else {
            metadata = new k.b.a.j.b.k.a("id", "0", title, item.creator != null ? item.creator : "", resource);
        }
        n avTransport = dev.ʼ(avTransportUrn);
        // Sends the item URL together with the DIDL-Lite XML built from the metadata. Success only
        // calls onSuccess; nothing is returned through onResult.
        k.b.a.j.a.a.f_2 setAVTransportURIAction = new k.b.a.j.a.a.f_2(avTransport, item.url, buildDidlMetadata(metadata)) {
            public void ʻ(e_2 invocation) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void ʻ(e_2 invocation, j_2 operation, String defaultMsg) {
                DlnaAvTransportController.this.reportActionError(callback, invocation, operation, defaultMsg);
            }
        };
        this.upnpService.ʽ().ʻ(setAVTransportURIAction);
    }

    public void stopTransport(DlnaObject object, ActionCallback callback) {
        k.b.a.g.q.c_2 dev = findDevice(object);
        if (dev == null) {
            if (callback != null) {
                callback.onFailure(this.context.getString(StringResources.p_dlna_device_not_found, object != null ? object.uid : ""));
            }
            return;
        }
        n avTransport = dev.ʼ(avTransportUrn);
        // Same shape as the other transport actions: no parameters beyond the service, with
        // success and error both forwarded to the callback.
        k.b.a.j.a.a.d_2 stopAction = new k.b.a.j.a.a.d_2(avTransport) {
            public void ʻ(e_2 invocation) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void ʻ(e_2 invocation, j_2 operation, String defaultMsg) {
                DlnaAvTransportController.this.reportActionError(callback, invocation, operation, defaultMsg);
            }
        };
        this.upnpService.ʽ().ʻ(stopAction);
    }

    public void pauseTransport(DlnaObject object, ActionCallback callback) {
        k.b.a.g.q.c_2 dev = findDevice(object);
        if (dev == null) {
            if (callback != null) {
                callback.onFailure(this.context.getString(StringResources.p_dlna_device_not_found, object != null ? object.uid : ""));
            }
            return;
        }
        n avTransport = dev.ʼ(avTransportUrn);
        // Same lookup-then-send pattern as stopTransport, with only the action class differing.
        g_2 pauseAction = new g_2(avTransport) {
            public void ʻ(e_2 invocation) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void ʻ(e_2 invocation, j_2 operation, String defaultMsg) {
                DlnaAvTransportController.this.reportActionError(callback, invocation, operation, defaultMsg);
            }
        };
        this.upnpService.ʽ().ʻ(pauseAction);
    }

    public void playTransport(DlnaObject object, ActionCallback callback) {
        k.b.a.g.q.c_2 dev = findDevice(object);
        if (dev == null) {
            if (callback != null) {
                callback.onFailure(this.context.getString(StringResources.p_dlna_device_not_found, object != null ? object.uid : ""));
            }
            return;
        }
        n avTransport = dev.ʼ(avTransportUrn);
        // Asks the renderer to play whatever URI it currently holds, so it normally follows a
        // successful playItem.
        k.b.a.j.a.a.c_2 playAction = new k.b.a.j.a.a.c_2(avTransport) {
            public void ʻ(e_2 invocation) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void ʻ(e_2 invocation, j_2 operation, String defaultMsg) {
                DlnaAvTransportController.this.reportActionError(callback, invocation, operation, defaultMsg);
            }
        };
        this.upnpService.ʽ().ʻ(playAction);
    }

    public void getMediaInfo(DlnaObject object, ActionCallback callback) {
        k.b.a.g.q.c_2 dev = findDevice(object);
        if (dev == null) {
            if (callback != null) {
                callback.onFailure(this.context.getString(StringResources.p_dlna_device_not_found, object != null ? object.uid : ""));
            }
            return;
        }
        n avTransport = dev.ʼ(avTransportUrn);
        k.b.a.j.a.a.b mediaInfoAction = new k.b.a.j.a.a.b(avTransport) {
            // The received media info goes out through onResult. Success is signalled separately
            // through onSuccess, so a caller may see both calls.
            public void ʻ(e_2 invocation, k.b.a.j.b.c_2 mediaInfo) {
                if (callback != null) {
                    callback.onResult(mediaInfo);
                }
            }

            public void ʻ(e_2 invocation) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void ʻ(e_2 invocation, j_2 operation, String defaultMsg) {
                DlnaAvTransportController.this.reportActionError(callback, invocation, operation, defaultMsg);
            }
        };
        this.upnpService.ʽ().ʻ(mediaInfoAction);
    }

    public void getPositionInfo(DlnaObject object, ActionCallback callback) {
        k.b.a.g.q.c_2 dev = findDevice(object);
        if (dev == null) {
            if (callback != null) {
                callback.onFailure(this.context.getString(StringResources.p_dlna_device_not_found, object != null ? object.uid : ""));
            }
            return;
        }
        n avTransport = dev.ʼ(avTransportUrn);
        k.b.a.j.a.a.a positionInfoAction = new k.b.a.j.a.a.a(avTransport) {
            // Same two-channel reporting as getMediaInfo: the position info goes to onResult, and
            // completion goes to onSuccess.
            public void ʻ(e_2 invocation, k.b.a.j.b.b positionInfo) {
                if (callback != null) {
                    callback.onResult(positionInfo);
                }
            }

            public void ʻ(e_2 invocation) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void ʻ(e_2 invocation, j_2 operation, String defaultMsg) {
                DlnaAvTransportController.this.reportActionError(callback, invocation, operation, defaultMsg);
            }
        };
        this.upnpService.ʽ().ʻ(positionInfoAction);
    }

    public void seekToRelativeTime(DlnaSeekTarget target, ActionCallback callback) {
        k.b.a.g.q.c_2 dev = findDevice(target);
        if (dev == null) {
            if (callback != null) {
                callback.onFailure(this.context.getString(StringResources.p_dlna_device_not_found, target != null ? target.uid : ""));
            }
            return;
        }
        n avTransport = dev.ʼ(avTransportUrn);
        // relativeTimeTarget is passed through unchanged. Its format is not checked here, so a bad
        // value only shows up as an action failure.
        k.b.a.j.a.a.e_2 seekAction = new k.b.a.j.a.a.e_2(avTransport, target.relativeTimeTarget) {
            public void ʻ(e_2 invocation) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void ʻ(e_2 invocation, j_2 operation, String defaultMsg) {
                DlnaAvTransportController.this.reportActionError(callback, invocation, operation, defaultMsg);
            }
        };
        this.upnpService.ʽ().ʻ(seekAction);
    }

    /**
     * Writes one DIDL-Lite document holding a single item, taking the id, parent, restricted flag,
     * title, artist, class and resource from the metadata. Any exception is printed and turns the
     * result into null.
     */
    private String buildDidlMetadata(k.b.a.j.b.a metadata) {
        try {
            Writer stringWriter = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(stringWriter);
            // The encoding argument is null, so no encoding is declared, and the document is
            // flagged standalone.
            serializer.startDocument(null, true);
            serializer.startTag(null, "DIDL-Lite");
            serializer.attribute(null, "xmlns", "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/");
            serializer.attribute(null, "xmlns:dc", "http://purl.org/dc/elements/1.1/");
            serializer.attribute(null, "xmlns:upnp", "urn:schemas-upnp-org:metadata-1-0/upnp/");
            serializer.attribute(null, "xmlns:dlna", "urn:schemas-dlna-org:metadata-1-0/");
            serializer.startTag(null, "item");
            serializer.attribute(null, "id", metadata.ʾ());
            serializer.attribute(null, "parentID", metadata.ʿ());
            // The boolean restricted flag is written as "1" or "0".
            serializer.attribute(null, "restricted", metadata.ˉ() ? "1" : "0");
            serializer.startTag(null, "dc:title");
            serializer.text(metadata.ˈ());
            serializer.endTag(null, "dc:title");
            serializer.startTag(null, "upnp:artist");
            serializer.text(metadata.ʼ());
            serializer.endTag(null, "upnp:artist");
            serializer.startTag(null, "upnp:class");
            serializer.text(metadata.ʻ().ʻ());
            serializer.endTag(null, "upnp:class");
            serializer.startTag(null, "dc:date");
            // The date is the time of the call, in the default time zone and with no zone suffix.
            serializer.text(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            serializer.endTag(null, "dc:date");
            k.b.a.j.b.g_2 res = metadata.ʽ();
            if (res != null) {
                serializer.startTag(null, "res");
                k.b.a.j.b.e_2 protocolInfo = res.ʼ();
                if (protocolInfo != null) {
                    // The four protocolInfo parts are joined with colons in the order the format
                    // string lists them.
                    serializer.attribute(null, "protocolInfo", String.format("%s:%s:%s:%s", protocolInfo.ʾ(), protocolInfo.ʽ(), protocolInfo.ʼ(), protocolInfo.ʻ()));
                }
                // Resolution and duration are written only when they are non-null and non-empty;
                // otherwise the attribute is left out entirely.
                if (!(res.ʽ() == null || res.ʽ().length() <= 0)) {
                    serializer.attribute(null, "resolution", res.ʽ());
                }
                if (!(res.ʻ() == null || res.ʻ().length() <= 0)) {
                    serializer.attribute(null, "duration", res.ʻ());
                }
                // The resource's text value becomes the element body.
                serializer.text(res.ʾ());
                serializer.endTag(null, "res");
            }
            serializer.endTag(null, "item");
            serializer.endTag(null, "DIDL-Lite");
            serializer.endDocument();
            serializer.flush();
            stringWriter.flush();
            String xml = stringWriter.toString();
            stringWriter.close();
            return xml;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A linear scan where the first match wins. It returns null for a null object, an empty uid or
     * an empty list. The uid is compared with the same value that listDevices hands out as
     * LinkObject.uid, so uids from that list round-trip.
     */
    private k.b.a.g.q.c_2 findDevice(DlnaObject object) {
        if (!(object == null || TextUtils.isEmpty(object.uid) || this.devices.size() == 0)) {
            for (k.b.a.g.q.c_2 dev : this.devices) {
                if (object.uid.equals(dev.ˆ().ʼ().ʻ())) {
                    return dev;
                }
            }
        }
        return null;
    }

    /**
     * Takes a snapshot of the current devices as LinkObjects, and does nothing when callback is
     * null. The link is the device URL only when the value from ˆ() is an l_2; otherwise it is an
     * empty string.
     */
    public void listDevices(ActionCallback callback) {
        if (callback != null) {
            List<LinkObject> objectList = new ArrayList<>(this.devices.size());
            for (k.b.a.g.q.c_2 device : this.devices) {
                LinkObject linkObject = new LinkObject();
                linkObject.uid = device.ˆ().ʼ().ʻ();
                linkObject.name = device.ʽ().ʾ();
                URL url = null;
                if (device.ˆ() instanceof l_2) {
                    url = ((l_2) device.ˆ()).ʾ();
                }
                linkObject.link = url != null ? url.toString() : "";
                objectList.add(linkObject);
            }
            callback.onResult(objectList);
        }
    }

    /**
     * Builds "action:<invocation>, response:<operation>, message:<defaultMsg>". A null invocation
     * or operation leaves its label empty. A null defaultMsg is appended as the text "null" by
     * StringBuilder.
     */
    private void reportActionError(ActionCallback callback, e_2 invocation, j_2 operation, String defaultMsg) {
        if (callback != null) {
            StringBuilder sb = new StringBuilder(1024);
            sb.append("action:");
            if (invocation != null) {
                sb.append(invocation.toString());
            }
            sb.append(", response:");
            if (operation != null) {
                sb.append(operation.toString());
            }
            sb.append(", message:");
            sb.append(defaultMsg);
            callback.onFailure(sb.toString());
        }
    }
}
