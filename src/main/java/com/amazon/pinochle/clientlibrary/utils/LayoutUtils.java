/*
 * Loads layouts, dimensions, integers, drawables, colours and strings from the resources of the
 * package in PACKAGE_NAME rather than from the caller's own resources. Every method repeats the
 * same steps: LibraryUtil builds a context for that package from the caller's context, that
 * context's package manager yields the package's Resources, and the resource ID is looked up
 * there. A NameNotFoundException is logged through LogUtils and answered with a fallback value
 * instead of being thrown.
 */
package com.amazon.pinochle.clientlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.android.library.LibraryUtil;

public class LayoutUtils {
    /**
     * Package whose resources every lookup reads, so IDs passed in must be valid there, not in the
     * caller's own R class.
     */
    private static final String PACKAGE_NAME = "com.amazon.software.pinochle.clientlibrary";

    private LayoutUtils() {
        // prevent external instantiation of static class
    }

    /**
     * Inflates with the library context's inflater so that views resolve against the library's
     * resources. Following LayoutInflater.inflate(parser, root), a non-null rootView receives the
     * new views and is itself returned, while a null rootView returns the unattached hierarchy;
     * null comes back when the package is not found.
     */
    public static final View inflateLayout(final Context context, final int layoutId, final ViewGroup rootView) {
        View layout = null;

        try {
            final Context libraryContext = LibraryUtil.createLibraryContext(context, PACKAGE_NAME, 0);
            final Resources resources = libraryContext.getPackageManager().getResourcesForApplication(PACKAGE_NAME);
            final XmlResourceParser xmlResourceParser = resources.getLayout(layoutId);
            final LayoutInflater layoutInflater =
                    (LayoutInflater) libraryContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            layout = layoutInflater.inflate(xmlResourceParser, rootView);
            // Releases the parser once inflation has consumed it.
            xmlResourceParser.close();
        } catch (PackageManager.NameNotFoundException nnfe) {
            LogUtils.error(LayoutUtils.class, nnfe.getMessage());
        }

        return layout;
    }

    /**
     * Returns the dimension rounded to whole pixels for the current display, or 0 when the package
     * is missing; an unknown resourceId still throws Resources.NotFoundException because only
     * NameNotFoundException is caught.
     */
    public static final int getDimensionPixelSize(final Context context, final int resourceId) {
        int dimension = 0;

        try {
            final Context libraryContext = LibraryUtil.createLibraryContext(context, PACKAGE_NAME, 0);
            final Resources resources = libraryContext.getPackageManager().getResourcesForApplication(PACKAGE_NAME);
            dimension = resources.getDimensionPixelSize(resourceId);
        } catch (PackageManager.NameNotFoundException nnfe) {
            LogUtils.error(LayoutUtils.class, nnfe.getMessage());
        }

        return dimension;
    }

    /**
     * The fallback of 0 cannot be told apart from a stored value of 0.
     */
    public static final int getInteger(final Context context, final int resourceId) {
        int integer = 0;

        try {
            final Context libraryContext = LibraryUtil.createLibraryContext(context, PACKAGE_NAME, 0);
            final Resources resources = libraryContext.getPackageManager().getResourcesForApplication(PACKAGE_NAME);
            integer = resources.getInteger(resourceId);
        } catch (PackageManager.NameNotFoundException nnfe) {
            LogUtils.error(LayoutUtils.class, nnfe.getMessage());
        }

        return integer;
    }

    public static final Drawable getDrawable(final Context context, final int resourceId) {
        Drawable drawable = null;

        try {
            final Context libraryContext = LibraryUtil.createLibraryContext(context, PACKAGE_NAME, 0);
            final Resources resources = libraryContext.getPackageManager().getResourcesForApplication(PACKAGE_NAME);
            drawable = resources.getDrawable(resourceId);
        } catch(PackageManager.NameNotFoundException nnfe) {
            LogUtils.error(LayoutUtils.class, nnfe.getMessage());
        }

        return drawable;
    }

    public static final int getColor(final Context context, final int resourceId) {
        // The fallback is opaque black, returned if the package cannot be found.
        int color = Color.BLACK;

        try {
            final Context libraryContext = LibraryUtil.createLibraryContext(context, PACKAGE_NAME, 0);
            final Resources resources = libraryContext.getPackageManager().getResourcesForApplication(PACKAGE_NAME);
            color = resources.getColor(resourceId);
        } catch(PackageManager.NameNotFoundException nnfe) {
            LogUtils.error(LayoutUtils.class, nnfe.getMessage());
        }

        return color;
    }

    /**
     * Formats like Resources.getString(int, Object...): a resource "%1$d cards" with argument 3
     * gives "3 cards"; returns null when the package is missing.
     */
    public static final String getString(final Context context, final int resourceId, final Object...formatArgs) {
        String string = null;

        try {
            final Context libraryContext = LibraryUtil.createLibraryContext(context, PACKAGE_NAME, 0);
            final Resources resources = libraryContext.getPackageManager().getResourcesForApplication(PACKAGE_NAME);
            string = resources.getString(resourceId, formatArgs);
        } catch(PackageManager.NameNotFoundException nnfe) {
            LogUtils.error(LayoutUtils.class, nnfe.getMessage());
        }

        return string;
    }
}
