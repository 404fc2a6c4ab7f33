/*
 * Hosts the app's WebView in a fragment. onCreateView inflates the layout and captures its views,
 * and onActivityCreated then configures the settings, installs the page, chrome and download
 * handlers, reads the push and device ids, and either loads the start page or asks MainActivity to
 * show its retry page. The page client sends special links (external apps, media, dialer, one app
 * scheme) out of the WebView. It also starts a 10-second timer on each page start that opens
 * RetryDialogFragment if the page has not finished. onActivityResult hands file chooser picks back
 * to the WebView's pending callbacks, and onDestroy cancels the latest timer before tearing the
 * WebView down.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.helper.webview.AppWebChromeClient;
import app.helper.webview.AppWebViewClient;
import app.fullscreen.FullscreenState;

import androidx.fragment.app.FragmentManager;

import com.onesignal.OneSignal;

import java.lang.ref.WeakReference;

import telvaro.com.MyApplication;
import telvaro.com.R;
import telvaro.com.activity.MainActivity;
import telvaro.com.widget.AdvancedWebView;

/**
 * Fragment hosting the app's WebView. Short-named overrides are the fragment lifecycle hooks; each
 * calls its super first.
 */
public class WebViewFragment extends Fragment implements AdvancedWebView.Listener, SwipeRefreshLayout.OnRefreshListener {
    // klasa za fragment unutar kojeg se nalazi WebView
    public AppWebViewClient viewClient;
    public AppWebChromeClient chromeClient;
    public FrameLayout rootLayout;
    public ProgressBar progressBar;
    public ProgressBar pageBar;
    public SwipeRefreshLayout swipeRefresh;
    public AdvancedWebView webView;
    /**
     * Read once from the "url" argument in onCreate. It is passed to viewClient.canLoad and loaded
     * by the retry button when the WebView has no URL yet.
     */
    public String startUrl = null;
    public int loadAttempts = 0;
    public boolean unusedFlag = false;
    /**
     * initialLoad and redirecting together tell a redirect from a fresh load. A page start clears
     * initialLoad, and a URL override while it is clear sets redirecting. A page finish then
     * either restores initialLoad or, after a redirect, clears redirecting.
     */
    public boolean initialLoad = true;
    public boolean redirecting = false;
    /**
     * Set false on each page start and true on finish; the timeout runnable reads it to decide
     * whether to show the retry dialog.
     */
    public boolean pageLoaded = false;
    /**
     * Both are replaced on every page start, and onDestroy cancels only the pair current at that
     * moment.
     */
    public Handler handler;
    public Runnable timeoutRunnable;
    //za notification
    public String playerId;
    /**
     * Filled by service() together with playerId, and both are sent as query parameters of the
     * start address.
     */
    public String deviceId;

    // a fullscreen view (video) that the page shows, read by MainActivity's back
    public FullscreenState fullscreenState;

    /**
     * Opened in onActivityCreated before any page can start, because the timeout runnable reads
     * it.
     */
    public SharedPreferences prefs;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Hands a file chooser result to whichever callback the WebView holds: fileCallback takes
        // a single Uri, filesCallback an array. Each callback that receives a value is cleared so
        // a later result is not delivered twice.
        AdvancedWebView view = webView;
        // Only results for the request code assigned in onActivityCreated() are handled; other requests fall
        // through untouched.
        if (requestCode == view.fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    // no data returned, use the file prepared for the camera
                    String cameraFileUri = view.cameraFileUri;
                    // Without a prepared camera file there is nothing to deliver, and the pending
                    // callback is left as it is.
                    if (cameraFileUri == null) {
                        return;
                    }
                    Uri[] results = {Uri.parse(cameraFileUri)};
                    view.filesCallback.onReceiveValue(results);
                } else {
                    // The single-Uri callback takes precedence; when it is present the array
                    // callback is not touched.
                    ValueCallback<Uri> fileCallback = view.fileCallback;
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(intent.getData());
                        view.fileCallback = null;
                        return;
                    }
                    if (view.filesCallback == null) {
                        return;
                    }
                    Uri[] results = null;
                    // Uri.parse throws on a null data string, and in that case null reaches the
                    // callback, which the WebView takes as a cancelled pick.
                    try {
                        results = new Uri[]{Uri.parse(intent.getDataString())};
                    } catch (Exception e) {
                    }
                    view.filesCallback.onReceiveValue(results);
                }
            } else {
                // Any result other than OK answers the pending callback with null, so the page
                // sees the pick as cancelled.
                ValueCallback<Uri> fileCallback = view.fileCallback;
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    view.fileCallback = null;
                    return;
                }
                ValueCallback<Uri[]> filesCallback = view.filesCallback;
                if (filesCallback == null) {
                    return;
                }
                filesCallback.onReceiveValue(null);
            }
            // Reached by the camera, data and cancel paths of the array callback.
            view.filesCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // startUrl is read only while it is still null, so a repeated onCreate on the same
        // instance keeps the URL already chosen.
        if (args != null && startUrl == null) {
            startUrl = args.getString("url");
            loadAttempts = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a page's pending timeout would fire after the fragment has left its activity
        if (handler != null) handler.removeCallbacks(timeoutRunnable);
        // The WebView is detached from its parent before destroy; a null parent throws here, and
        // that is ignored.
        try {
            ((ViewGroup) webView.getParent()).removeView(webView);
        } catch (Exception e) {
        }
        try {
            webView.removeAllViews();
        } catch (Exception e) {
        }
        webView.destroy();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the WebView suspends and restarts its own work along
        // with the fragment.
        webView.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Relies on onCreateView having assigned webView, swipeRefresh, rootLayout and both
        // progress bars. The listener, fragment reference and request code are set before any page
        // can ask for a file chooser.
        super.onActivityCreated(savedInstanceState);

        // pull-to-refresh is disabled
        swipeRefresh.setEnabled(false);

        // The weak reference lets the WebView reach the fragment without keeping it alive after it
        // is destroyed.
        webView.fragmentRef = new WeakReference<Fragment>(this);
        webView.listener=this;
        // request code for the file chooser
        webView.fileChooserRequestCode=51426;
        MainActivity.onWebViewReady();

            webView.requestFocus();
            webView.setFocusableInTouchMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setGeolocationEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            PackageInfo pinfo =null;
            try {
              pinfo= getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0);
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
                pinfo=null;
            }
            String version=pinfo.versionName;

            // Each call reads the agent the previous call set, so the result is the default agent
            // followed by ;portalmobile and then ;portal-app-2021/ plus the package versionName.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+";portalmobile");
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+";portal-app-2021/"+version);

prefs=getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // A WebView keeps one client, so the anonymous client set next displaces AppWebViewClient.
        // viewClient is still used below for its canLoad check.
        viewClient = new AppWebViewClient(WebViewFragment.this, webView,getActivity());
        webView.setWebViewClient(viewClient);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                // For a fresh load, the finish arrives with redirecting false and initialLoad
                // returns to true. For a redirected load, redirecting is true, so initialLoad
                // stays false and redirecting is cleared for the next page.
                pageLoaded=true;
                pageBar.setVisibility(View.GONE);
                if(redirecting==false)
                initialLoad = true;
                if(initialLoad==true&&redirecting==false) {
                }
                else{
                    redirecting=false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every start builds a new Handler and Runnable and overwrites both fields, so
                // earlier timers stay posted on their own handlers.
                initialLoad = false;
                pageLoaded = false;
                handler = new Handler();
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Code that will be executed when the timeout is reached
                        // A timer that a later page start has replaced shows nothing.
                        if (this != timeoutRunnable) return;
                        // Runs when onPageFinished has not come within the delay. The dialog goes
                        // through the activity's fragment manager, so the fragment must still be
                        // attached.
                        if(!pageLoaded) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                            RetryDialogFragment passwordDialog = new RetryDialogFragment();
                            passwordDialog.show(fragmentManager, "fragment_edit_name");
                            String language = prefs.getString("language", "");
                            handler.removeCallbacksAndMessages(null); //delete all posts

                        }
                    }
                };

                // 10 seconds
                handler.postDelayed(timeoutRunnable, 10000);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler errorHandler,
                                           SslError error){
                // Delegates to the default handling, which cancels the load on a certificate
                // error.
                super.onReceivedSslError(view, errorHandler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // An override arriving after a page start counts as a redirect. One arriving after
                // a finished load, with initialLoad true, is a plain navigation and leaves
                // redirecting false.
                if(!initialLoad){
                    redirecting=true;
                }
                initialLoad=false;

                // The checks run in order and the first match wins, returning true so the WebView
                // does not load the URL itself. Only URLs that match none fall through to the
                // default.
                if (AppWebViewClient.shouldOpenExternally(url)) {
                    try {
                        Log.d("hello","hello");
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        if (url.startsWith("intent://")) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url.replace("intent://", "http://"))));
                        } else {
                            Toast.makeText(getActivity(),
                                    getActivity()
                                            .getResources().getString(R.string.no_app_message),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    return true;
                }
                // Matched by suffix only, so clip.mp4?t=1 is not caught here. All three video
                // types are sent with the video/mp4 type.
                if (url.endsWith(".mp4") || url.endsWith(".avi") || url.endsWith(".flv")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "video/mp4");
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(),
                                getActivity().getResources().getString(R.string.no_app_message),
                                Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                // Failures for audio are dropped silently, whereas video failures show the no-app
                // toast.
                if (url.endsWith(".mp3") || url.endsWith(".wav")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "audio/mp3");
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                // tel: links open the dialer with the number filled in; the call itself is not
                // placed.
                if(url.startsWith("tel:")){
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_DIAL);
                        myIntent.setData(Uri.parse(url));
                        view.getContext().startActivity(myIntent);
                    } catch (Exception e) {
                    }

                    return true;
                }

                //viber integration(opening viber app)
                if (url.startsWith("viber://")) {
                    // If no app handles this scheme, the store app is tried for the package's
                    // listing, then the store's web page.
                    try
                    {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        try
                        {
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip")));
                        } catch (android.content.ActivityNotFoundException anfe)
                        {
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.viber.voip")));
                        }
                    }
                    return true;
                }
                // viber integration end!
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        chromeClient = new AppWebChromeClient(this, rootLayout, webView, swipeRefresh, progressBar,getActivity());
        webView.setWebChromeClient(chromeClient);

        // Downloads never run inside the WebView. The URL goes to whatever app views it, and the
        // agent, disposition, type and length are ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                getActivity().startActivity(i);
            }
        });

        // Must run before the load below, which puts both ids into the start address.
        service();//za push notification prijave id po player-u

        // canLoad receives startUrl, but when it allows loading, the loaded address is a fixed one
        // carrying the device and player ids. That address is also stored as the application's
        // url.
        if (viewClient.canLoad(startUrl, true)) {
            pageBar.setVisibility(View.VISIBLE);
            //attribute za player-ID
            webView.loadUrl("https://www.portal.example/?device_id="+deviceId+"&player_id="+playerId);
            ((MyApplication)getActivity().getApplication()).url="https://www.portal.example/?device_id="+deviceId+"&player_id="+playerId;
        }
        else {
            // When loading is refused, MainActivity shows its retry page; a host that is not
            // MainActivity fails the cast, and the exception is only printed.
            try {
                ((MainActivity)getActivity()).RetryPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only captures views here, because all configuration waits for onActivityCreated; these
        // fields stay null until this runs.
        rootLayout = (FrameLayout)inflater.inflate(R.layout.fragment_observable_web_view, container, false);
        progressBar = (ProgressBar)rootLayout.findViewById(R.id.progressbar);
        pageBar = (ProgressBar)rootLayout.findViewById(R.id.pBar);
        webView = (AdvancedWebView) rootLayout.findViewById(R.id.scrollable);
        swipeRefresh = (SwipeRefreshLayout) rootLayout.findViewById(R.id.swipe_container);
        return rootLayout;
    }

    @Override
    public void onRefresh() {
        // Reloads the current page. swipeRefresh is disabled in onActivityCreated, so the pull
        // gesture does not reach this.
        webView.reload();
    }

    public void service(){
        // Both values are read again on each call; a null result becomes the text null when
        // appended to the start address.
        playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();// push notification player_id
        deviceId= Settings.Secure.getString(getActivity().getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    /**
     * Shows the layout's empty view with the message and wires its retry button; nothing here
     * hides the view again.
     */
    public void showErrorView(String errorMsg) {
        View empty = rootLayout.findViewById(R.id.empty_view);
        empty.setVisibility(View.VISIBLE);
        TextView title = (TextView)empty.findViewById(R.id.title);
        title.setText(errorMsg);

        // set click listener for 'Try Again' button to reload the WebView
        View retryButton = empty.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no committed URL, startUrl is loaded. Otherwise the current document is
                // emptied by script before reload, so the stale content is not shown while the
                // page comes back.
                if(webView.getUrl()==null) {
                    webView.loadUrl(startUrl); }
                else {
                    webView.loadUrl("javascript:document.open();document.close();");
                    webView.reload();
                }
            }
        });
    }
}
