package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Badge setters are selected per launcher; getSupportedLaunchers names the launchers each one
 * handles.
 */
public interface BadgeProvider {
    /**
     * Sets the badge's count.
     * @param count The badge's count
     * @throws BadgeException if the badge cannot be set
     */
    void setBadge(Context context, ComponentName launcher, int count) throws BadgeException;

    /**
     * @return A list with supported launchers
     */
    List<String> getSupportedLaunchers();
}
