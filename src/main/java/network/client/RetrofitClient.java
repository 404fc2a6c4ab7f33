package network.client;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.config.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit, for its own server. The base URL is the setting "server.url", by default
 * the service host that AppConfig names.
 */
public class RetrofitClient {
    public static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        Uri service = Uri.parse(AppConfig.baseUrls[0]);
        String baseUrl = System.getProperty("server.url", service.getScheme() + "://" + service.getHost() + "/");
        // The client is rebuilt when server.url differs from the built base URL, so a changed
        // setting takes effect on the next call. Otherwise the one instance is reused.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // answers reach the callbacks on the main thread, as Retrofit does on a device
            final Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }
}
