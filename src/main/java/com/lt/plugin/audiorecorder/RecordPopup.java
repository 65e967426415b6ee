package com.lt.plugin.audiorecorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lt.plugin.R;

/**
 * Shows a recording's time and loudness; its Cancel button stops the recording, which the recorder
 * takes as a pause of the take and cancels it, and its Done button stops it and keeps the file.
 */
class RecordPopup extends PopupWindow {

    interface PopupStateListener {
        void onPauseChanged(boolean isPause);
    }

    private final TextView time;
    private final ProgressBar level;
    private PopupStateListener listener;
    private boolean paused;

    RecordPopup(Context context) {
        // Inflated with no parent, so the root's layout params are dropped and the window wraps
        // its content.
        super(LayoutInflater.from(context).inflate(R.layout.plg_record_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        time = view.findViewById(R.id.record_time);
        level = view.findViewById(R.id.record_level);
        view.findViewById(R.id.record_pause).setOnClickListener(v -> {
            // Pausing dismisses the popup and dismissal clears paused, so every press reports
            // true.
            paused = !paused;
            if (listener != null) {
                listener.onPauseChanged(paused);
            }
            if (paused) {
                dismiss();
            }
        });
        view.findViewById(R.id.record_done).setOnClickListener(v -> {
            if (listener != null) {
                // Done always reports false, then closes.
                listener.onPauseChanged(false);
            }
            dismiss();
        });
        // Any dismissal, by a button or otherwise, clears paused.
        setOnDismissListener(() -> paused = false);
    }

    void setPopupStateListener(PopupStateListener listener) {
        this.listener = listener;
    }

    /** Seconds recorded. */
    void setProgress(long seconds) {
        // Minutes and seconds: 125 passes 2 and 5 to the format string.
        time.setText(time.getContext().getString(R.string.plugin_ar_time, seconds / 60, seconds % 60));
    }

    /** Loudness in dB. */
    void setAmplitude(int amplitude) {
        level.setProgress(amplitude);
    }
}
