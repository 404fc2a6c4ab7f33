/*
 * Process-wide holder of two mutable strings: LoginActivity writes language and ContactusActivity
 * reads url.
 */
package telvaro.com;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
    public  String url;
    public String language;
}
