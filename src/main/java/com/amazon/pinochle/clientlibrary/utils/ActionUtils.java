/*
 * Turns a card Action into an Android operation: a broadcast, a viewed web URI, a service start or
 * an activity start. performAction picks the branch from the Action's runtime type and builds an
 * Intent. For an AndroidIntentAction, createIntentActionIntent fills that Intent from the action's
 * fields, and sends the user to a store page when the named store package is not installed. The
 * start and broadcast helpers catch any exception and log it, and the two start helpers also show
 * a short toast, so a failed launch does not throw to the caller. A null Intent is only logged and
 * ignored.
 */
package com.amazon.pinochle.clientlibrary.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;
import android.widget.Toast;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.AndroidIntentAction;
import com.amazon.device.context.card.ui.AndroidPackageAction;
import com.amazon.device.context.card.ui.BroadcastIntentAction;
import com.amazon.device.context.card.ui.WebUriAction;

import java.util.Map;

public class ActionUtils {
    /**
     * The package name is appended to this prefix as is, with no encoding.
     */
    private static final String AMAZON_APP_STORE_URI = "amzn://apps/android?p=";

    /**
     * Checks the Action's subtype in the order shown. An Action of any other type leaves intent
     * null, and the start call at the end then only logs a warning.
     */
    public static void performAction(final Context context, final Action action) {
        if (action == null) {
            LogUtils.warn(ActionUtils.class, "null action");
        } else {
            Intent intent = null;
            boolean shouldStartService = false;

            if (action instanceof BroadcastIntentAction) {
                final Intent broadcastIntent = new Intent();
                broadcastIntent.setAction(((BroadcastIntentAction) action).getAction());
                sendBroadcastMessage(context, broadcastIntent);
                // Broadcasts return here, so they never reach the service or activity start below.
                return;
            } else if (action instanceof WebUriAction) {
                final String uri = ((WebUriAction) action).getUri();
                // A null URI leaves intent null, which the start call later ignores.
                if (uri != null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                }
            } else if (action instanceof AndroidIntentAction) {
                final AndroidIntentAction androidIntentAction = (AndroidIntentAction) action;

                final String appStorePackageName = androidIntentAction.getAppStorePackageName();

                intent = createIntentActionIntent(context, androidIntentAction);
                // A service is started only when the action asks for one and its store package is
                // either unnamed or installed. When the store package is named but missing, the
                // Intent built above opens the store page, so it must go to startActivity instead.
                shouldStartService = (TextUtils.isEmpty(appStorePackageName)
                        || isPackageInstalled(context, appStorePackageName))
                        && androidIntentAction.isService();
            } else if (action instanceof AndroidPackageAction) {
                final AndroidPackageAction packageAction = (AndroidPackageAction) action;
                // An empty package name is only logged; the lookup below still runs and may yield
                // null.
                if (TextUtils.isEmpty(packageAction.getPackageName())) {
                    LogUtils.warn(ActionUtils.class, "packageName missing");
                }
                intent = createPackageIntent(context, packageAction.getPackageName());
            }

            if (shouldStartService) {
                safeStartService(context, intent);
            } else {
                safeStartActivity(context, intent);
            }
        }
    }

    /**
     * Chooses one of three bases. A named but uninstalled store package gives a store-page Intent,
     * returned without any of the action's other fields. An installed one gives a view or launch
     * Intent. Otherwise the result is a launch Intent for the component package or a blank Intent.
     * For example, store package x not installed gives ACTION_VIEW on the store URI for x with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent createIntentActionIntent(final Context context,
            final AndroidIntentAction androidIntentAction) {
        Intent intent = null;
        final String appStorePackageName = androidIntentAction.getAppStorePackageName();
        final String uri = androidIntentAction.getUri();
        // True only when a store package is named and the package manager finds it.
        boolean isPackageInstalled = !TextUtils.isEmpty(appStorePackageName)
                && isPackageInstalled(context, appStorePackageName);

        if (!isPackageInstalled && !TextUtils.isEmpty(appStorePackageName)) {
            intent = new Intent(Intent.ACTION_VIEW, 
                    Uri.parse(AMAZON_APP_STORE_URI + appStorePackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            if (isPackageInstalled) {
                if (!TextUtils.isEmpty(uri)) {
                    // A plain view Intent is built here, and its data is set further down. The
                    // action's own action string is not applied in this branch.
                    intent = new Intent(Intent.ACTION_VIEW);
                } else {
                    intent = createPackageIntent(context, appStorePackageName);
                }
            } else {
                // A launch Intent is used only when a package is given without a class. With both,
                // the blank Intent gets an explicit component below.
                if (TextUtils.isEmpty(androidIntentAction.getComponentClass())
                        && !TextUtils.isEmpty(androidIntentAction.getComponentPackage())) {
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity, and this method then returns null.
                    intent = createPackageIntent(context, androidIntentAction.getComponentPackage());
                } else {
                    intent = new Intent();
                }
                // Also overrides the action of a launch intent, when there is one.
                if (intent != null && !TextUtils.isEmpty(androidIntentAction.getAction())) {
                    intent.setAction(androidIntentAction.getAction());
                }
            }

            // Null here means a package lookup found nothing, so every field below is skipped.
            if (intent != null) {
                // URI
                if (!TextUtils.isEmpty(uri)) {
                    intent.setData(Uri.parse(uri));
                }

                // Category
                if (!TextUtils.isEmpty(androidIntentAction.getCategory())) {
                    intent.addCategory(androidIntentAction.getCategory());
                }

                // Type
                if (!TextUtils.isEmpty(androidIntentAction.getType())) {
                    intent.setType(androidIntentAction.getType());
                }

                // Component
                if (!TextUtils.isEmpty(androidIntentAction.getComponentClass())
                        && !TextUtils.isEmpty(androidIntentAction.getComponentPackage())) {
                    // Both package and class are needed here. With only a package, the launch
                    // Intent chosen above already targets it.
                    intent.setComponent(new ComponentName(
                            androidIntentAction.getComponentPackage(),
                            androidIntentAction.getComponentClass()));
                }

                // Extras
                if (androidIntentAction.getExtras() != null) {
                    for (Map.Entry<String, String> entry : androidIntentAction.getExtras()
                            .entrySet()) {
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                }
                // Long extras are added after string extras, so a key present in both maps ends up
                // holding the Long value.
                if (androidIntentAction.getExtrasLong() != null) {
                    for (Map.Entry<String, Long> entry : androidIntentAction.getExtrasLong()
                            .entrySet()) {
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                }

                // setFlags replaces every flag, including any the launch Intent came with, by the
                // action's own flags.
                intent.setFlags(androidIntentAction.getFlags());
            }
        }
        return intent;
    }

    private static Intent createPackageIntent(final Context context, final String packageName) {
        Intent packageIntent = null;
        final PackageManager pkgMgr = context.getPackageManager();
        try {
            packageIntent = pkgMgr.getLaunchIntentForPackage(packageName);
        } catch (final Exception ex) {
            // Any exception from the lookup is logged with the package name as its message, and
            // null is returned.
            LogUtils.warn(ActionUtils.class, packageName, ex);
        }
        return packageIntent;
    }

    /**
     * Toast an error when Service not found
     *
     * @param context
     * @param intent
     *            Takes into account the error handling logic
     */
    public static void safeStartService(final Context context, final Intent intent) {
        if (intent != null) {
            try {
                context.startService(intent);
            } catch (final Exception ex) {
                LogUtils.error(ActionUtils.class, "Error starting Service", ex);
                // The user sees a short toast in place of an exception reaching the caller.
                Toast.makeText(context, "Service not found.", Toast.LENGTH_SHORT).show();
            }
        } else {
            LogUtils.warn(ActionUtils.class, "ignoring null intent");
        }

    }

    /**
     * Toast an error when Activity not found
     *
     * @param context
     * @param intent
     *            Takes into account the error handling logic
     */
    public static void safeStartActivity(final Context context, final Intent intent) {
        if (intent != null) {
            try {
                // Started from a non-Activity Context without FLAG_ACTIVITY_NEW_TASK, this throws,
                // and the catch below reports it with the same not-found toast.
                context.startActivity(intent);
            } catch (final Exception ex) {
                LogUtils.error(ActionUtils.class, "Error starting Activity", ex);
                Toast.makeText(context, "Application not found.", Toast.LENGTH_SHORT).show();
            }
        } else {
            LogUtils.warn(ActionUtils.class, "ignoring null intent");
        }
    }

    public static void sendBroadcastMessage(final Context context, final Intent intent) {
        if (intent != null) {
            try {
                context.sendBroadcast(intent);
            } catch (final Exception ex) {
                // Failures are only logged; unlike the two start helpers, no toast is shown.
                LogUtils.error(ActionUtils.class, "Error sending broadcast", ex);
            }
        } else {
            LogUtils.warn(ActionUtils.class, "ignoring null intent");
        }
    }

    private static boolean isPackageInstalled(final Context context, final String packagename) {
        final PackageManager pm = context.getPackageManager();
        try {
            // The returned info is discarded: only whether the lookup throws NameNotFoundException
            // matters.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
