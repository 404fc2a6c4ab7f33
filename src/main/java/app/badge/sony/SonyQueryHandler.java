/*
 * Adds no query behaviour of its own; the constructor only passes the ContentResolver to
 * AsyncQueryHandler, which runs queries off the calling thread.
 */
package app.badge.sony;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

public class SonyQueryHandler extends AsyncQueryHandler {
    public SonyQueryHandler(SonyHomeBadger sonyHomeBadger, ContentResolver contentResolver) {
        super(contentResolver);
    }
}
