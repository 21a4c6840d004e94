package com.obdator.bsd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the server's pictures with Glide. The server names most pictures by a path under one of
 * the domains of its config (SaveUtil); a full http(s) address is used as it is.
 */
public class PictureUtils {

    /**
     * The user's portrait, under the app-user head domain.
     */
    public static void showPorjectPicture(Context context, String path, RequestOptions options, ImageView view) {
        Glide.with(context).load(withDomain(SaveUtil.getAppUserHeadDomain(), path)).apply(options).into(view);
    }

    public static void showPorjectPictureDoMain(Context context, String path, RequestOptions options, ImageView view) {
        Glide.with(context).load(withDomain(SaveUtil.getPictureDomain(), path)).apply(options).into(view);
    }

    public static void showPorjectGifPictureDoMain(Context context, String path, RequestOptions options, ImageView view) {
        Glide.with(context).asGif().load(withDomain(SaveUtil.getPictureDomain(), path)).apply(options).into(view);
    }

    public static void showPorjectPictureLockUserHeadDoMain(Context context, String path, RequestOptions options, ImageView view) {
        Glide.with(context).load(withDomain(SaveUtil.getLockUserHeadDomain(), path)).apply(options).into(view);
    }

    /**
     * Fetches a picture into Glide's cache before it is shown.
     */
    public static void showPorjectPreloadPictureDoMain(Context context, String path) {
        Glide.with(context).load(withDomain(SaveUtil.getPictureDomain(), path)).preload();
    }

    private static String withDomain(String domain, String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return domain + path;
    }
}
