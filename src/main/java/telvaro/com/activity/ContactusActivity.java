/*
 * Shows a localized help screen. On create it reads the saved language from the MySharedPref
 * preferences and fills three texts and a flag image for "mm", "en" or "cn". It also reports the
 * device ID with a language code through UserRequest.logLanguage. A service list is fetched
 * through UserRequest.getServiceList and shown in a vertical RecyclerView via ItemAdapter. Buttons
 * open the URL held in MyApplication, open LanguageFragment as a dialog, or return to
 * MainActivity. Every network call is asynchronous, and its failure is ignored.
 */
package telvaro.com.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import network.client.RetrofitClient;

import app.adapter.ItemAdapter;
import app.main.api.UserRequest;
import app.fragment.LanguageFragment;
import app.model.ServiceListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import telvaro.com.MyApplication;
import telvaro.com.R;

public class ContactusActivity extends AppCompatActivity {
    /**
     * Set only once the service list arrives, so it stays null before then or when the request
     * fails.
     */
    public ItemAdapter adapter;
    /**
     * Settings.Secure.ANDROID_ID of the device, filled in onCreate before any logLanguage call
     * uses it.
     */
    public String androidId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        final ImageView flagImage = (ImageView)findViewById(R.id.flagimageview);
        ImageView toolbarIcon = (ImageView)findViewById(R.id.toolbar_icon);
        TextView textviewOne  = (TextView) findViewById(R.id.textviewone);
        TextView textviewTwo  = (TextView) findViewById(R.id.textviewtwo);
        TextView textWebsite = (TextView) findViewById(R.id.textwebsite);
        LinearLayout clickUrlbutton = findViewById(R.id.clickurlbutton);
        Window window = this.getWindow();
        // The status bar color set below takes effect only with FLAG_TRANSLUCENT_STATUS cleared
        // and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence both flag changes first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.primary));

        final SharedPreferences preferences = getSharedPreferences("MySharedPref", Context.MODE_APPEND);
        // An empty string when the key was never stored, which matches none of the three branches
        // below, so the layout's default texts stay and no language is logged.
        final String languageSetting = preferences.getString("language", "");
        clickUrlbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at click time, not in onCreate, so whatever MyApplication.url
                // holds when tapped is what opens.
                MyApplication myApp = ((MyApplication)ContactusActivity.this.getApplication());
                String url = myApp.url;
                // ACTION_VIEW with the parsed URI lets the system pick an app that can show it,
                // such as a browser.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                ContactusActivity.this.startActivity(i);

            }
        });
        // Device id sent along with the chosen language
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The three checks compare against distinct strings, so at most one runs; for example "mm"
        // shows the myanmar flag and logs code "uni".
        if(languageSetting.equals("mm")){
            textviewOne.setText("App \u1019\u103e \u1000\u1005\u102c\u1038\u101b\u1014\u103a\u1021\u1001\u1000\u103a\u1021\u1001\u1032\u101b\u103e\u102d\u1015\u102b\u1000");
            textviewTwo.setText("\u1021\u1031\u102c\u1000\u103a\u1015\u102b\u1001\u101c\u102f\u1010\u103a\u1014\u103e\u102d\u1015\u103a\u1015\u103c\u102e\u1038 Chrome (\u101e\u102d\u102f\u1019\u101f\u102f\u1010\u103a) Browser \u1011\u1032\u101e\u102d\u102f \u101d\u1000\u103a\u1006\u102d\u102f\u1012\u103a(Website)\u1017\u102c\u1038\u101b\u103e\u1004\u103a\u1038\u1016\u103c\u1004\u103a\u1037 \u101d\u1004\u103a\u1000\u1005\u102c\u1038\u1015\u102b\u104b");
            textWebsite.setText("\u101d\u1000\u103a\u1006\u102d\u102f\u1012\u103a\u1017\u102c\u1038\u101b\u103e\u1004\u103a\u1038\u101d\u1004\u103a\u1038\u101b\u1014\u103a \u1024\u1001\u101c\u102f\u1010\u103a\u1014\u103e\u102d\u1015\u103a\u1015\u102b");
            flagImage.setBackgroundResource(R.drawable.myanmar);
            // Fire-and-forget: both callbacks are empty, so neither success nor failure changes
            // the screen.
            RetrofitClient.getInstance()
                    .create(UserRequest.class)
                    .logLanguage(androidId,"uni")
                    .enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {

                        }
                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                        }
                    });
        }
        if(languageSetting.equals("en")) {
            textviewOne.setText("Having trouble using the App?");
            textviewTwo.setText("Have problem? Please visit web version from below.");
            textWebsite.setText("Click here to enter Web Version");
            flagImage.setBackgroundResource(R.drawable.english);
            RetrofitClient.getInstance()
                    .create(UserRequest.class)
                    .logLanguage(androidId,"en")
                    .enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {

                        }
                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                        }
                    });
        }
        // The stored value is "cn", but the code sent with the device ID is "zh".
        if(languageSetting.equals("cn")) {
            textviewOne.setText("如果使用 App 不顺畅");
            textviewTwo.setText("请访问 网页版 进行使用");
            textWebsite.setText("点击此处进入网页版");
            flagImage.setBackgroundResource(R.drawable.chinese);
            RetrofitClient.getInstance()
                    .create(UserRequest.class)
                    .logLanguage(androidId,"zh")
                    .enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {

                        }
                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                        }
                    });

        }

        flagImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog gets an empty title argument and is shown under tag "dialog" in the
                // support fragment manager.
                LanguageFragment languageFragment = new LanguageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                languageFragment.setArguments(bundle);
                languageFragment.show(getSupportFragmentManager(), "dialog");

            }
        });
        toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoM =new Intent(ContactusActivity.this,MainActivity.class);
                startActivity(gotoM);
                // Finishing after starting MainActivity removes this screen from the back stack,
                // so back does not return here.
                ContactusActivity.this.finish();

            }
        });
        // Asynchronous; onCreate returns before the list arrives, and the RecyclerView stays empty
        // until onResponse sets the adapter.
        RetrofitClient.getInstance()
                .create(UserRequest.class)
                .getServiceList()
                .enqueue(new Callback<ServiceListResponse>() {
                    @Override
                    public void onResponse(Call<ServiceListResponse> call, Response<ServiceListResponse> response)
                    {
                        // Copies each element of body().data into a new list presized to its
                        // length; for three entries the list starts with capacity 3 and receives
                        // indices 0 to 2 in order.
                        final ArrayList serviceList = new ArrayList<>(response.body().data.size());
                        for (int i = 0; i < response.body().data.size(); i++) {
                            serviceList.add(response.body().data.get(i));
                        }
                        // The RecyclerView is looked up only here, once data exists, and gets its
                        // layout manager and adapter together.
                        RecyclerView recyclerView = findViewById(R.id.recyclerView);
                        adapter = new ItemAdapter(serviceList, ContactusActivity.this);
                        // Vertical orientation with reverseLayout false, so the first service is
                        // drawn at the top.
                        LinearLayoutManager llm = new LinearLayoutManager(ContactusActivity.this,LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(llm);
                        recyclerView.setAdapter(adapter);
                    }

                    // A failed request leaves the list empty with no message shown.
                    @Override
                    public void onFailure(Call<ServiceListResponse> call, Throwable t) {
                    }
                });

    }
}
