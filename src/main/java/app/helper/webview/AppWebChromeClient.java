/*
 * Connects the fragment's web view to its screen. Page progress drives the progress bar and ends
 * the swipe-refresh spinner. A page's fullscreen view takes the place of the swipe-refresh layout
 * inside the root layout, and the fragment's fullscreenState records it, so show and hide must
 * pair up through that shared field. A page's file request starts a system content picker and
 * leaves its callback in the web view's filesCallback until the result handler answers it.
 */
package app.helper.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragment.WebViewFragment;
import app.fullscreen.FullscreenState;

import telvaro.com.widget.AdvancedWebView;

/**
 * The page's progress, its fullscreen video and its file picker.
 */
public class AppWebChromeClient extends WebChromeClient {
    /**
     * The constructor sets all six references once, and the callbacks below use them without null
     * checks.
     */
    public final WebViewFragment fragment;
    public final FrameLayout rootLayout;
    public final AdvancedWebView webView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ProgressBar progressBar;
    public final Activity activity;

    public AppWebChromeClient(WebViewFragment fragment, FrameLayout rootLayout, AdvancedWebView webView,
                              SwipeRefreshLayout swipeRefresh, ProgressBar progressBar, Activity activity) {
        this.fragment = fragment;
        this.rootLayout = rootLayout;
        this.webView = webView;
        this.swipeRefresh = swipeRefresh;
        this.progressBar = progressBar;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        progressBar.setProgress(progress);
        // The bar shows only below 100. For example, 40 keeps it visible and 100 hides it.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        if (progress == 100) {
            // The pull-to-refresh spinner stops only when loading completes, so a refresh the user
            // started stays shown through partial progress.
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one fullscreen view is kept at a time. A second request is refused at once by
        // telling the page its view is hidden, and the current view stays in place.
        if (fragment.fullscreenState != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The state is stored before the views change, so onHideCustomView and the fragment can
        // find the view to remove.
        fragment.fullscreenState = new FullscreenState(view, callback);
        // The swipe-refresh layout is hidden and the page's view is laid over the root at full
        // size.
        swipeRefresh.setVisibility(View.GONE);
        rootLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        FullscreenState state = fragment.fullscreenState;
        // A hide with no view shown does nothing, so repeated hides leave the layout unchanged.
        if (state == null) {
            return;
        }
        rootLayout.removeView(state.customView);
        swipeRefresh.setVisibility(View.VISIBLE);
        // Clearing the state lets the next onShowCustomView be accepted.
        fragment.fullscreenState = null;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // A picker still pending is answered with null first, so the page's earlier request ends
        // as cancelled before the new callback replaces it.
        if (webView.filesCallback != null) {
            webView.filesCallback.onReceiveValue(null);
        }
        webView.filesCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is allowed, but CATEGORY_OPENABLE limits the picker to content that can be
        // opened as a stream.
        intent.setType("*/*");
        try {
            // the result comes back to WebViewFragment.onActivityResult
            fragment.startActivityForResult(intent, webView.fileChooserRequestCode);
        } catch (ActivityNotFoundException e) {
            // With no app to pick a file, the callback is dropped and false tells WebView that no
            // chooser was shown.
            webView.filesCallback = null;
            return false;
        }
        // True promises WebView that filesCallback will be answered later.
        return true;
    }
}
