/*
 * Opens the main screen before each test and drives its fragment's web view and clients through
 * Robolectric shadows. The tests cover the first page's URL, the permission dialog, back handling
 * with fullscreen video and history, where links and downloads go, and the 10-second retry dialog
 * with its cancelling. They also cover the offline start, file picks through activity results,
 * recreation, and the help screen's web button. Started intents are checked in the order they were
 * started, and static settings a test changes are restored in finally.
 */
package telvaro.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.config.AppConfig;
import app.fragment.WebViewFragment;
import telvaro.com.activity.ContactusActivity;
import telvaro.com.activity.MainActivity;

/** The main screen: its page, links, retry, back, file picks, and the help screen's web version. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The URL the first page loads: the shared device id with player_id=null. PushTest expects the
     * same URL.
     */
    static final String PORTAL = "https://www.portal.example/?device_id=" + AppTestSupport.DEVICE + "&player_id=null";

    MainActivity main;
    WebViewFragment page;
    ShadowWebView web;

    @Before
    public void openMainScreen() {
        AppTestSupport.context();
        main = Robolectric.setupActivity(MainActivity.class);
        page = main.getCurrentFragment();
        web = shadowOf(page.webView);
    }

    /**
     * Describes the next started intent. A component intent gives its class name, and any other
     * gives "action data type" with null for absent parts, e.g. "android.intent.action.DIAL
     * tel:+959400000001 null". Each call consumes one started intent, and it throws
     * NullPointerException when none was started.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString() + " " + intent.getType();
    }

    @Test
    public void theMainScreenShowsThePortalForThisDevice() {
        assertEquals(PORTAL, web.getLastLoadedUrl());
        assertNotNull(main.getSupportActionBar());
        assertEquals(View.GONE, main.tabLayout.getVisibility());

        // The home icon restarts MainActivity. The share view opens the help screen and finishes
        // the main one.
        main.findViewById(R.id.toolbar_icon_home).performClick();
        assertEquals(MainActivity.class.getName(), started(main));
        main.findViewById(R.id.shareimageview).performClick();
        assertEquals(ContactusActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePermissionDialogAsksForTheMissingPermissions() {
        String[] permissions = {Manifest.permission.CAMERA};
        // The main screen reads this static list at start, so only CAMERA is missing here.
        AppConfig.permissions = permissions;
        try {
            MainActivity asking = Robolectric.setupActivity(MainActivity.class);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Confirming the dialog leads to the permission request, and the looper must run
            // before the request is recorded.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(permissions, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        } finally {
            // Restores the empty list so other tests start without the dialog.
            AppConfig.permissions = new String[0];
        }
    }

    @Test
    public void backLeavesFullscreenVideoThenWalksTheHistory() {
        boolean[] hidden = {false};
        // Showing a fullscreen view stores it in page.fullscreenState. The lambda records when the
        // page is told the view is hidden.
        page.chromeClient.onShowCustomView(new View(main), () -> hidden[0] = true);
        web.setCanGoBack(true);
        // While fullscreen, back only hides the video: the callback runs and goBack is not called,
        // although history exists.
        main.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(0, web.getGoBackInvocations());

        // Clearing fullscreenState through onHideCustomView lets the next back press reach the
        // history.
        page.chromeClient.onHideCustomView();
        assertNull(page.fullscreenState);
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        main.onBackPressed();
        // With no history left, back finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void linksOpenWhatCanShowThem() {
        WebViewClient client = web.getWebViewClient();
        // Each link must be intercepted and start the listed intent. tel: is dialled, the rest are
        // viewed, and .mp4 and .wav links carry the types video/mp4 and audio/mp3.
        String[][] links = {
                {"tel:+959400000001", "android.intent.action.DIAL tel:+959400000001 null"},
                {"viber://chat?number=959400000001", "android.intent.action.VIEW viber://chat?number=959400000001 null"},
                {"https://www.portal.example/a.mp4", "android.intent.action.VIEW https://www.portal.example/a.mp4 video/mp4"},
                {"https://www.portal.example/a.wav", "android.intent.action.VIEW https://www.portal.example/a.wav audio/mp3"},
                {"mailto:help@portal.example", "android.intent.action.VIEW mailto:help@portal.example null"},
        };
        for (String[] link : links) {
            assertTrue(client.shouldOverrideUrlLoading(page.webView, link[0]));
            assertEquals(link[1], started(main));
        }
        // An ordinary page link is not intercepted, so it stays in the web view.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://www.portal.example/page"));

        // The download is viewed by URL alone, so the expected type is null although
        // application/pdf was passed.
        web.getDownloadListener().onDownloadStart("https://www.portal.example/file.pdf", "", "", "application/pdf", 1);
        assertEquals("android.intent.action.VIEW https://www.portal.example/file.pdf null", started(main));
    }

    @Test
    public void withoutViberItsStorePageOpens() {
        // checkActivities makes starts fail for intents that nothing resolves. The viber: link
        // therefore finds no app, and only the store page registered below can open.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, new android.content.pm.ResolveInfo());
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "viber://chat?number=959400000001");
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.viber.voip null", started(main));
    }

    /**
     * Runs pending main-looper work first, so a committed dialog is found under its tag
     * fragment_edit_name. Returns null when none is shown.
     */
    DialogFragment retryDialog(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
    }

    @Test
    public void aPageNotFinishedIn10SecondsOffersToTryAgain() {
        web.getWebViewClient().onPageStarted(page.webView, PORTAL, null);
        // After 9 seconds nothing is shown yet, and one more second reaches the 10-second mark,
        // when the dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(retryDialog(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DialogFragment retry = retryDialog(main);

        // Close dismisses the dialog without restarting anything.
        retry.getView().findViewById(R.id.close).performClick();
        assertNull(retryDialog(main));

        // RetryPage shows the dialog directly. Its tryagain button restarts MainActivity and
        // finishes this one.
        main.RetryPage();
        retryDialog(main).getView().findViewById(R.id.tryagain).performClick();
        assertEquals(MainActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFinishedPageOffersNothing() {
        // A completed load must cancel the timer, so nothing appears even 11 seconds later.
        web.performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(retryDialog(main));
    }

    @Test
    public void aScreenLeftBeforeItsPageFinishedOffersNothing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebViewFragment leaving = controller.get().getCurrentFragment();
        shadowOf(leaving.webView).getWebViewClient().onPageStarted(leaving.webView, PORTAL, null);
        // The test passes if 11 seconds of looper time after destroy run without an exception from
        // the pending timer.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    @Test
    public void withoutNetworkTheScreenOffersToTryAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the new screen shows the retry dialog and loads no URL.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(retryDialog(offline));
        assertNull(shadowOf(offline.getCurrentFragment().webView).getLastLoadedUrl());
    }

    @Test
    public void aPickedFileReachesThePage() {
        Uri[][] received = {null};
        boolean[] called = {false};
        // One-element arrays let the lambda record the answer, and the chooser params are null.
        page.chromeClient.onShowFileChooser(page.webView, uris -> { received[0] = uris; called[0] = true; }, null);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri file = Uri.parse("content://files/photo.jpg");
        // receiveResult returns the picker's result, and the chosen Uri reaches the page as a
        // one-element array.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received[0]);

        called[0] = false;
        page.chromeClient.onShowFileChooser(page.webView, uris -> { received[0] = uris; called[0] = true; }, null);
        // A cancelled pick still calls back, with null, and filesCallback is cleared.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(called[0]);
        assertNull(received[0]);
        assertNull(page.webView.filesCallback);
    }

    @Test
    public void thePagesSurviveRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebViewFragment before = controller.get().getCurrentFragment();
        // Recreation makes a new fragment. It must still start at the first base URL and be the
        // one the pager adapter holds at index 0.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment after = controller.get().getCurrentFragment();
        assertEquals(AppConfig.baseUrls[0], after.startUrl);
        assertSame(after, controller.get().pagerAdapter.fragments.get(0));
        assertFalse(before == after);
    }

    @Test
    public void theHelpScreensWebVersionOpensThePortal() {
        ContactusActivity help = Robolectric.setupActivity(ContactusActivity.class);
        help.findViewById(R.id.clickurlbutton).performClick();
        // The web button views the same portal URL as the main screen in an outside app, with no
        // type.
        assertEquals("android.intent.action.VIEW " + PORTAL + " null", started(help));
    }
}
