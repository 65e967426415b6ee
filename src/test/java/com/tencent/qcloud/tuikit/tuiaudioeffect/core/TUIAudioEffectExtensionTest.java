/*
 * Tests TUIAudioEffectExtension as a TUICore extension. It must return a button only when asked
 * for "extension_audioeffect" with both a context and an audio effect manager. Each click on the
 * button opens a list dialog. Picking an item calls the matching method on the manager, which is a
 * proxy recording each call as its name plus the first argument. The list's order is changers
 * first, then reverbs, then "No music", then files found under files/bgm.
 */
package com.tencent.qcloud.tuikit.tuiaudioeffect.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;

import com.lt.plugin.TestHost;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TUIAudioEffectExtensionTest {

    @Test
    public void givesAButtonThatAppliesTheChosenEffect() throws Exception {
        TestHost host = new TestHost();
        List<String> applied = new ArrayList<>();
        // the SDK's manager, played by a double that notes each call
        TXAudioEffectManager manager = (TXAudioEffectManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TXAudioEffectManager.class}, (proxy, method, args) -> {
                    applied.add(method.getName() + " " + args[0]);
                    // Boolean methods get true and all others get null, since the recorded calls
                    // need nothing more.
                    return method.getReturnType() == boolean.class ? true : null;
                });
        ITUIExtension extension = new TUIAudioEffectExtension();
        Map<String, Object> param = new HashMap<>();
        param.put("context", host.activity);
        // Without a manager in the parameters, the map comes back empty.
        assertTrue(extension.onGetExtensionInfo("extension_audioeffect", param).isEmpty());
        param.put("audioeffectmanager", manager);
        // A different extension name also gives an empty map, even with a manager present.
        assertTrue(extension.onGetExtensionInfo("other", param).isEmpty());
        Button button = (Button) extension.onGetExtensionInfo("extension_audioeffect", param).get("audioEffectExtension");

        File music = new File(host.activity.getFilesDir(), "bgm/song.mp3");
        music.getParentFile().mkdirs();
        // The file exists before the click, so the dialog built by the click lists it.
        music.createNewFile();
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // changers, reverbs, "No music" and the song
        assertEquals(12 + 8 + 2, list.getAdapter().getCount());
        // Index 2 is the third changer, which is applied as TXLiveVoiceChangerType_2.
        org.robolectric.Shadows.shadowOf(dialog).clickOnItem(2);
        button.performClick();
        // Each click opens a new dialog, so getLatestDialog picks the newest. Reverbs start after
        // the 12 changers, so index 15 gives reverb type 3.
        org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(12 + 3);
        button.performClick();
        // Index 21 is the last item, the song, which starts playback with its path.
        org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(21);
        button.performClick();
        // Index 20 is "No music", which stops playback; the first argument recorded is 1.
        org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(20);
        assertEquals("setVoiceChangerType TXLiveVoiceChangerType_2", applied.get(0));
        assertEquals("setVoiceReverbType TXLiveVoiceReverbType_3", applied.get(1));
        assertTrue(applied.get(2), applied.get(2).startsWith("startPlayMusic") && applied.get(2).contains("song.mp3"));
        assertEquals("stopPlayMusic 1", applied.get(3));
    }
}
