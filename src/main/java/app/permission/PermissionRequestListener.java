/*
 * Dialog click listener that asks the held activity for the held permissions with request code 1,
 * whichever dialog button was pressed.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

/**
 * A {@link DialogInterface.OnClickListener} that requests the given permissions.
 */
public final class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final Activity activity;
    public final String[]      permissions;

    public PermissionRequestListener(Activity activity, String[] permissions)
    {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override public void onClick(DialogInterface dialog, int which)
    {
        // Activity.requestPermissions exists only from API 23, so older versions do nothing here;
        // results arrive in the activity's onRequestPermissionsResult with code 1.
        if (Build.VERSION.SDK_INT >= 23)
            activity.requestPermissions(permissions, 1);
    }
}
