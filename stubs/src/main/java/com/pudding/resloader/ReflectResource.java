// Stand-in for the pudding library's resource loader (another maker's library, not served): it
// resolves resources by name in the app's own resources with getIdentifier.
package com.pudding.resloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ReflectResource {
    private static ReflectResource instance;
    private final Context context;

    private ReflectResource(Context context) {
        this.context = context;
    }

    public static ReflectResource getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new ReflectResource(context);
        }
        return instance;
    }

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public View getLayoutView(String name) {
        return LayoutInflater.from(context).inflate(id(name, "layout"), null);
    }

    /** Returns null when the name is no id or the view does not hold it. */
    public View getWidgetView(View root, String name) {
        int widgetId = id(name, "id");
        return widgetId == 0 ? null : root.findViewById(widgetId);
    }

    public String getString(String name) {
        return context.getString(id(name, "string"));
    }

    public int getColor(String name) {
        return context.getResources().getColor(id(name, "color"), null);
    }

    public Drawable getDrawable(String name) {
        return context.getResources().getDrawable(id(name, "drawable"), null);
    }

    public Animation getAnim(Context ctx, String name) {
        return AnimationUtils.loadAnimation(ctx, id(name, "anim"));
    }
}
