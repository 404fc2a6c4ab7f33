/*
 * Builds each activity from the intent the previous one started, so the run follows the app's own
 * navigation instead of opening screens directly. Each screen's visible texts are printed by a
 * depth-first walk of its view tree. The run stops early when no code is given, and it prints a
 * message when the login starts nothing.
 */
package telvaro.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telvaro.com.activity.ContactusActivity;
import telvaro.com.activity.LoginActivity;
import telvaro.com.activity.MainActivity;

/**
 * The app's start as its host, Robolectric, does it (not a test; ./start runs it): the launcher
 * opens LoginActivity; with -Dcode=... that code is entered, and the screens it opens are
 * followed: the main screen, then the help screen with the server's service list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        // Gives the device its fixed ANDROID_ID before any screen reads it.
        AppTestSupport.context();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        show(login);
        String code = System.getProperty("code");
        if (code == null) {
            return;
        }
        ((EditText) login.findViewById(R.id.login_edittext)).setText(code);
        login.findViewById(R.id.login_button).performClick();
        // The shadow returns the intent the click started, and null means the login did not move
        // on.
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            System.out.println("the code was refused");
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Prints the URL that the current page's web view loaded last.
        System.out.println("MainActivity: " + shadowOf(main.getCurrentFragment().webView).getLastLoadedUrl());
        // Clicks the view with id shareimageview if the main screen's shareImageView is visible,
        // otherwise the one with id shareimageviewforeng.
        main.findViewById(main.shareImageView.getVisibility() == View.VISIBLE ? R.id.shareimageview : R.id.shareimageviewforeng).performClick();
        ContactusActivity help = Robolectric.buildActivity(ContactusActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // The service list arrives from the server asynchronously. waitFor runs the main looper
        // until the adapter is set, or fails after about 10 seconds.
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        // A RecyclerView creates no row views until it is measured and laid out, so show would
        // otherwise find no rows. The bounds of 1080 by 10000 leave room for a long list.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        show(help);
    }

    /**
     * Prints the class name, then each visible text in brackets. For example, a screen with a
     * Login button and an empty field hinted Code prints "X: [Login] [Code]".
     */
    static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(activity.getClass().getSimpleName() + ":" + texts);
    }

    static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty input field still shows its
            // prompt. When both are absent, nothing is added.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                texts.append(" [").append(shown).append(']');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
