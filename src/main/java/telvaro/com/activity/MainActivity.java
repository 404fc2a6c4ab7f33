/*
 * Hosts the app's main screen: a toolbar, a tab strip and a swipeable pager of web view pages,
 * with a header that animates into place. onCreate wires everything in order: it inflates the
 * views, asks the server for this device's language to pick a help icon and save a language code,
 * starts push notifications, checks runtime permissions, then connects the pager adapter to the
 * tabs. Later calls such as back presses and menu actions reach the visible page through
 * getCurrentFragment, which reads the adapter's primary fragment. animateToFragment and its
 * animation listener share the state and currentFragment fields to skip repeated requests while an
 * animation runs.
 */
package telvaro.com.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import network.client.RetrofitClient;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import com.google.android.material.tabs.TabLayout;

import app.config.AppConfig;
import app.adapter.MainPagerAdapter;
import app.fragment.RetryDialogFragment;
import app.fragment.WebViewFragment;
import app.fullscreen.FullscreenState;
import app.model.ApiResponse;
import app.permission.PermissionRequestListener;
import app.main.api.UserRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvaro.com.MyApplication;
import telvaro.com.R;
import telvaro.com.widget.AdvancedWebView;
import telvaro.com.widget.SwipeableViewPager;

public class MainActivity extends AppCompatActivity
{

    /**
     * The two values that state takes: NONE (0) when idle and STATE_CLOSED (2) while a header
     * animation is running.
     */
    private static final int NONE = 0;
    private static final int STATE_CLOSED = 2;
    public ImageView toolbarIcon;
    public TabLayout tabLayout;
    public ImageView toolbarIconHome;
    /**
     * Written by animateToFragment and reset by its animation listener; the reset uses
     * getDefaultTabIndex(), whose 0 equals NONE.
     */
    public int state = NONE;
    /**
     * Fragment of the animation now running, or null when none is running; checked together with
     * state to drop duplicate requests.
     */
    public WebViewFragment currentFragment = null;
    public View headerView;
    public MainPagerAdapter pagerAdapter;
    public SwipeableViewPager viewPager;
    public Toolbar toolbar;
    public ImageView shareImageView,shareImageViewEng;
    public SharedPreferences preferences;
    public String androidId;
    /**
     * Always false, so selecting a tab never hides the tab strip.
     */
    public static boolean shouldHideTabs() {
        return false;
    }

    /**
     * 初期タブ番号を返す。
     *
     * @return タブ番号
     */
    public static int getDefaultTabIndex()
    {
        // Also used to reset the animation state, so keeping it at 0 keeps that reset equal to
        // NONE.
        return 0;
    }

    /**
     * Empty OneSignal.NotificationOpenedHandler implementation handed to the builder below.
     */
    private class CallbackHandler implements OneSignal.NotificationOpenedHandler
    {
        @Override
        public void notificationOpened(OSNotificationOpenResult result)
        {
        }
    }

    /**
     * Back first leaves web history, then closes a fullscreen video view, and otherwise falls back
     * to the default behaviour. While a custom view is showing, web history is skipped so back
     * closes the video first. If a custom view exists but has no callback, the default back
     * behaviour runs.
     */
    @Override
    public void onBackPressed() {
        View activeCustomView = null;
        WebChromeClient.CustomViewCallback customViewCallback = null;

        FullscreenState fullscreenState = getCurrentFragment().fullscreenState;
        if (fullscreenState != null) {
            activeCustomView = getCurrentFragment().fullscreenState.customView;
            customViewCallback = getCurrentFragment().fullscreenState.customViewCallback;
        }


        AdvancedWebView webView = getCurrentFragment().webView;

        if (activeCustomView == null && webView.canGoBack()) {
            webView.goBack();
        } else if (activeCustomView != null && customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

            // Applied after super.onCreate but before setContentView, so the layout is inflated
            // with AppTheme.
            setTheme(R.style.AppTheme);

        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headerView = findViewById(R.id.header_container);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (SwipeableViewPager) findViewById(R.id.pager);
        shareImageView=(ImageView)findViewById(R.id.shareimageview);
        shareImageViewEng=(ImageView)findViewById(R.id.shareimageviewforeng);
        toolbarIconHome=(ImageView)findViewById(R.id.toolbar_icon_home);
        ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        toolbarIcon=findViewById(R.id.toolbar_icon);
        // Both help icons open the contact screen and finish this activity, so back from there
        // does not return here.
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,ContactusActivity.class);
                startActivity(intent);
                finish();
            }
        });

        shareImageViewEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,ContactusActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Tapping either toolbar icon starts a fresh MainActivity and finishes this one, reloading
        // the screen from scratch.
        toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        toolbarIconHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        preferences = getSharedPreferences("MySharedPref",MODE_PRIVATE);
        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Asks the server for the language registered for this device id. Server codes map to
        // stored codes: "uni" to "mm", "en" to "en", "zh" to "cn", and anything else to "mm". Only
        // English shows the English help icon; every other case shows the other help icon with a
        // language-specific image. A null body or a failed call changes nothing, so the icons keep
        // their layout defaults and no language is saved.
        RetrofitClient.getInstance().create(UserRequest.class).getLanguage(androidId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null)
                {
                    if (response.body().language.language.equals("uni"))
                    {
                        shareImageView.setBackgroundResource(R.drawable.myanmarhelp);
                        shareImageViewEng.setVisibility(View.GONE);
                        shareImageView.setVisibility(View.VISIBLE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // commit() writes synchronously, so the saved code can be read back as
                        // soon as this returns.
                        editor.putString("language","mm");
                        editor.commit();
                    }
                    else if(response.body().language.language.equals("en"))
                    {
                        shareImageViewEng.setBackgroundResource(R.drawable.enghelp);
                        shareImageView.setVisibility(View.GONE);
                        shareImageViewEng.setVisibility(View.VISIBLE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("language","en");
                        editor.commit();

                    }
                    else if(response.body().language.language.equals("zh"))
                    {
                        shareImageView.setBackgroundResource(R.drawable.chinesehelp);
                        shareImageViewEng.setVisibility(View.GONE);
                        shareImageView.setVisibility(View.VISIBLE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("language","cn");
                        editor.commit();

                    }
                    else
                    {
                        shareImageView.setBackgroundResource(R.drawable.myanmarhelp);
                        shareImageViewEng.setVisibility(View.GONE);
                        shareImageView.setVisibility(View.VISIBLE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("language","mm");
                        editor.commit();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable throwable) {

            }
        });

        // push notification setup
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        try
        {
            // Caught as Throwable so a failure in push setup does not stop the rest of the screen
            // from being built.
            OneSignal.startInit(this)
                    .setNotificationOpenedHandler(new CallbackHandler())
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        // install the toolbar as the support action bar
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Read right after init, so the id may not be assigned yet; in that case the log shows the
        // text "null".
        String user_id = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
        Log.d("Hello",""+android_id);
        Log.d("user_id",""+user_id);



        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);

        final Intent intent = getIntent();
        // Only requests opened through a VIEW intent reach this block.
        if (Intent.ACTION_VIEW.equals(intent.getAction()))
        {
            intent.getDataString();
            final MyApplication app = (MyApplication) getApplication();
            synchronized (app)
            {
            }
        }

        // With a single page the tab strip is hidden, which also changes the pager's top margin
        // below.
        if (hasSingleTab())
        {
            tabLayout.setVisibility(View.GONE);
        }

        final String[] permissions = AppConfig.permissions;
        boolean isPermissionRequired = false;
        // A permission counts as missing only on Android 6.0 (M) and later, where permissions are
        // granted at run time; older versions grant them at install. One missing permission is
        // enough to show the dialog, which passes the full list to the grant handler.
        for (String permission : permissions)
        {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            {
                isPermissionRequired = true;
            }
        }
        if (isPermissionRequired)
        {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.common_permission_explaination);
            dialog.setPositiveButton(R.string.common_permission_grant, new PermissionRequestListener(this, permissions));
            dialog.create().show();
        }

        // confirm the number of tabs
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();

        // Leaves room above the pager: one toolbar height when the tab strip is hidden, two when
        // it shows. For example, a 56 px toolbar gives 56 or 112. Zero pages count as more than
        // one, so they get the larger margin.
        layoutParams.topMargin = hasSingleTab() || hasSingleTab() ? getToolbarHeight() : getToolbarHeight() * 2;
        viewPager.setLayoutParams(layoutParams);

        // The adapter must be set before setupWithViewPager so TabLayout can build one tab per
        // page; the icon loop below relies on those tabs already existing.
        viewPager.setAdapter(pagerAdapter);
        // A limit of page count minus one keeps every page alive; for example, 3 tabs give a limit
        // of 2, so switching tabs does not reload web views.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        tabLayout.setupWithViewPager(viewPager);

        final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(final TabLayout.Tab tab)
            {
                if (MainActivity.shouldHideTabs())
                {
                    MainActivity.this.tabLayout.setVisibility(View.GONE);
                }

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab)
            {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            // A tab gets an icon only if AppConfig.tabIcons has an entry at its index and that
            // entry is non-zero. With 3 tabs and 2 entries, the third tab has no icon.
            if (AppConfig.tabIcons.length > i && AppConfig.tabIcons[i] != 0)
            {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                HorizontalScrollView parent = tab.parent;
                if (parent == null)
                {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                tab.setIcon(AppCompatResources.getDrawable(parent.getContext(), AppConfig.tabIcons[i]));
            }
        }

        // lock the drawer closed
        ((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(1);

        final MainActivity activity = this;
        // The rating dialog is built from the app name and rating strings; its buttons have no
        // listeners.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.rate_title))
                .setMessage(String.format(activity.getString(R.string.rate_message), activity.getString(R.string.app_name)))
                .setPositiveButton(activity.getString(R.string.rate_yes), null)
                .setNegativeButton(activity.getString(R.string.rate_never), null)
                .setNeutralButton(activity.getString(R.string.rate_later), null);



        getSupportActionBar().setTitle("SeinLucky Pro");



        // Same view as the toolbarIcon field; FIT_START aligns the image to the start edge.
        ImageView toolbarIcon =  findViewById(R.id.toolbar_icon);
        toolbarIcon.setVisibility(View.VISIBLE);
        toolbarIcon.setScaleType(ImageView.ScaleType.FIT_START);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu, menu);

        // change icon tint per theme.
        final TypedValue typedValue = new TypedValue();
        // Takes the colour from the current theme's toolbarForeground attribute, so the icons
        // match the toolbar text in each theme.
        getTheme().resolveAttribute(R.attr.toolbarForeground, typedValue, true);
        final int color = typedValue.data;
        for (int i = 0; i < menu.size(); i++)
        {
            final MenuItem item = menu.getItem(i);
            Drawable drawable = item.getIcon();
            if (drawable != null)
            {
                final Drawable wrapped = DrawableCompat.wrap(drawable);
                // mutate() keeps the tint from spreading to other users of the same drawable
                // resource, which share state by default.
                drawable.mutate();
                wrapped.setTint(color);
                item.setIcon(drawable);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        final AdvancedWebView webView = getCurrentFragment().webView;

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns whatever page the adapter last reported as primary. Back handling and menu handling
     * assume it is already set and is a WebViewFragment.
     */
    public WebViewFragment getCurrentFragment() {
        return (WebViewFragment) pagerAdapter.primaryFragment;
    }

    /**
     * Called by each WebViewFragment once its web view is set up; nothing on this screen waits
     * for it.
     */
    public static void onWebViewReady()
    {
    }

    /**
     * Offers to load the main screen again, where a page cannot be loaded.
     */
    public void RetryPage()
    {
        new RetryDialogFragment().show(getSupportFragmentManager(), "fragment_edit_name");
    }

    /**
     * タブが1つかどうかを返す。
     *
     * @return タブが1つならtrue
     */
    public boolean hasSingleTab()
    {
        // True only for exactly one page; zero pages return false.
        return pagerAdapter.getCount() == 1;
    }

    /**
     * Slides the fragment's root to just below the toolbar and the header to the top, both at
     * once. A second call for the same fragment is ignored while its animation runs; a different
     * fragment starts a new animation.
     */
    public void animateToFragment(final WebViewFragment fragment)
    {

        if (state == STATE_CLOSED && fragment == currentFragment) return;
        state = STATE_CLOSED;
        currentFragment = fragment;

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(fragment.rootLayout, "y", getToolbarHeight()), ObjectAnimator.ofFloat(headerView, "y", 0)
        );
        set.start();
        set.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Resetting state to 0 (NONE) and clearing currentFragment lets a later call for
                // the same fragment animate again.
                state = MainActivity.getDefaultTabIndex();
                currentFragment = null;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
    }

    /**
     * Before the first layout pass the toolbar reports 0, as it does during onCreate. In that case
     * the theme's action bar size is converted to pixels. If the attribute does not resolve, the
     * method returns 0.
     */
    public int getToolbarHeight()
    {
        int height = toolbar.getHeight();

        if (height == 0)
        {
            // fall back to the theme's action bar size
            final TypedValue tv = new TypedValue();
            if (MainActivity.this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
        }

        return height;
    }


    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Runs only for configuration changes the activity declares it handles; any other change
     * recreates the activity and runs onCreate again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

}
