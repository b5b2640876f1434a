/*
 * Small device helpers built on the AlfaObject context and activity: toasts, tagged logging,
 * opening URLs, the system language as an int, the files directory path, the package name, and app
 * rating through RateApp.
 */
package com.welvodor.base.misc;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.welvodor.base.AlfaObject;

import java.util.Locale;

public class MiscService extends AlfaObject {
    public MiscService(Boolean debug, String debugTag) {
        super(debug, debugTag);

        mRate = new RateApp(debug, debugTag);
    }

    public void makeToast(final String text) {
        dLog("makeToast", text);
        try {
            // The toast is posted to the UI thread, and an exception raised while posting is
            // swallowed.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }

    public void debugLog(String msg, int color) {
        // Logs only when mDebugLog is set, under the tag _unity: 0 is debug, 1 is warning, 2 is
        // error, and other values are dropped.
        if (mDebugLog)
            if (0 == color)
                Log.d("_unity", msg);
            else if (1 == color)
                Log.w("_unity", msg);
            else if (2 == color)
                Log.e("_unity", msg);
    }

    public void navigateToUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(browserIntent);
    }

    /**
     * Ordinals are the values getSystemLanguage returns (0, 1, 2), so reordering the constants
     * changes them.
     */
    public enum SystemLanguage { ENGLISH, RUSSIAN, UKRAINIAN }
    public int getSystemLanguage() {
        Locale defLoc = Locale.getDefault();
        String defLanguage;
        if (defLoc != null)
            defLanguage = defLoc.getLanguage();
        else
            defLanguage = null;

        if (defLanguage != null) {
            // A language starting with ru maps to 1, only an exact uk maps to 2, and anything
            // else, null included, falls back to 0.
            if (defLanguage.startsWith("ru"))
                return SystemLanguage.RUSSIAN.ordinal();
            else if (defLanguage.equals("uk"))
                return SystemLanguage.UKRAINIAN.ordinal();
        }

        return SystemLanguage.ENGLISH.ordinal();
    }

    public String getAppDirectory() {
        // Internal files directory, the same place openFileOutput writes ImageFileFactory's files.
        return getContext().getFilesDir().getAbsolutePath();
    }

    public void rateApp() {
        mRate.rateApp();
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    /// private
    private RateApp mRate;
}
