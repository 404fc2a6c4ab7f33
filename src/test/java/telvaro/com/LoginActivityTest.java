/*
 * Checks the login screen. An accepted code opens the main screen and is remembered, so the next
 * launch skips login. Four views switch the application's language together with the screen's
 * hint, button text and banner. A wrong code starts nothing and saves nothing, and it shows a
 * toast only under some languages. Each test builds its own LoginActivity, and the first checks
 * run under the screen's starting language.
 */
package telvaro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import telvaro.com.activity.LoginActivity;
import telvaro.com.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void theCodeSavesTheLoginAndOpensTheMainScreen() {
        // The code is entered with spaces around it, and the test expects it to be accepted
        // anyway.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edittext)).setText(" 88888888 ");
        login.findViewById(R.id.login_button).performClick();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself once it has started the main screen.
        assertTrue(login.isFinishing());
        // the next start skips the screen
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        // Since the login was saved, the second screen finishes at once and goes straight to
        // MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLabelsSwitchLanguageHintButtonAndBanner() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The chosen language is read from the MyApplication object, not from preferences.
        MyApplication app = (MyApplication) login.getApplication();
        EditText code = login.findViewById(R.id.login_edittext);
        Button button = login.findViewById(R.id.login_button);
        ImageView banner = login.findViewById(R.id.loginscreenimage);

        // The view ids and the codes they set differ: vn sets zh, myanmar sets en, shan sets mm
        // and tee sets tee. The assertions follow these codes, not the names.
        login.findViewById(R.id.vn).performClick();
        assertEquals("zh", app.language);
        assertEquals("请输入", code.getHint().toString());
        assertEquals("进入", button.getText().toString());
        assertEquals(R.drawable.bannerch, shadowOf(banner.getDrawable()).getCreatedFromResId());

        login.findViewById(R.id.myanmar).performClick();
        assertEquals("en", app.language);
        assertEquals("Please Enter Here", code.getHint().toString());
        assertEquals("Enter", button.getText().toString());
        assertEquals(R.drawable.banneren, shadowOf(banner.getDrawable()).getCreatedFromResId());

        login.findViewById(R.id.shan).performClick();
        assertEquals("mm", app.language);
        // Only the banner is checked for mm and tee, so their hint and button text stay
        // unasserted.
        assertEquals(R.drawable.bannermm, shadowOf(banner.getDrawable()).getCreatedFromResId());

        login.findViewById(R.id.tee).performClick();
        assertEquals("tee", app.language);
        assertEquals(R.drawable.bannertee, shadowOf(banner.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aWrongCodeIsToldForMyanmarAndChineseOnly() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edittext)).setText("12345678");

        // Under the starting language a wrong code shows no toast.
        login.findViewById(R.id.login_button).performClick();
        assertNull(ShadowToast.getLatestToast());

        login.findViewById(R.id.shan).performClick();
        login.findViewById(R.id.login_button).performClick();
        // After switching to mm, the same wrong code shows a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("8 "));

        login.findViewById(R.id.vn).performClick();
        login.findViewById(R.id.login_button).performClick();
        // The count of 2 is one toast for the mm attempt and one for the zh attempt.
        assertEquals(2, ShadowToast.shownToastCount());
        // No screen was started, and the login key in MySharedPrefLogin stays empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", login.getSharedPreferences("MySharedPrefLogin", Context.MODE_PRIVATE).getString("login", ""));
    }
}
