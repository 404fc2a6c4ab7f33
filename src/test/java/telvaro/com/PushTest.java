/*
 * Starts the main screen, then reads OneSignal's private static appId by reflection and compares
 * it with the manifest's onesignal_app_id meta-data. The field name must match the library's own,
 * or getDeclaredField throws NoSuchFieldException.
 */
package telvaro.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import telvaro.com.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void theMainScreenStartsPushWithTheManifestsSettings() throws Exception {
        AppTestSupport.context();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        Field appId = OneSignal.class.getDeclaredField("appId");
        appId.setAccessible(true);
        // GET_META_DATA is needed, or the returned ApplicationInfo has a null metaData.
        String manifestAppId = main.getPackageManager().getApplicationInfo(main.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("onesignal_app_id");
        // A null target is passed because the field is static.
        assertEquals(manifestAppId, appId.get(null));
        // no player is registered here
        assertEquals(MainScreenTest.PORTAL, shadowOf(main.getCurrentFragment().webView).getLastLoadedUrl());
    }
}
