/*
 * Answers extension requests for the key extension_audioeffect. It builds an audio effect button
 * from the context and audio effect manager found in the parameter map, and returns that button
 * under audioEffectExtension.
 */
package com.tencent.qcloud.tuikit.tuiaudioeffect.core;

import android.content.Context;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuikit.tuiaudioeffect.view.TUIAudioEffectButton;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类是TUIAudioEffect组件的扩展方法的实现类
 */
public class TUIAudioEffectExtension implements ITUIExtension {
    @Override
    public Map<String, Object> onGetExtensionInfo(String key, Map<String, Object> param) {
        // Any other key, or a null map, gives an immutable empty map rather than null.
        if (!"extension_audioeffect".equals(key) || param == null) {
            return Collections.emptyMap();
        } else {
            // If a value of another type is stored under context or audioeffectmanager, the cast
            // fails with ClassCastException.
            Context context = (Context) param.get("context");
            TXAudioEffectManager txAudioEffectManager =
                    (TXAudioEffectManager) param.get("audioeffectmanager");
            // A missing context or manager also gives the empty map. Each successful call creates
            // a new button.
            if (context == null || txAudioEffectManager == null) {
                return Collections.emptyMap();
            } else {
                TUIAudioEffectButton audioEffectButton = new TUIAudioEffectButton(context, txAudioEffectManager);
                Map<String, Object> result = new HashMap<>();
                result.put("audioEffectExtension", audioEffectButton);
                return result;
            }
        }
    }
}
