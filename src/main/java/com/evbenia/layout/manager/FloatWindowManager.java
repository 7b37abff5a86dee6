/*
 * Adds one square SDK button at the left edge, vertically centred, in an activity's content view,
 * and removes it again. floatView is the only state: show does nothing while it is set and close
 * clears it, so the two calls must alternate for a new button to appear.
 */
package com.evbenia.layout.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evbenia.layout.main.HXGame;
import com.evbenia.layout.util.DensityUtil;
import com.pudding.resloader.ReflectResource;

/** The SDK's float button over the game's content; tapping it switches account. */
public class FloatWindowManager {
    private static FloatWindowManager instance;
    private View floatView;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void show(Activity activity) {
        // A button is already attached, possibly to another activity; a new one is added only
        // after close.
        if (floatView != null) {
            return;
        }
        Button button = new Button(activity);
        button.setText(ReflectResource.getInstance(activity).getString("evbenia_float_text"));
        button.setTextColor(ReflectResource.getInstance(activity).getColor("evbenia_white"));
        button.setBackground(ReflectResource.getInstance(activity).getDrawable("evbenia_float_button"));
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGame.logoutAccount();
            }
        });
        // 48 dp, converted to pixels by DensityUtil, is both the width and the height.
        int size = DensityUtil.dip2px(activity, 48);
        // The window's content view is a FrameLayout, which is why FrameLayout.LayoutParams with a
        // gravity place the button.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(button, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        floatView = button;
    }

    public void close() {
        if (floatView != null) {
            ViewGroup parent = (ViewGroup) floatView.getParent();
            // A view that is no longer attached has no parent to remove it from. The field is
            // cleared either way so show can add a fresh button.
            if (parent != null) {
                parent.removeView(floatView);
            }
            floatView = null;
        }
    }
}
