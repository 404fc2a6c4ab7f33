/*
 * Application subclass whose only startup work, after the superclass runs, is one debug log line.
 */
package telvaro.com;

import android.app.Application;
import android.util.Log;

public class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            Log.d("onesignal","onesignal");
            }

}
