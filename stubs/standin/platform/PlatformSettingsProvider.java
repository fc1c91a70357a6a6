// Stand-in for the card platform's settings provider, which is not part of this project. It keeps
// key and value rows (such as platformVersion) inserted into PLATFORM_SETTINGS_CONTENT_URI and
// answers the "key = ?" query the library makes.
package standin.platform;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class PlatformSettingsProvider extends ContentProvider {

    private static final String KEY = "key";
    private static final String VALUE = "value";

    private SharedPreferences mSettings;

    @Override
    public boolean onCreate() {
        mSettings = getContext().getSharedPreferences("platform_settings", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final MatrixCursor cursor = new MatrixCursor(new String[] {KEY, VALUE});
        final String value = mSettings.getString(selectionArgs[0], null);
        if (value != null) {
            cursor.addRow(new Object[] {selectionArgs[0], value});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mSettings.edit().putString(values.getAsString(KEY), values.getAsString(VALUE)).apply();
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
