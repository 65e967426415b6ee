/*
 * Shows a full-screen splash dialog that cannot be cancelled. Its background art depends on the
 * display's aspect ratio and a logo flag. show creates the subclass on the UI thread, sets its
 * fields and adds it under the "splash" tag. onCreateView picks the art and then calls populate.
 * With a message, populate runs after 800 ms and the auto-dismiss timer starts then. pendingTask
 * holds whichever delayed task is still posted, so dismiss and dismissNow cancel it before they
 * close anything.
 */
package com.lt.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

public abstract class SplashFragment extends DialogFragment {

    /**
     * Bound to the main looper, so the delayed populate and dismiss tasks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View rootView;
    private ViewGroup container;
    private boolean showLogo;
    private int duration;
    private String message;
    /**
     * The one delayed runnable now posted: first the populate task, then the auto-dismiss task it
     * schedules. Null when nothing is pending.
     */
    private Runnable pendingTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleResources.PlgTheme_SplashFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.plg_splash_activity, container, false);

        final WindowManager wm = (getActivity() != null) ? getActivity().getWindowManager() : null;
        final Display display = (wm != null) ? wm.getDefaultDisplay() : null;

        // Displays whose short side / long side ratio is below 0.52 use the "x" artwork
        boolean shorterScreen = false;
        if (display != null) {
            Point point = new Point();
            display.getSize(point);
            int x = Math.min(point.x, point.y);
            int y = Math.max(point.x, point.y);

            if (y > 0) {
                // Example: a 1080x2400 display gives 0.45, below 0.52, so the x art is used;
                // 1080x1920 gives 0.5625, so the regular art is used.
                float ratio = (float) x / y;
                shorterScreen = ratio < 0.52;
            }
        }

        ImageView imageView = rootView.findViewById(IdResources.bottom);
        int resId;
        // With the logo, the bottom ImageView stays visible and the container gets the top art.
        // Without it, the ImageView is hidden and the container gets the bottom art.
        if (showLogo) {
            if (shorterScreen) {
                imageView.setImageResource(DrawableResources.splash_bottomx);
            }
            if (shorterScreen) {
                resId = DrawableResources.splash_topx;
            } else {
                resId = DrawableResources.splash_top;
            }
        } else {
            imageView.setVisibility(View.GONE);
            if (shorterScreen) {
                resId = DrawableResources.splash_bottomx;
            } else {
                resId = DrawableResources.splash_bottom;
            }
        }
        this.container = rootView.findViewById(IdResources.container);
        this.container.setBackgroundResource(resId);

        if (TextUtils.isEmpty(message)) {
            // With no message, populate runs at once with duration 0 and no auto-dismiss is
            // scheduled, so the fragment stays until it is dismissed.
            populate(this.container, message, 0);
        } else {
            // The message is shown 800 ms after the view is created, and the dismiss timer starts
            // only then. Kept as the pending task, so a dismiss before then cancels it.
            handler.postDelayed(pendingTask = new Runnable() {
                @Override
                public void run() {
                    populate(SplashFragment.this.container, message, duration);
                    scheduleDismiss(duration);
                }
            }, 800);
        }
        return rootView;
    }

    protected abstract void populate(final ViewGroup container, final String message, final int duration);

    public static void show(
            final PluginActivity activity,
            final Class<? extends SplashFragment> fragmentClass,
            final boolean showLogo,
            final int duration,
            final String message
    ) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashFragment fragment;
                try {
                    // Needs a no-argument constructor the caller can reach. On failure the stack
                    // trace is printed and nothing is shown.
                    fragment = fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                fragment.showLogo = showLogo;
                // The duration has a floor of 5000 ms: 3000 becomes 5000, while 8000 stays 8000.
                fragment.duration = Math.max(5000, duration);
                fragment.message = message;
                // Back press and outside touches cannot close it; it closes through dismiss,
                // dismissNow or the timer.
                fragment.setCancelable(false);
                fragment.show(activity.getSupportFragmentManager(), "splash");
            }
        });
    }

    private void scheduleDismiss(final int duration) {
        // Replacing pendingTask lets a later dismiss cancel this timer instead of the populate
        // task, which has already run.
        pendingTask = new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        };
        handler.postDelayed(pendingTask, duration);
    }

    /**
     * Cancels the pending populate or auto-dismiss first so it cannot fire later.
     */
    protected synchronized void dismiss(boolean fadeAnimation) {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        // With fade, the fragment is not closed here. The container turns white, fades in if a
        // Context is attached, and the progress bar is hidden.
        if (!fadeAnimation) {
            dismissNow();
        } else {
            container.setBackgroundColor(Color.WHITE);
            final Context context = getContext();
            if (context != null) {
                container.setAnimation(AnimationUtils.loadAnimation(context, AnimResources.plg_fade_in));
            }
            rootView.findViewById(IdResources.progressBar).setVisibility(View.GONE);
        }
    }

    protected void dismissNow() {
        // Clears any pending task so the timer cannot fire a second dismiss.
        // dismissAllowingStateLoss also works after the state is saved.
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        dismissAllowingStateLoss();
    }
}
