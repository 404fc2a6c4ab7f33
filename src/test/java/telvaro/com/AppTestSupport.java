/*
 * Static helpers that prepare the emulated device for the tests. Calling context() writes the
 * fixed ANDROID_ID into secure settings each time, so every helper below also resets the id before
 * using preferences. waitFor lets answers posted to the main thread run while a test polls for a
 * result.
 */
package telvaro.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: this device's id, the stored language, and waiting for the
 * server's answers to reach the main thread.
 */
final class AppTestSupport {
    /**
     * MainScreenTest builds its expected portal URL from this id, so changing it changes that URL.
     */
    static final String DEVICE = "device-1";

    static Context context() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        return context;
    }

    static void storeLanguage(String language) {
        // commit() writes synchronously, so the next activity created reads the new value.
        context().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putString("language", language).commit();
    }

    static String storedLanguage() {
        // Returns null when no language was stored.
        return context().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString("language", null);
    }

    /**
     * Each turn runs every pending main-looper task, then checks the condition. Between turns it
     * sleeps 20 ms so background threads can progress, and it throws AssertionError after about 10
     * seconds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
