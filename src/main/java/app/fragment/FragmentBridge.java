/*
 * Subclass of FragmentCallback holding a public reference to a WebViewFragment.
 */
package app.fragment;

import app.helper.callback.FragmentCallback;

public class FragmentBridge extends FragmentCallback {

    public WebViewFragment fragment;

}
