// Stand-in for Tencent TUICore (not served): a title bar with a back button on the left
// and a title.
package com.tencent.qcloud.tuicore.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final Button left;
    private final TextView middle;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new Button(context);
        left.setText("<");
        middle = new TextView(context);
        middle.setGravity(Gravity.CENTER);
        addView(left);
        addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    /**
     * Here LEFT relabels the back button and RIGHT end-aligns the middle title, unlike the real
     * bar's separate left and right titles.
     */
    public void setTitle(String title, Position position) {
        if (position == Position.LEFT) {
            left.setText(title);
        } else {
            middle.setText(title);
            middle.setGravity(position == Position.MIDDLE ? Gravity.CENTER : Gravity.END);
        }
    }
}
