/*
 * Loads an image URL into an ImageView with Glide and passes the target's start, ready and failure
 * events on to a caller's LoadCallback. loadImage builds the request, adds a placeholder only when
 * one is given, then binds a GlideDrawableImageViewTarget subclass whose overrides let Glide
 * update the view first and notify the callback after.
 */
package com.sylevo.cp365.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class GlideUtil {

    /**
     * The type parameter lets this callback shape carry other resource types; loadImage fixes it
     * to GlideDrawable.
     */
    public interface LoadCallback<T> {
        void onResourceReady(T resource);

        void onLoadFailed(T resource);

        void onLoadStarted(T resource);
    }

    /**
     * Loads url into view and reports to callback. placeholder is a drawable id, or -1 for none.
     * Glide gives a failed or starting load no GlideDrawable, so those callbacks get null.
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholder,
                                 final LoadCallback<GlideDrawable> callback) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        // Only -1 means no placeholder, so passing 0 still calls placeholder(0).
        if (placeholder != -1) {
            request = request.placeholder(placeholder);
        }
        request.into(new GlideDrawableImageViewTarget(view) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // super shows the placeholder in the view before the callback hears that loading
                // started.
                super.onLoadStarted(placeholder);
                callback.onLoadStarted(null);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // super puts the drawable into the view, so the callback receives it already on
                // screen.
                super.onResourceReady(resource, animation);
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                callback.onLoadFailed(null);
            }
        });
    }
}
