package standin.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import com.amazon.device.context.ContextCardPrivateConstants;
import com.amazon.device.context.PinochleServiceCalls;
import com.amazon.device.context.PlatformSettingsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Android host's part for the platform stand-in under Robolectric: its binder answers the bind
 * intent, its provider is registered, the app holds PINOCHLE_ACCESS, and deliver() hands it the
 * started-service intents.
 */
public final class PlatformHost {

    public final PlatformService service = Robolectric.setupService(PlatformService.class);
    /** Started-service intents that were not for the platform. */
    public final List<Intent> otherServices = new ArrayList<>();
    private final Application mApp = RuntimeEnvironment.getApplication();

    public PlatformHost() {
        shadowOf(mApp).setComponentNameAndServiceForBindService(new ComponentName(
                ContextCardPrivateConstants.PLATFORM_PACKAGE, PlatformService.class.getName()), service.onBind(null));
        Robolectric.setupContentProvider(PlatformSettingsProvider.class,
                PlatformSettingsContract.PLATFORM_SETTINGS_CONTENT_URI.getAuthority());
        shadowOf(mApp).grantPermissions(PlatformService.PINOCHLE_ACCESS);
    }

    /** The card JSON the platform serves a bound client. */
    public String[] cards() throws RemoteException {
        return PinochleServiceCalls.Stub.asInterface(service.onBind(null)).getAllCards();
    }

    public void setPlatformVersion(int version) {
        ContentValues values = new ContentValues();
        values.put("key", "platformVersion");
        values.put("value", String.valueOf(version));
        mApp.getContentResolver().insert(PlatformSettingsContract.PLATFORM_SETTINGS_CONTENT_URI, values);
    }

    /**
     * Hands every started-service intent for the platform (binds aside) to it, keeps the others,
     * then runs the main looper.
     */
    public void deliver() {
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            if (!ContextCardPrivateConstants.PLATFORM_PACKAGE.equals(intent.getPackage())) {
                otherServices.add(intent);
            } else if (!ContextCardPrivateConstants.INTENT_CLIENT_BIND.equals(intent.getAction())) {
                service.onStartCommand(intent, 0, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
