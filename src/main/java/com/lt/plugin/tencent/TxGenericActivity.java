/*
 * Generic screen with a title bar whose title and body fragment come from intent extras. onCreate
 * sets the layout before init, since init looks up the title bar and fragment container in it. The
 * left title button finishes the activity.
 */
package com.lt.plugin.tencent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

public class TxGenericActivity extends BaseLightActivity {
    private void init() {
        Intent intent = getIntent();
        TitleBarLayout titleBar = findViewById(TxIds.title_bar);
        titleBar.setOnLeftClickListener(v -> finish());
        String title = intent.getStringExtra("_tx_title");
        if (!TextUtils.isEmpty(title))
            titleBar.setTitle(title, ITitleBarLayout.Position.MIDDLE);
        String fragment = intent.getStringExtra("_tx_fragment");
        if (!TextUtils.isEmpty(fragment)) {
            try {
                // The extra names a fragment class loaded by reflection, which needs a public
                // no-argument constructor; any failure is only printed, leaving the container
                // empty.
                Class<?> fragmentClass = Class.forName(fragment);
                Fragment instance = (Fragment) fragmentClass.newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(TxIds.empty_view, instance);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TxLayouts.generic_activity);
        init();
    }
}
