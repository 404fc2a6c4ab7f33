/*
 * Holds static app configuration. MainPagerAdapter builds one page per baseUrls entry, so the
 * length of that array sets how many tabs appear.
 */
package app.config;

public class AppConfig {

    public final static String[] baseUrls = {
        "https://www.service.example/?device_id=",
    };

    public final static int[] tabIcons = {
            0,
    };

    public final static Object[] extras = new String[]{
            " Test Sample App",
    };

    public final static String[] emptyStrings = {
    };

    public final static String[] emptyNames = {
    };

    public static String[] permissions = {
    };
}
