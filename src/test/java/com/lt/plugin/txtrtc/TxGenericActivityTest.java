/*
 * Starts TxGenericActivity with a title in "_tx_title" and a fragment class name in
 * "_tx_fragment". The test checks that the activity builds that fragment into R.id.empty_view and
 * shows the title as the title bar's second child. It also checks that clicking the bar's first
 * child finishes the activity.
 */
package com.lt.plugin.txtrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lt.plugin.R;
import com.lt.plugin.tencent.TxGenericActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TxGenericActivityTest {
    /**
     * The class is public and static with an implicit no-argument constructor, which fragment
     * instantiation from a class name requires.
     */
    public static class Page extends Fragment {
    }

    @Test
    public void showsTheTitleAndFragmentAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxGenericActivity.class)
                .putExtra("_tx_title", "Calls").putExtra("_tx_fragment", Page.class.getName());
        TxGenericActivity activity = Robolectric.buildActivity(TxGenericActivity.class, intent).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.empty_view);
        assertTrue(shown instanceof Page);
        ViewGroup bar = activity.findViewById(R.id.title_bar);
        // Within the title bar, child 1 holds the title text and child 0 is the control that
        // finishes the activity.
        assertEquals("Calls", ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
