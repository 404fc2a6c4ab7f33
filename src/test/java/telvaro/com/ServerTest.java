/*
 * Runs MainActivity and ContactusActivity under Robolectric against a local StandInServer. The
 * tests check how the language stored on the device maps to the language the server holds, and how
 * the service list is shown. Each test starts a fresh server and puts its address in the
 * "server.url" system property before any activity is created. The tests then poll with
 * AppTestSupport.waitFor until a request's effect shows, and only then assert.
 */
package telvaro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import telvaro.com.activity.ContactusActivity;
import telvaro.com.activity.MainActivity;

/** The two screens that talk to the app's server, against the stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url() reports the port actually bound.
        server = new StandInServer(0, StandInServer.SERVICES);
        System.setProperty("server.url", server.url());
        AppTestSupport.context();
    }

    @After
    public void stopServer() {
        server.stop();
        // Resetting the property to a fixed loopback address keeps later code away from this
        // stopped server's port.
        System.setProperty("server.url", "http://127.0.0.1:9/");
    }

    /**
     * Seeds the server's language for AppTestSupport.DEVICE and stores "none" locally as a marker.
     * It then starts MainActivity and waits until the stored value is no longer "none", which
     * shows the screen has fetched and stored the server's answer.
     */
    MainActivity mainScreenFor(String serverLanguage) throws InterruptedException {
        server.languages.put(AppTestSupport.DEVICE, serverLanguage);
        AppTestSupport.storeLanguage("none");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppTestSupport.waitFor(() -> !"none".equals(AppTestSupport.storedLanguage()));
        return main;
    }

    @Test
    public void theMainScreenTakesThisDevicesLanguageFromTheServer() throws InterruptedException {
        // Each row holds the server code, the expected stored code and the expected help drawable.
        // For example, "zh" is stored as "cn", and the unknown "xx" falls back to "mm" with
        // myanmarhelp.
        String[][] cases = {{"uni", "mm", "myanmarhelp"}, {"en", "en", "enghelp"}, {"zh", "cn", "chinesehelp"}, {"xx", "mm", "myanmarhelp"}};
        for (String[] expected : cases) {
            MainActivity main = mainScreenFor(expected[0]);
            assertEquals(expected[1], AppTestSupport.storedLanguage());
            // Only enghelp is shown on shareimageviewforeng; every other language uses
            // shareimageview.
            View help = main.findViewById(expected[2].equals("enghelp") ? R.id.shareimageviewforeng : R.id.shareimageview);
            assertEquals(View.VISIBLE, help.getVisibility());
            // Comparing the background's source resource id with the drawable found by name checks
            // that the right image is shown, not just that the view is visible.
            assertEquals(main.getResources().getIdentifier(expected[2], "drawable", "telvaro.com"),
                    shadowOf(help.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void anAnswerWithoutBodyLeavesAllAsItWas() throws InterruptedException {
        AppTestSupport.storeLanguage("en");
        int[] answered = {0};
        // Swaps the normal /language handler for one that counts calls and answers 404 with length
        // -1, so the response has no body.
        server.http.removeContext("/language");
        server.http.createContext("/language", exchange -> {
            answered[0]++;
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppTestSupport.waitFor(() -> answered[0] == 1);
        // After the single request, the sleep and one more poll give the app time to act on the
        // empty answer before the checks below.
        Thread.sleep(200);
        AppTestSupport.waitFor(() -> true);
        // The stored "en" must survive, and the two help views keep their visibility.
        assertEquals("en", AppTestSupport.storedLanguage());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shareimageview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.shareimageviewforeng).getVisibility());
    }

    @Test
    public void theHelpScreenReportsTheLanguageAndListsTheServices() throws InterruptedException {
        AppTestSupport.storeLanguage("cn");
        ContactusActivity help = Robolectric.setupActivity(ContactusActivity.class);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // Waits until the stored "cn" has reached the server as "zh" and the list has an adapter.
        AppTestSupport.waitFor(() -> "zh".equals(server.languages.get(AppTestSupport.DEVICE)) && list.getAdapter() != null);
        // Measuring and laying out the list at 1080 by 5000 creates its child views, so getChildAt
        // below finds bound rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);

        // The three service types come from services.json. The first has two phone numbers.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("存款", ((TextView) first.findViewById(R.id.title_text)).getText().toString());
        LinearLayout rows = first.findViewById(R.id.linearlayout);
        assertEquals(2, rows.getChildCount());
        View second = rows.getChildAt(1);
        assertEquals("+959400000002", ((TextView) second.findViewById(R.id.phone_text)).getText().toString());
        second.findViewById(R.id.viber_btn).performClick();
        // The Viber link carries the number without its leading "+".
        assertEquals("viber://add?number=959400000002", shadowOf(help).getNextStartedActivity().getDataString());

        // a holder rebound to another item shows that item's numbers alone
        list.getAdapter().bindViewHolder(list.getChildViewHolder(first), 1);
        // Rebinding the first holder to item 1 must drop item 0's two rows, leaving only item 1's
        // single number.
        assertEquals(1, rows.getChildCount());
        assertEquals("+959400000003", ((TextView) rows.getChildAt(0).findViewById(R.id.phone_text)).getText().toString());
    }

    @Test
    public void theStoredLanguageIsReportedUnderTheServersCode() throws InterruptedException {
        // Stored code, then the code the server should receive: "mm" is reported as "uni", and
        // "en" is unchanged.
        String[][] cases = {{"mm", "uni"}, {"en", "en"}};
        for (String[] expected : cases) {
            AppTestSupport.storeLanguage(expected[0]);
            Robolectric.setupActivity(ContactusActivity.class);
            AppTestSupport.waitFor(() -> expected[1].equals(server.languages.get(AppTestSupport.DEVICE)));
        }
    }
}
