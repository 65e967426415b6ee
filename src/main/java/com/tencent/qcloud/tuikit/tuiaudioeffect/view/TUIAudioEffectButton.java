/*
 * Builds the voice-changer and reverb entries once, from two string arrays, at construction. Each
 * click rescans the bgm folder and flattens the changers, reverbs and music into one list, which
 * an AlertDialog shows through ChoiceAdapter. Picking a row calls choose, which applies it to the
 * manager and records it in one of three chosen fields, one per group. The adapter compares rows
 * with those fields by identity to draw the selected icon.
 */
package com.tencent.qcloud.tuikit.tuiaudioeffect.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lt.plugin.R;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.qcloud.tuikit.tuiaudioeffect.model.BGMItemEntity;
import com.tencent.qcloud.tuikit.tuiaudioeffect.model.VoiceItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A button that offers the audio effects: voice changers, reverbs and the background music in the
 * app's "bgm" folder, or no music; the one chosen is applied to the audio effect manager.
 */
public class TUIAudioEffectButton extends Button {
    /**
     * A single id is used for every track, so stopping this id stops whichever file is playing.
     */
    private static final int BGM_ID = 1;

    private final TXAudioEffectManager manager;
    private final List<VoiceItemEntity> changers = new ArrayList<>();
    private final List<VoiceItemEntity> reverbs = new ArrayList<>();
    private final List<BGMItemEntity> musics = new ArrayList<>();
    private final BGMItemEntity noMusic;
    /**
     * The flat list that dialog positions index into. It is rebuilt before each dialog so that
     * "which" maps to the rows shown.
     */
    private final List<Object> choices = new ArrayList<>();
    /**
     * Each chosen field holds an element of its group's list, or noMusic, and is compared by
     * reference.
     */
    private Object chosenChanger;
    private Object chosenReverb;
    private Object chosenMusic;

    public TUIAudioEffectButton(Context context, TXAudioEffectManager manager) {
        super(context);
        this.manager = manager;
        setText(R.string.tuiaudioeffect_title);
        // Each title's index becomes its type, which choose later uses to index
        // TXVoiceChangerType.values(). The array order must therefore follow the enum order, and
        // an extra title would throw ArrayIndexOutOfBoundsException when picked.
        String[] changerTitles = context.getResources().getStringArray(R.array.tuiaudioeffect_changers);
        for (int type = 0; type < changerTitles.length; type++) {
            changers.add(new VoiceItemEntity(changerTitles[type], R.drawable.tuiaudioeffect_item, R.drawable.tuiaudioeffect_item_selected, type));
        }
        String[] reverbTitles = context.getResources().getStringArray(R.array.tuiaudioeffect_reverbs);
        for (int type = 0; type < reverbTitles.length; type++) {
            reverbs.add(new VoiceItemEntity(reverbTitles[type], R.drawable.tuiaudioeffect_item, R.drawable.tuiaudioeffect_item_selected, type));
        }
        // get(0) throws at construction if either array is empty; the first entry of each group
        // starts as chosen.
        chosenChanger = changers.get(0);
        chosenReverb = reverbs.get(0);
        // One noMusic object with a null path is kept for the button's lifetime, so identity
        // checks against it hold across reloads.
        noMusic = new BGMItemEntity(context.getString(R.string.tuiaudioeffect_no_music), null);
        chosenMusic = noMusic;
        setOnClickListener(v -> showChoices());
    }

    private void loadMusics() {
        musics.clear();
        // noMusic always comes first, followed by the folder's files in the natural order of File;
        // a missing folder makes listFiles return null and leaves only noMusic.
        musics.add(noMusic);
        File[] files = new File(getContext().getFilesDir(), "bgm").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                musics.add(new BGMItemEntity(file.getName(), file.getPath()));
            }
        }
    }

    private void showChoices() {
        loadMusics();
        // The order is changers, reverbs, then music. For example, with 3 changers and 2 reverbs,
        // row 5 is noMusic.
        choices.clear();
        choices.addAll(changers);
        choices.addAll(reverbs);
        choices.addAll(musics);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tuiaudioeffect_title)
                .setAdapter(new ChoiceAdapter(), (dialog, which) -> choose(choices.get(which)))
                .show();
    }

    private void choose(Object choice) {
        // The group is found by membership in changers, then reverbs; anything else is treated as
        // music.
        if (changers.contains(choice)) {
            chosenChanger = choice;
            manager.setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.values()[((VoiceItemEntity) choice).mType]);
        } else if (reverbs.contains(choice)) {
            chosenReverb = choice;
            manager.setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.values()[((VoiceItemEntity) choice).mType]);
        } else {
            // A track is stopped only if one was started, so switching from one file to another
            // stops the old one before starting the new one under the same id.
            if (chosenMusic != noMusic) {
                manager.stopPlayMusic(BGM_ID);
            }
            chosenMusic = choice;
            // Choosing no music only stops the current track.
            if (choice == noMusic) {
                return;
            }
            TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(BGM_ID, ((BGMItemEntity) choice).mPath);
            param.publish = true;
            // Sets the music to publish and a loop count of Integer.MAX_VALUE, so it keeps
            // repeating until stopped.
            param.loopCount = Integer.MAX_VALUE;
            manager.startPlayMusic(param);
        }
    }

    private class ChoiceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return choices.size();
        }

        @Override
        public Object getItem(int position) {
            return choices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; otherwise a new one is made.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Object choice = choices.get(position);
            // A row counts as chosen if it is the chosen entry of any of the three groups.
            boolean chosen = choice == chosenChanger || choice == chosenReverb || choice == chosenMusic;
            if (choice instanceof VoiceItemEntity) {
                VoiceItemEntity item = (VoiceItemEntity) choice;
                view.setText(item.mTitle);
                view.setCompoundDrawablesWithIntrinsicBounds(chosen ? item.mSelectIconId : item.mIconId, 0, 0, 0);
            } else {
                view.setText(((BGMItemEntity) choice).mTitle);
                view.setCompoundDrawablesWithIntrinsicBounds(chosen ? R.drawable.tuiaudioeffect_item_selected : R.drawable.tuiaudioeffect_item, 0, 0, 0);
            }
            // Converts 12 dp to pixels; at density 2.0 that gives 24 px of padding on every side
            // and beside the icon.
            int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setCompoundDrawablePadding(padding);
            return view;
        }
    }
}
