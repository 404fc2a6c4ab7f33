package app.fullscreen;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * A fullscreen view that a page shows (a video), and how to tell the page that it is closed.
 */
public class FullscreenState {
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The fragment holds one of these only while a page's video is fullscreen, and null otherwise.
     */
    public FullscreenState(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
        this.customView = customView;
        this.customViewCallback = customViewCallback;
    }
}
