/*
 * Dialog click handler that asks the given activity for permission to write external storage with
 * request code 1, whichever button was pressed. Below Android 6.0 it does nothing, because runtime
 * permission requests exist only from that level.
 */
package app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

public final class StoragePermissionListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public StoragePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

}
