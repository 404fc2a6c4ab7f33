/*
 * Creates the help screen under each stored language and checks its first text and its flag
 * drawable. It then checks that the toolbar icon opens the main screen and finishes the help
 * screen. Finally it checks that each choice in the flag's picker stores its language code and
 * reopens the help screen. A @Before hook sets the device id before each test, and each screen is
 * created after the language is stored, since the screen reads it at start.
 */
package telvaro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telvaro.com.activity.ContactusActivity;
import telvaro.com.activity.MainActivity;

/** The help screen's texts and flag, and the language picker. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
    @Before
    public void device() {
        AppTestSupport.context();
    }

    @Test
    public void theHelpScreenSpeaksTheStoredLanguage() {
        // Each row holds the stored code, the expected first text and the drawable name of the
        // expected flag.
        String[][] cases = {{"en", "Having trouble using the App?", "english"}, {"cn", "如果使用 App 不顺畅", "chinese"},
                {"mm", "App \u1019\u103e \u1000\u1005\u102c\u1038\u101b\u1014\u103a\u1021\u1001\u1000\u103a\u1021\u1001\u1032\u101b\u103e\u102d\u1015\u102b\u1000", "myanmar"}};
        for (String[] expected : cases) {
            AppTestSupport.storeLanguage(expected[0]);
            ContactusActivity help = Robolectric.setupActivity(ContactusActivity.class);
            assertEquals(expected[1], ((TextView) help.findViewById(R.id.textviewone)).getText().toString());
            // The flag drawable is looked up by name in the telvaro.com package and compared with
            // the resource the flag's background was created from.
            assertEquals(help.getResources().getIdentifier(expected[2], "drawable", "telvaro.com"),
                    shadowOf(help.findViewById(R.id.flagimageview).getBackground()).getCreatedFromResId());
        }
        ContactusActivity help = Robolectric.setupActivity(ContactusActivity.class);
        help.findViewById(R.id.toolbar_icon).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    @Test
    public void theFlagOpensThePickerThatStoresTheChosenLanguage() {
        // choices and stored pair by index, so the i-th layout must store the i-th code.
        int[] choices = {R.id.myanmar_linearlayout, R.id.english_linearlayout, R.id.cn_linearlayout};
        String[] stored = {"mm", "en", "cn"};
        for (int i = 0; i < choices.length; i++) {
            // An empty language is stored before each round so that no earlier choice carries
            // over.
            AppTestSupport.storeLanguage("");
            ContactusActivity help = Robolectric.setupActivity(ContactusActivity.class);
            help.findViewById(R.id.flagimageview).performClick();
            // The picker is added asynchronously, so the looper runs before the fragment is looked
            // up by its tag "dialog".
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment picker = (DialogFragment) help.getSupportFragmentManager().findFragmentByTag("dialog");
            assertNotEquals(0, g.a.a.a_2.c);

            picker.getView().findViewById(choices[i]).performClick();
            assertEquals(stored[i], AppTestSupport.storedLanguage());
            // Choosing a language restarts the help screen and finishes the current one.
            assertEquals(ContactusActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
            assertTrue(help.isFinishing());
        }
    }
}
