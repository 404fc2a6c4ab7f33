package telvaro.com.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * The portal's web view, with what its fragment hands it: the fragment itself, and the request
 * code and callbacks of a file picked for the page.
 */
public class AdvancedWebView extends WebView {
    /** What hosts the web view. */
    public interface Listener {
    }

    /**
     * This is weak, so the web view does not keep a destroyed fragment alive.
     */
    public WeakReference<Fragment> fragmentRef;
    public Listener listener;
    /**
     * This is the code that onShowFileChooser passes to startActivityForResult.
     */
    public int fileChooserRequestCode;
    // a photo taken for the page, where the camera returns no data
    public String cameraFileUri;
    /**
     * This is the single-Uri callback. filesCallback is the array form that onShowFileChooser
     * sets.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * This is set while a picker is open. It is cleared again when no picker app exists or a pick
     * is cancelled.
     */
    public ValueCallback<Uri[]> filesCallback;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }
}
