/*
 * Shows a dialog that cannot be cancelled by back or outside touch and reports one fingerprint
 * check to a BooleanCallback. newInstance stores the com.o.a.a.a.a object, callback and
 * description on the fragment. onResume calls ʻ(5, this) on that object, with the dialog as
 * listener, and onPause calls ʻ() on it. The listener methods change the status text, colour and
 * icon; match, failure and the cancel button all finish through dismissWithResult.
 */
package com.lt.plugin.deviceownerauth;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.plugin.BooleanCallback;

public class FingerprintDialog extends DialogFragment implements com.o.a.a.a.b.a.a_2 {
    private BooleanCallback<Boolean> resultCallback;
    private com.o.a.a.a.a fingerprintManager;
    private ImageView iconView;
    private TextView statusView;
    private String description;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the fields set in newInstance, which live only on this object and not in its
        // arguments, stay on the same fragment when the activity is recreated.
        setRetainInstance(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Context ctx = getActivity();
            // The title is the app label: the labelRes string when one is set, else
            // nonLocalizedLabel; any exception, such as a null label, is only logged and leaves
            // the dialog untitled.
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (pkgInfo.applicationInfo.labelRes > 0)
                getDialog().setTitle(ctx.getResources().getString(pkgInfo.applicationInfo.labelRes));
            else
                getDialog().setTitle(pkgInfo.applicationInfo.nonLocalizedLabel.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        View fpdContainer = inflater.inflate(LayoutResIds.fingerprint_dialog_container, container, false);
        fpdContainer.findViewById(ViewResIds.cancel_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissWithResult(false);
                    }
                });
        // A null or empty description keeps the layout's own text.
        if (!TextUtils.isEmpty(description))
            ((TextView)fpdContainer.findViewById(ViewResIds.fingerprint_description)).setText(description);
        // These two views are assigned only here, and showStatus and hintRunnable use them, so
        // listener calls must not come before onCreateView; registration in onResume follows it.
        iconView = fpdContainer.findViewById(ViewResIds.fingerprint_icon);
        statusView = fpdContainer.findViewById(ViewResIds.fingerprint_status);
        return fpdContainer;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override public void onPause() {
        super.onPause();
        fingerprintManager.ʻ();
    }

    @Override public void onResume() {
        super.onResume();
        fingerprintManager.ʻ(5, this);
    }

    public static FingerprintDialog newInstance(com.o.a.a.a.a fpManager, BooleanCallback<Boolean> callback, String descr) {
        FingerprintDialog fpd = new FingerprintDialog();
        // The cancel button is then the only way out without a check result, and it answers false.
        fpd.setCancelable(false);
        fpd.fingerprintManager = fpManager;
        fpd.resultCallback = callback;
        fpd.description = descr;
        return fpd;
    }

    private void dismissWithResult(boolean result) {
        // A pending hint is removed first so it cannot rewrite the status after dismissal; the
        // callback runs last, after the dialog is already dismissed.
        statusView.removeCallbacks(hintRunnable);
        dismissAllowingStateLoss();
        resultCallback.onResult(result);
    }

    /**
     * The finger matched: shows success and answers true.
     */
    @Override
    public void ʻ() {
        showStatus(StringResIds.fingerprint_success, ColorResIds.success_color, DrawableResIds.ic_fingerprint_success);
        dismissWithResult(true);
    }

    /**
     * The finger did not match: shows the mismatch, and the hint again after a moment.
     */
    @Override
    public void ʻ(int triesLeft) {
        showStatus(StringResIds.fingerprint_mismatch, ColorResIds.warning_color, DrawableResIds.ic_fingerprint_error);
        // Removing before posting restarts the delay: mismatches at 0 ms and 1000 ms show the hint
        // once, at 2600 ms.
        statusView.removeCallbacks(hintRunnable);
        statusView.postDelayed(hintRunnable, 1600);
    }

    /**
     * The check failed or the sensor is locked out: shows why and answers false.
     */
    @Override
    public void ʼ(boolean locked) {
        showStatus(locked ? StringResIds.fingerprint_locked : StringResIds.fingerprint_failed,
                ColorResIds.warning_color, DrawableResIds.ic_fingerprint_error);
        dismissWithResult(false);
    }

    private void showStatus(int text, int color, int icon) {
        statusView.setTextColor(getResources().getColor(color));
        statusView.setText(getResources().getString(text));
        iconView.setImageResource(icon);
    }

    /**
     * Restores the hint text, colour and icon; it runs on the UI thread because it is posted on
     * statusView.
     */
    private final Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            statusView.setTextColor(getResources().getColor(ColorResIds.hint_color));
            statusView.setText(getResources().getString(StringResIds.fingerprint_hint));
            iconView.setImageResource(DrawableResIds.ic_fp_40px);
        }
    };
}
