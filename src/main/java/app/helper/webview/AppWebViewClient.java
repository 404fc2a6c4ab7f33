package app.helper.webview;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebViewClient;

import app.fragment.WebViewFragment;

import telvaro.com.widget.AdvancedWebView;

/**
 * Decides what the portal's web view may load.
 */
public class AppWebViewClient extends WebViewClient {
    public final WebViewFragment fragment;
    public final AdvancedWebView webView;
    public final Activity activity;

    public AppWebViewClient(WebViewFragment fragment, AdvancedWebView webView, Activity activity) {
        this.fragment = fragment;
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * Whether url can be loaded now: there is one and, where checkConnection is set, the device
     * has a network connection.
     */
    public boolean canLoad(String url, boolean checkConnection) {
        // With no URL there is nothing to load, whatever the connection.
        if (url == null) {
            return false;
        }
        if (!checkConnection) {
            return true;
        }
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active. A network that exists but is not connected also
        // counts as offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * True for links that a web view cannot show (other apps' schemes, intent: and market:
     * links), but for tel: and viber:, which the caller handles itself.
     */
    public static boolean shouldOpenExternally(String url) {
        String scheme = Uri.parse(url).getScheme();
        // A URL without a scheme stays in the web view.
        if (scheme == null) {
            return false;
        }
        // Schemes compare without regard to case, so HTTPS: and https: behave alike.
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
            case "tel":
            case "viber":
                return false;
            default:
                return true;
        }
    }
}
