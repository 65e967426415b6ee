/*
 * Exposes one-to-one and group calls, multi-person rooms, video and voice live rooms, and raw
 * real-time audio as plugin methods. Each public method takes JSON options, an activity and a
 * result callback. Most parse the options into a model, reject through the base class on a null
 * model or missing fields, check login where the feature needs it, and request runtime
 * permissions. They then call a shared SDK instance obtained from the application context. Some
 * answer right after issuing the SDK call; others answer from the SDK's own callback via onResult.
 * The set*Listener methods wrap the callback in an EventSender-based adapter and never answer it
 * themselves, and the matching remove* methods detach those adapters.
 */
package com.lt.plugin.txtrtc;

import android.Manifest;
import android.text.TextUtils;

import com.lt.plugin.Plugin;
import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.tencent.EventSender;
import com.lt.plugin.tencent.ParamMap;
import com.lt.plugin.tencent.TencentPluginBase;
import com.lt.plugin.tencent.model.LoginParams;
import com.lt.plugin.txtrtc.model.AudioQualityParams;
import com.lt.plugin.txtrtc.model.BellParams;
import com.lt.plugin.txtrtc.model.CreateRoomParams;
import com.lt.plugin.txtrtc.model.EnableParams;
import com.lt.plugin.txtrtc.model.EnterRoomParams;
import com.lt.plugin.txtrtc.model.GroupCallParams;
import com.lt.plugin.txtrtc.model.MediaParams;
import com.lt.plugin.txtrtc.model.RoomConfigParams;
import com.lt.plugin.txtrtc.model.UserProfileParams;
import com.lt.plugin.txtrtc.voiceroom.CallEventAdapter;
import com.lt.plugin.txtrtc.voiceroom.LiveRoomEventAdapter;
import com.lt.plugin.txtrtc.voiceroom.RoomCoreEventAdapter;
import com.lt.plugin.txtrtc.voiceroom.TrtcEventAdapter;
import com.lt.plugin.txtrtc.voiceroom.VoiceRoomDelegateAdapter;
import com.tencent.liteav.liveroom.TUILiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.liteav.tuiroom.TUIRoom;
import com.tencent.liteav.tuiroom.model.TUIRoomCore;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.io.File;

import org.json.JSONObject;

public class TxTrtc extends TencentPluginBase implements Plugin {
    /**
     * Observer currently registered with the call engine, or null. It is read and replaced only
     * inside the synchronized setCallListener and removeCallListener, so the two cannot
     * interleave.
     */
    private CallEventAdapter callEngineObserver;

    /**
     * Starts a one-to-one call to params.userId after the login check. It asks for both microphone
     * and camera, even for an audio call. Success is sent as soon as the call kit is asked to
     * call, without waiting for any outcome of the call itself.
     */
    public void call(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        MediaParams params = PluginUtils.fromJson(options.toString(), MediaParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (TextUtils.isEmpty(params.userId)) {
            reject(resultCallback, "参数不足");
            return;
        }
        // Only allowAll decides the branch; neverAsk is not consulted, so every denial gets the
        // same rejection.
        activity.requestPermissions((allowAll, neverAsk) -> {
                    if (allowAll) {
                        TUICallKit callKit = TUICallKit.createInstance(activity.getApplicationContext());
                        callKit.call(params.userId, TxTrtcMappers.mediaTypeOf(params.mediaType));
                        callSuccess(resultCallback);
                    } else {
                        reject(resultCallback, "缺少录音、摄像头权限");
                    }
                }
                , new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
        );
    }

    /**
     * Creates a multi-person room; roomId must be positive. speechMode goes through speechModeOf,
     * so anything but "free", null included, means members apply to speak. Success is sent right
     * after createRoom is issued, without waiting for a creation result.
     */
    public void createChatRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        RoomConfigParams params = PluginUtils.fromJson(options.toString(), RoomConfigParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (params.roomId < 1) {
            reject(resultCallback, "参数不足");
            return;
        }
        activity.requestPermissions((allowAll, neverAsk) -> {
                    if (allowAll) {
                        TUIRoom room = TUIRoom.sharedInstance(activity.getApplicationContext());
                        room.createRoom(params.roomId, TxTrtcMappers.speechModeOf(params.speechMode), params.openCamera, params.openMicrophone);
                        callSuccess(resultCallback);
                    } else {
                        reject(resultCallback, "缺少录音、摄像头权限");
                    }
                }
                , new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
        );
    }

    /**
     * Needs a positive roomId and a non-empty roomName; coverUrl is passed unchecked. Unlike
     * createChatRoom, the answer is deferred until the live room reports the create result.
     */
    public void createVideoLiveRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        CreateRoomParams params = PluginUtils.fromJson(options.toString(), CreateRoomParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (params.roomId < 1 || TextUtils.isEmpty(params.roomName)) {
            reject(resultCallback, "参数不足");
            return;
        }
        activity.requestPermissions((allowAll, neverAsk) -> {
                    if (allowAll) {
                        TUILiveRoom liveRoom = TUILiveRoom.sharedInstance(activity.getApplicationContext());
                        // The listener goes on the shared live room before createRoom is called,
                        // so it is in place when the result arrives. It replaces whatever listener
                        // the room had.
                        liveRoom.setListener(new LiveRoomCreateListener(this, liveRoom, resultCallback));
                        liveRoom.createRoom(params.roomId, params.roomName, params.coverUrl);
                    } else {
                        reject(resultCallback, "缺少录音、摄像头权限");
                    }
                }
                , new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
        );
    }

    /**
     * Asks for the microphone only. The result comes from the voice room's create callback through
     * onResult, so code 0 resolves and anything else rejects with that code and message.
     */
    public void createVoiceLiveRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        CreateRoomParams params = PluginUtils.fromJson(options.toString(), CreateRoomParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (params.roomId < 1 || TextUtils.isEmpty(params.roomName)) {
            reject(resultCallback, "参数不足");
            return;
        }
        TRTCVoiceRoomDef.RoomParam roomParam = new TRTCVoiceRoomDef.RoomParam();
        roomParam.roomName = params.roomName;
        roomParam.needRequest = params.needRequest;
        roomParam.seatCount = params.seatCount;
        roomParam.coverUrl = params.coverUrl;
        // Seat count is raised to at least 2: a request for 0 or 1 seats becomes 2, while 8 stays
        // 8.
        if (roomParam.seatCount < 2) {
            roomParam.seatCount = 2;
        }
        activity.requestPermissions((allowAll, neverAsk) -> {
                    if (allowAll) {
                        TRTCVoiceRoom.sharedInstance(activity.getApplicationContext()).createRoom(params.roomId, roomParam, (code, msg) -> onResult(resultCallback, code, msg));
                    } else {
                        reject(resultCallback, "缺少录音权限");
                    }
                }
                , new String[]{Manifest.permission.RECORD_AUDIO}
        );
    }

    /**
     * No login check and no parameters. The room core's destroy callback decides the result
     * through onResult.
     */
    public void destroyChatRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TUIRoomCore room = TUIRoomCore.getInstance(activity.getApplicationContext());
        room.destroyRoom((code, msg) -> onResult(resultCallback, code, msg));
    }

    /**
     * Same pattern as destroyChatRoom, for the voice room: the destroy callback code is routed
     * through onResult.
     */
    public void destroyVoiceLiveRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCVoiceRoom.sharedInstance(activity.getApplicationContext()).destroyRoom((code, msg) -> onResult(resultCallback, code, msg));
    }

    /**
     * Only a null parse result is rejected. enable is handed straight to the call kit, and success
     * is sent without any SDK confirmation.
     */
    public void enableFloatWindow(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        EnableParams params = PluginUtils.fromJson(options.toString(), EnableParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        TUICallKit callKit = TUICallKit.createInstance(activity.getApplicationContext());
        callKit.enableFloatWindow(params.enable);
        callSuccess(resultCallback);
    }

    /**
     * Same shape as enableFloatWindow: a null parse is rejected, and otherwise the flag is applied
     * and success sent at once.
     */
    public void enableMuteMode(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        EnableParams params = PluginUtils.fromJson(options.toString(), EnableParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        TUICallKit callKit = TUICallKit.createInstance(activity.getApplicationContext());
        callKit.enableMuteMode(params.enable);
        callSuccess(resultCallback);
    }

    /**
     * Joins an existing multi-person room by a positive roomId, with the requested camera and
     * microphone states. Unlike createChatRoom, no speech mode is given, and success is sent once
     * enterRoom is issued.
     */
    public void enterChatRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        RoomConfigParams params = PluginUtils.fromJson(options.toString(), RoomConfigParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (params.roomId < 1) {
            reject(resultCallback, "参数不足");
            return;
        }
        activity.requestPermissions((allowAll, neverAsk) -> {
                    if (allowAll) {
                        TUIRoom room = TUIRoom.sharedInstance(activity.getApplicationContext());
                        room.enterRoom(params.roomId, params.openCamera, params.openMicrophone);
                        callSuccess(resultCallback);
                    } else {
                        reject(resultCallback, "缺少录音、摄像头权限");
                    }
                }
                , new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
        );
    }

    /**
     * Enters a room through TRTCCloud directly, with credentials carried in the options, and
     * performs no login check and no permission request. All four of sdkAppId, userId, userSig and
     * roomId are required; an id below 1 or an empty string rejects.
     */
    public void enterRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        EnterRoomParams params = PluginUtils.fromJson(options.toString(), EnterRoomParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (params.sdkAppId < 1 || TextUtils.isEmpty(params.userId) || TextUtils.isEmpty(params.userSig) || params.roomId < 1) {
            reject(resultCallback, "参数不足");
            return;
        }
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = params.sdkAppId;
        trtcParams.userId = params.userId;
        trtcParams.userSig = params.userSig;
        trtcParams.roomId = params.roomId;
        // Any role other than exactly "anchor", including a missing one, joins as audience. Roles
        // take effect only in the live scenes, here the audio one.
        trtcParams.role = "anchor".equals(params.role) ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;
        // The scene is always the voice chat room. Success is sent as soon as enterRoom is issued;
        // the outcome of entering is not awaited here.
        TRTCCloud.sharedInstance(activity.getApplicationContext()).enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
        callSuccess(resultCallback);
    }

    /**
     * Joins a live room by a positive roomId. Like createVideoLiveRoom, the answer is left to a
     * listener: a TxRoomEnterListener given this plugin, the room and the callback. It is
     * installed on the shared live room before enterRoom.
     */
    public void enterVideoLiveRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        RoomConfigParams params = PluginUtils.fromJson(options.toString(), RoomConfigParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (params.roomId < 1) {
            reject(resultCallback, "参数不足");
            return;
        }
        activity.requestPermissions((allowAll, neverAsk) -> {
                    if (allowAll) {
                        TUILiveRoom liveRoom = TUILiveRoom.sharedInstance(activity.getApplicationContext());
                        liveRoom.setListener(new TxRoomEnterListener(this, liveRoom, resultCallback));
                        liveRoom.enterRoom(params.roomId);
                    } else {
                        reject(resultCallback, "缺少录音、摄像头权限");
                    }
                }
                , new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
        );
    }

    /**
     * Joins a voice room with microphone permission only. The enter callback's code goes through
     * onResult.
     */
    public void enterVoiceLiveRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        RoomConfigParams params = PluginUtils.fromJson(options.toString(), RoomConfigParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (params.roomId < 1) {
            reject(resultCallback, "参数不足");
            return;
        }
        activity.requestPermissions((allowAll, neverAsk) -> {
                    if (allowAll) {
                        TRTCVoiceRoom.sharedInstance(activity.getApplicationContext()).enterRoom(params.roomId, (code, msg) -> onResult(resultCallback, code, msg));
                    } else {
                        reject(resultCallback, "缺少录音权限");
                    }
                }
                , new String[]{Manifest.permission.RECORD_AUDIO}
        );
    }

    /**
     * Leaves the current TRTCCloud room, the counterpart of enterRoom, and reports success without
     * waiting.
     */
    public void exitRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCCloud.sharedInstance(activity.getApplicationContext()).exitRoom();
        callSuccess(resultCallback);
    }

    /**
     * Requires a non-empty groupId and at least one user id, so a null or empty userIds list
     * rejects. The media type maps as in call, and success is sent once the call is issued.
     */
    public void groupCall(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        GroupCallParams params = PluginUtils.fromJson(options.toString(), GroupCallParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (TextUtils.isEmpty(params.groupId) || params.userIds == null || params.userIds.size() < 1) {
            reject(resultCallback, "参数不足");
            return;
        }
        activity.requestPermissions((allowAll, neverAsk) -> {
                    if (allowAll) {
                        TUICallKit callKit = TUICallKit.createInstance(activity.getApplicationContext());
                        callKit.groupCall(params.groupId, params.userIds, TxTrtcMappers.mediaTypeOf(params.mediaType));
                        callSuccess(resultCallback);
                    } else {
                        reject(resultCallback, "缺少录音、摄像头权限");
                    }
                }
                , new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
        );
    }

    /**
     * Applies the same credential checks as the base login, but logs in through the voice room
     * rather than TUILogin, so no prior base login is checked. The SDK callback ends the request
     * via onResult.
     */
    public void loginVoiceLiveRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        LoginParams params = PluginUtils.fromJson(options.toString(), LoginParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (params.sdkAppId < 1 || TextUtils.isEmpty(params.userId) || TextUtils.isEmpty(params.userSig)) {
            reject(resultCallback, "参数不足");
            return;
        }
        TRTCVoiceRoom.sharedInstance(activity.getApplicationContext()).login(params.sdkAppId, params.userId, params.userSig, (code, msg) -> onResult(resultCallback, code, msg));
    }

    /**
     * Logs the voice room out; the callback code is routed through onResult, with no login check.
     */
    public void logoutVoiceLiveRoom(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCVoiceRoom.sharedInstance(activity.getApplicationContext()).logout((code, msg) -> onResult(resultCallback, code, msg));
    }

    /**
     * Detaches the observer installed by setCallListener and clears the field, so a later set
     * starts fresh. With no observer registered it still succeeds. When not logged in it rejects
     * first and leaves any observer in place.
     */
    public synchronized void removeCallListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        if (callEngineObserver != null) {
            TUICallEngine engine = TUICallEngine.createInstance(activity.getApplicationContext());
            engine.removeObserver(callEngineObserver);
            callEngineObserver = null;
        }
        callSuccess(resultCallback);
    }

    /**
     * Drops whatever listener the room core holds, including one from setChatRoomListener, and
     * succeeds even if none was set.
     */
    public void removeChatRoomListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TUIRoomCore room = TUIRoomCore.getInstance(activity.getApplicationContext());
        room.setListener(null);
        callSuccess(resultCallback);
    }

    /**
     * Clears the TRTCCloud listener installed by setListener and answers at once.
     */
    public void removeListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCCloud trtc = TRTCCloud.sharedInstance(activity.getApplicationContext());
        trtc.setListener(null);
        callSuccess(resultCallback);
    }

    /**
     * Clears the delegate on TRTCLiveRoom, the object setVideoLiveRoomListener sets, not the
     * TUILiveRoom used to create and enter live rooms.
     */
    public void removeVideoLiveRoomListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCLiveRoom liveRoom = TRTCLiveRoom.sharedInstance(activity.getApplicationContext());
        liveRoom.setDelegate(null);
        callSuccess(resultCallback);
    }

    /**
     * Clears the voice room delegate installed by setVoiceLiveRoomListener.
     */
    public void removeVoiceLiveRoomListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCVoiceRoom voiceRoom = TRTCVoiceRoom.sharedInstance(activity.getApplicationContext());
        voiceRoom.setDelegate(null);
        callSuccess(resultCallback);
    }

    /**
     * Asks for microphone and camera and always resolves with both flags, for example {allowAll:
     * false, neverAsk: true}. A denial is reported as data, not as a rejection.
     */
    public void requestPermission(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        activity.requestPermissions((allowAll, neverAsk) -> {
                    ParamMap param = ParamMap.create(2);
                    param.put("allowAll", allowAll);
                    param.put("neverAsk", neverAsk);
                    PluginResult.send(param.toMap(), resultCallback);
                }
                , new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
        );
    }

    /**
     * Removes any earlier observer before adding the new one. Without that, both would stay
     * registered and events would also reach the old callback. synchronized keeps two concurrent
     * calls from both registering. The callback is kept by the adapter and is not answered here.
     */
    public synchronized void setCallListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        TUICallEngine engine = TUICallEngine.createInstance(activity.getApplicationContext());
        if (callEngineObserver != null) {
            engine.removeObserver(callEngineObserver);
        }
        callEngineObserver = new CallEventAdapter(new EventSender(resultCallback));
        engine.addObserver(callEngineObserver);
    }

    /**
     * Downloads the bell from bellUrl, then hands the local file path to the call kit. A missing
     * URL rejects before any file work.
     */
    public void setCallingBell(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        BellParams params = PluginUtils.fromJson(options.toString(), BellParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (TextUtils.isEmpty(params.bellUrl)) {
            reject(resultCallback, "参数不足");
            return;
        }
        // The file name is fixed, so every call targets the same temp file. A null file means none
        // could be obtained, and the request rejects before any download.
        File file = PluginUtils.tempFile(activity, "_tx_trtc_bell.mp3");
        if (file == null) {
            reject(resultCallback, "文件失败");
            return;
        }
        // The download callback decides the answer: a non-null file succeeds, otherwise the error
        // is appended to the rejection text.
        PluginUtils.download(activity, params.bellUrl, file, (f, err) -> {
            if (f != null) {
                TUICallKit callKit = TUICallKit.createInstance(activity.getApplicationContext());
                callKit.setCallingBell(f.toString());
                callSuccess(resultCallback);
            } else {
                reject(resultCallback, "下载文件失败 " + err);
            }
        });
    }

    /**
     * Unlike setListener and the two live-room listener methods, this requires login. It replaces
     * any listener on the shared room core and leaves the callback to the adapter.
     */
    public void setChatRoomListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        TUIRoomCore room = TUIRoomCore.getInstance(activity.getApplicationContext());
        RoomCoreEventAdapter listener = new RoomCoreEventAdapter(new EventSender(resultCallback));
        room.setListener(listener);
    }

    /**
     * Routes TRTCCloud events, including those for rooms joined through enterRoom, to the callback
     * via the adapter. A later call installs a new adapter in place of this one.
     */
    public void setListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCCloud trtc = TRTCCloud.sharedInstance(activity.getApplicationContext());
        TrtcEventAdapter listener = new TrtcEventAdapter(new EventSender(resultCallback));
        trtc.setListener(listener);
    }

    /**
     * Both nickname and avatar must be non-empty. The result comes from the call kit's callback,
     * and failures are formatted as in callFailure.
     */
    public void setUserInfo(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        if (rejectIfNotLoggedIn(resultCallback)) {
            return;
        }
        UserProfileParams params = PluginUtils.fromJson(options.toString(), UserProfileParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (TextUtils.isEmpty(params.nickname) || TextUtils.isEmpty(params.avatar)) {
            reject(resultCallback, "参数不足");
            return;
        }
        TUICallKit callKit = TUICallKit.createInstance(activity.getApplicationContext());
        callKit.setSelfInfo(params.nickname, params.avatar, new TUICommonDefine.Callback() {
            @Override
            public void onSuccess() {
                callSuccess(resultCallback);
            }

            @Override
            public void onError(int code, String msg) {
                callFailure(resultCallback, code, msg);
            }
        });
    }

    /**
     * Sets the TRTCLiveRoom delegate, with no login check. The callback stays with the adapter,
     * and the method never answers it directly.
     */
    public void setVideoLiveRoomListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCLiveRoom liveRoom = TRTCLiveRoom.sharedInstance(activity.getApplicationContext());
        liveRoom.setDelegate(new LiveRoomEventAdapter(new EventSender(resultCallback)));
    }

    /**
     * Voice room counterpart of setVideoLiveRoomListener; a later call replaces this delegate.
     */
    public void setVoiceLiveRoomListener(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCVoiceRoom voiceRoom = TRTCVoiceRoom.sharedInstance(activity.getApplicationContext());
        voiceRoom.setDelegate(new VoiceRoomDelegateAdapter(new EventSender(resultCallback)));
    }

    /**
     * Maps quality "speech" or "music" to its TRTC constant and anything else, null included, to
     * the default. Only a null parse result rejects.
     */
    public void startLocalAudio(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        AudioQualityParams params = PluginUtils.fromJson(options.toString(), AudioQualityParams.class);
        if (params == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        int quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
        if ("speech".equals(params.quality)) {
            quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
        } else if ("music".equals(params.quality)) {
            quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
        }
        // quality is reassigned above, so it is copied into a final local that the permission
        // lambda can capture.
        final int trtcQuality = quality;
        activity.requestPermissions((allowAll, neverAsk) -> {
                    if (allowAll) {
                        TRTCCloud.sharedInstance(activity.getApplicationContext()).startLocalAudio(trtcQuality);
                        callSuccess(resultCallback);
                    } else {
                        reject(resultCallback, "缺少录音权限");
                    }
                }
                , new String[]{Manifest.permission.RECORD_AUDIO}
        );
    }

    /**
     * Stops microphone capture on TRTCCloud and answers at once, with no permission or login
     * check.
     */
    public void stopLocalAudio(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TRTCCloud.sharedInstance(activity.getApplicationContext()).stopLocalAudio();
        callSuccess(resultCallback);
    }

    /**
     * Supplies the TRTC SDK version that the inherited getSDKVersion sends under "version".
     */
    @Override
    protected String getSdkVersionName() {
        return TRTCCloud.getSDKVersion();
    }
}
