/*
 * Shows a single web page screen whose site is set in code, and turns certain link clicks into
 * downloads, video playback, shares, external app launches or ad displays. onCreate sets up the
 * layout and starts a remote config fetch. The fetch's completion callback reads the ad settings,
 * builds the WebView and loads the start page, so the WebView exists only after that callback has
 * run. shouldOverrideUrlLoading routes each clicked URL by suffix and substring, enqueues files
 * with DownloadManager and records the newest download id in downloadRef. The receiver registered
 * in onResume matches that id to offer a share chooser. MyChromeClient handles fullscreen video,
 * JavaScript dialogs and file uploads, and the picked files come back through onActivityResult.
 */
package com.caldara.versionkadosh.ActivitiesKadosh;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldara.versionkadosh.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the pull-to-refresh listener so the swipe gesture reloads the current page through
 * onRefresh.
 */
public class HistoriasCristianas extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Both request codes are 1, so the value alone cannot tell the two chooser flows apart.
     * onActivityResult separates them by SDK level instead: the array callback is used on 5.0 and
     * above, and the single-Uri callback on 4.4 and below.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static String TAG = "HistoriasCristianas";
    private String admobAppId;
    private String interstitialAdId;
    private String bannerAdId;
    private String rewardAdId;
    private boolean show_ads;
    /**
     * Substring read from remote config. A clicked URL that contains it triggers
     * displayRewardedVideoAd before the page loads, but only if no earlier branch in
     * shouldOverrideUrlLoading has already handled the URL.
     */
    private String show_on_rew;
    /**
     * Read from remote config in accessRemoteConfigParams. When it is true at onResume,
     * callInterstitialAdFn starts a repeating interstitial timer.
     */
    private boolean show_ads_t;
    private String webViewUrl;
    /**
     * Taken from the launching intent's extras in onResume. When it is non-null, loadHomePage
     * loads it instead of webViewUrl.
     */
    private String webUrlFromPushNotification;
    /**
     * Substring read from remote config. A clicked URL that contains it triggers
     * displayInterstitial before the page loads in the WebView.
     */
    private String show_on;
    private FirebaseRemoteConfig fbRemoteConfig;
    /**
     * Holds the interstitial only between its load callback and its show callback, which sets it
     * back to null so the same ad is not shown twice.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Holds a loaded rewarded ad until it is shown. displayRewardedVideoAd shows nothing while
     * this is null.
     */
    private RewardedAd mRewardedAd;
    private RelativeLayout mRootView;
    /**
     * Set by callInterstitialAdFn and cancelled in onPause and onDestroy.
     */
    private Timer displayTimer;
    /**
     * Created on the main thread, so the runnables that the timer posts run on the UI thread,
     * where the ad calls are made.
     */
    final Handler timerTaskHandler = new Handler();
    /**
     * Timer.schedule takes milliseconds. The first interstitial load comes 50,000 ms (50 seconds)
     * after the timer starts.
     */
    private long displayDelay = 50000;
    /**
     * Period between later interstitial loads, also in milliseconds: one every 50 seconds while
     * the timer lives.
     */
    private long displayFrequency = 50000;
    /**
     * Pending WebView upload callback. It must receive exactly one value, null on cancel, and is
     * cleared after use in onActivityResult.
     */
    private ValueCallback<Uri[]> mFilePathCallback; //this is for android version 5.0 and above
    /**
     * Single-Uri upload callback used by the openFileChooser overloads on 4.4 and below.
     */
    private ValueCallback<Uri> mUploadMessage;
    private SwipeRefreshLayout swipe;
    ProgressDialog progressDialog;
    Button backButton;
    Button fwdButton;
    WebView myWebView;
    /**
     * Asset loaded into the WebView whenever onReceivedError fires, replacing the failed page.
     */
    String ERROR_PAGE = "file:///android_asset/offline.png";
    /**
     * Id of the most recently enqueued download. Each enqueue overwrites it, and the completion
     * receiver ignores every other id.
     */
    long downloadRef;
    Activity activity;
    /**
     * Together with redirect, decides in onPageFinished whether the progress bar may be hidden or
     * whether a redirect is still under way.
     */
    boolean loadingFinished = true;
    boolean redirect = false;
    /**
     * Camera output Uri for the legacy chooser. It is returned when the result intent is null,
     * which is what a camera capture with EXTRA_OUTPUT gives back.
     */
    private Uri mCapturedImageURI = null;
    ProgressBar progressBar;
    /**
     * Camera output location for the modern chooser, stored with a "file:" prefix so that
     * onActivityResult can turn it into a Uri with Uri.parse.
     */
    private String mCameraPhotoPath;
    /**
     * Replaced on each onResume and unregistered in onPause, so only one receiver is registered
     * while the activity is in the foreground.
     */
    BroadcastReceiver receiver;
    AdRequest interAdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuevo_webview_reflexiones);
        activity = this;
        // Keeps the display awake while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        swipe = findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.blue, R.color.green, R.color.orange);
        // Lets a pull-down gesture call onRefresh, which reloads the current page.
        swipe.setOnRefreshListener(this);
        /*******
         * In Strings there is a bool value for hiding pull to refresh,    false=>show pull to refresh and vice versa
         *****/
        if (getResources().getBoolean(R.bool.hide_pull_to_refresh)) {
            // A boolean resource disables the gesture outright. setRefreshing(false) clears any
            // spinner that is already showing.
            swipe.setEnabled(false);
            swipe.setRefreshing(false);
        }

        /*******
         * In Strings there is a boolean if set to true, then the screen will be presented in fullscreen
         *******/
        if (getResources().getBoolean(R.bool.show_fullscreen)) {
            // Applies fullscreen window flags when the resource flag is true.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mRootView = findViewById(R.id.content_main);
        // The remote config instance is set up before fetching. The WebView is not built here but
        // in the fetch callback.
        fbRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Builds settings with the builder defaults only, so no custom fetch interval is set here.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        fbRemoteConfig.setConfigSettingsAsync(configSettings);
        // These XML defaults supply every key until a fetched set has been activated, and they
        // stay in use if the fetch fails.
        fbRemoteConfig.setDefaultsAsync(R.xml.config);
        // Asynchronous. accessRemoteConfigParams, setupWebView and the first page load all happen
        // later, when the fetch completes.
        fetchRemoteConfigParams();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // After setSupportActionBar, getSupportActionBar returns this toolbar, so the title call
        // that follows has a bar to act on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_historias);
        progressBar = findViewById(R.id.progressBar);
        // The back and forward buttons are read by setButtonStatus to mirror the WebView's
        // history.
        backButton = findViewById(R.id.action_back);
        fwdButton = findViewById(R.id.action_forward);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent returns the intent that started the activity unless setIntent replaces it, so
        // the same push URL is read again on every resume.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                webUrlFromPushNotification = intent.getExtras().getString(getString(R.string.key_weburl));
            }
        }
        //Attached the download listener for downloading files
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Handles a finished download. For the download whose id is in downloadRef, it reads the
        // status and local path, shows a toast and, on success, opens a share chooser.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // -1 is the fallback used when the broadcast carries no id extra.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // Only the most recent download is handled. An earlier download that finishes
                // after a newer one was enqueued gets no toast or chooser.
                if (downloadRef == downloadId) {

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    // Queries the download by id to read its final status and its local file Uri.
                    Cursor c = manager.query(query);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    int fileNameIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String localUri = c.getString(fileNameIndex);
                    String savedFilePath = localUri == null ? null : localUri.replace("file://", "");
                    c.close();
                    Log.d("savedFilePath", "" + savedFilePath);
                    // This toast is shown for every matched broadcast, whatever the status, before
                    // the switch below runs.
                    String message = getString(R.string.msg_file_save);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    // Of the statuses, only a successful download leads on to sharing; failure
                    // shows a toast and paused or pending do nothing.
                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            Toast.makeText(activity, "Descarga fallida Inténtalo de nuevo...", Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_PAUSED:

                            break;
                        case DownloadManager.STATUS_PENDING:

                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Toast.makeText(activity, "STATUS_RUNNING", Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // savedFilePath is a plain path here, which openShareDialog turns back
                            // into a file Uri.
                            openShareDialog(savedFilePath);
                            break;
                    }
                }
            }
        };
        // Registered here and unregistered in onPause, so download completions are only handled
        // while the activity is resumed.
        registerReceiver(receiver, filter);
        // show_ads_t is set in accessRemoteConfigParams, which runs from the fetch callback. The
        // timer therefore starts on a resume that comes after the remote values have been read.
        if (show_ads_t) {
            callInterstitialAdFn();
        }
    }

    /**
     * Picks a MIME type from the file extension and opens a share chooser with a file Uri. The
     * checks are case-sensitive, so a path such as "/x/clip.MP4", or any extension not listed (for
     * example .pdf or .wav), opens nothing.
     */
    public void openShareDialog(final String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png")
                || filePath.endsWith(".gif")) {
            // Image
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Compartir con"));

        } else if (filePath.endsWith(".mp4") || filePath.endsWith(".3gp")
                || filePath.endsWith(".avi") || filePath.endsWith(".mkv")) {
            // Video
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            intent.setType("video/*");
            startActivity(Intent.createChooser(intent, "Compartir con"));

        } else if (filePath.endsWith(".mp3")) {
            // Audio
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            intent.setType("audio/*");
            startActivity(Intent.createChooser(intent, "Compartir con"));

        } else if (filePath.endsWith(".apk")) {
            // APK
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            // Android's package archive MIME type, so the chooser offers targets that accept APK
            // files.
            intent.setType("application/vnd.android.package-archive");
            startActivity(Intent.createChooser(intent, "Compartir con"));

        }
    }

    /**
     * Starts the remote config fetch and hands control to accessRemoteConfigParams when it ends,
     * whether it succeeded or not.
     */
    private void fetchRemoteConfigParams() {
        long cache_expiration;
        /*******
         * In String there is key fbRemoteConfig_cache_expiration which can be updated if any need is there to fetch new key/values from Firebase

         *******/
        cache_expiration = Long.parseLong(getResources().getString(R.string.fbRemoteConfig_cache_expiration));
        // Passing the activity ties the listener to it, and the Tasks API drops such listeners
        // when the activity stops.
        fbRemoteConfig.fetch(cache_expiration).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                // Makes the fetched values visible to the getters only on success. Otherwise the
                // defaults or the previously activated values stay in effect.
                fbRemoteConfig.activate();
            }
            // Runs on both success and failure, so the WebView is always built and loaded once the
            // fetch ends.
            accessRemoteConfigParams();
        });

    }

    /**
     * Copies the ad settings out of remote config into fields, then builds the WebView, loads the
     * first page and preloads a rewarded ad, in that order.
     */
    private void accessRemoteConfigParams() {

        // The start URL is a fixed string in code, not a remote config value.
        webViewUrl ="https://historias-web.example/";

        /*******
         * show_ads - Can be set to true/false => if want to show admob ads or not
         *******/

        show_ads = fbRemoteConfig.getBoolean(getString(R.string.fbRemoteConfig_show_ads_key));

        /*******
         * admobAppId - Can be set to your admob app id
         *******/

        admobAppId = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_admob_app_Id_key));

        /*******
         * interstitialAdId - Can be set to your admob interstitial ad id
         *******/

        interstitialAdId = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_admob_interstitial_ad_id_key));

        /*******
         * bannerAdId - Can be set to your banner ad id
         *******/

        bannerAdId = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_admob_banner_ad_id_key));

        /*******
         * rewardAdId - Can be set to your Reward Ad id
         *******/

        rewardAdId = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_admob_reward_ad_id_key));

        /*******
         * show_on - Can be set to sub url on  which you want interstitial to show
         *******/

        show_on = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_show_int_on_key));

        /*******
         * show_on_rew - Can be set to sub url on  which you want Reward Ad to show
         *******/

        show_on_rew = fbRemoteConfig.getString(getString(R.string.fbRemoteConfig_show_rew_on_key));


        /*******
         * If want to call interstitial based on time : show_ads_t - Can be set to true/false : if  set to true then it calls after a particular time and display the interstitial - Set the value in millis
         *******/

        show_ads_t = fbRemoteConfig.getBoolean(getString(R.string.fbRemoteConfig_show_ads_t_key));


        // Must come before loadHomePage, because navigateToURL calls loadUrl on myWebView, which
        // is assigned only inside setupWebView.
        setupWebView();

        /*******
         * Now just call the homepage url to load
         *******/

        loadHomePage();

        /*******
         * Now just call Reward ad to show
         *******/

        loadRewardedVideoAd();
    }


    /**
     * Shows the preloaded rewarded ad if one is ready; otherwise it does nothing and the caller
     * still loads the page. The reward callback has an empty body, so earning a reward changes
     * nothing in this screen.
     */
    private void displayRewardedVideoAd() {

        if (show_ads) {
            if (mRewardedAd != null) {
                mRewardedAd.show(HistoriasCristianas.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    }
                });
            }

        }

    }

    /**
     * Loads one rewarded ad into mRewardedAd. Its callbacks clear the field once the ad is shown
     * and call this method again on dismissal, so a fresh ad is prepared after each viewing.
     */
    private void loadRewardedVideoAd() {

        if (show_ads) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, rewardAdId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error.
                    Log.d(TAG, loadAdError.getMessage());
                    // After a failed load the field stays null and no further load is started from
                    // here.
                    mRewardedAd = null;
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    // The callbacks set here run against the ad held in the field when it is
                    // shown.
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.

                        }


                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed; load the next one.
                            loadRewardedVideoAd();
                        }
                    });
                }
            });


        }
    }


    /**
     * Requests a new interstitial on each call and shows it from the load callback as soon as it
     * arrives. The ad therefore appears after the network round trip, not at the moment of the
     * call, and nothing is cached between calls.
     */
    public void displayInterstitial() {

        if (show_ads) {

            interAdRequest = new AdRequest.Builder().build();

            // Called on every display request. Its completion callback is empty, and the load
            // below starts without waiting for initialization to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            InterstitialAd.load(
                    this,
                    interstitialAdId,
                    interAdRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The field is assigned and then shown straight away. The show
                            // callback resets it to null, so this ad cannot be shown twice.
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                }
                            });
                            // The field was set on the line above, so this check passes unless the
                            // show callback has already cleared it.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(HistoriasCristianas.this);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;
                        }
                    });


        }

    }

    /**
     * Asks Dexter for both storage permissions at once. The flag sits in a one-element array so
     * that the anonymous listener can write to it. The method returns whatever the array holds at
     * the moment check() returns.
     */
    private boolean checkForStoragePermission() {

        final boolean[] isStoragePermissionGranted = {false};
        Dexter.withContext(HistoriasCristianas.this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The flag is set only when every requested permission is granted; one denial
                // leaves it false.
                if (report.areAllPermissionsGranted()) {
                    isStoragePermissionGranted[0] = true;
                }
            }

            // No rationale is shown in this callback.
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            }
        }).check();
        return isStoragePermissionGranted[0];
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds the WebView for a fresh session. It wipes web storage, cookies, form data, history,
     * SSL choices and cache, then installs the URL router and the chrome client. It is called once
     * per completed remote config fetch.
     */
    private void setupWebView() {
        myWebView = findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Clears stored web data and cookies each time the WebView is built, so sites see no
        // earlier login or storage.
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        myWebView.clearFormData();
        myWebView.clearHistory();
        myWebView.clearSslPreferences();
        myWebView.getSettings().setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(false);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setDisplayZoomControls(false);
        // With no cache, every load goes to the network. Offline loads therefore end in
        // onReceivedError and the offline asset.
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebView.getSettings().setAppCacheEnabled(false);
        myWebView.setFocusable(true);
        myWebView.setFocusableInTouchMode(true);
        myWebView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
        myWebView.getSettings().setLightTouchEnabled(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        // DOM storage is off, so pages get no localStorage or sessionStorage here.
        myWebView.getSettings().setDomStorageEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Lets media start playing without a tap.
            myWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        myWebView.clearCache(true);
        myWebView.getSettings().setAppCacheEnabled(false);
        myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        myWebView.setWebViewClient(new WebViewClient() {

            //Download using webview: this method will save pdf, image , text file onto Download Folder
            //Now Once file downloaded, it will open chooser dialog

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String finalUrlNewString) {

                String urlNewString;
                String newFileName;
                String[] parts;

                // A new navigation arriving while the previous one has not finished is treated as
                // a redirect. onPageFinished then keeps the progress bar visible.
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;
                // Replacing the VM policy with an empty one removes the platform's file URI
                // exposure check. The file Uri shares and playback below rely on this.
                StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
                StrictMode.setVmPolicy(policy);
                // Android 10 and above look up earlier downloads through MediaStore. Older
                // versions check the file path in the public Downloads folder directly and depend
                // on the storage permission check.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                    // Suffix list of files to download. Matching is case-sensitive, with only
                    // ".JPG" listed in upper case, and a URL ending in a query string matches none
                    // of them.
                    if (finalUrlNewString.endsWith(".jpg") || finalUrlNewString.endsWith(".png")
                            || finalUrlNewString.endsWith(".gif") || finalUrlNewString.endsWith(".JPG")
                            || finalUrlNewString.endsWith(".jpeg") || finalUrlNewString.endsWith(".mp4")
                            || finalUrlNewString.endsWith(".3gp") || finalUrlNewString.endsWith(".avi")
                            || finalUrlNewString.endsWith(".mkv") || finalUrlNewString.endsWith(".mp4v")
                            || finalUrlNewString.endsWith(".pdf") || finalUrlNewString.endsWith(".mp3")
                            || finalUrlNewString.endsWith(".wav") || finalUrlNewString.endsWith(".acc")
                            || finalUrlNewString.endsWith(".mid") || finalUrlNewString.endsWith(".bmp")
                            || finalUrlNewString.endsWith(".webm") || finalUrlNewString.endsWith(".apk")) {
                        parts = finalUrlNewString.split("/");
                        newFileName = parts[parts.length - 1];
                        Log.d(TAG, "shouldOverrideUrlLoading: path: " + parts);
                        Log.d(TAG, "shouldOverrideUrlLoading: newFileName: " + newFileName);

                        // null means no Downloads entry with this display name, or a failed query.
                        // Either case starts a new download.
                        if (getUriFromPath(newFileName) == null) {

                            DownloadManager.Request request = new DownloadManager.Request(
                                    Uri.parse(finalUrlNewString));
                            request.allowScanningByMediaScanner();
                            // Saves the file directly in the public Downloads folder under the
                            // URL's file name.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, newFileName);
                            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            // Storing the id lets the completion receiver recognise this download
                            // when it finishes.
                            downloadRef = manager.enqueue(request);
                            Intent i = new Intent();
                            // Opens the system downloads list so that the progress can be seen.
                            i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                            startActivity(i);
                            Toast.makeText(getApplicationContext(), newFileName, Toast.LENGTH_LONG).show();

                        } else {

                            // The file already exists, so the user chooses between downloading it
                            // again to the same name or closing the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(HistoriasCristianas.this);
                            builder.setTitle("Archivo exite...");
                            builder.setMessage(getString(R.string.msg_already_downloaded) + getString(R.string.download_folder_name) + " Folder In gallery");
                            builder.setPositiveButton(R.string.download_again, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(finalUrlNewString));
                                    request.allowScanningByMediaScanner();
                                    request.setDestinationInExternalPublicDir(
                                            Environment.DIRECTORY_DOWNLOADS, newFileName);
                                    DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                    // A re-download also replaces downloadRef, so its completion
                                    // is the one the receiver reacts to.
                                    downloadRef = manager.enqueue(request);
                                    Intent i = new Intent();
                                    i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                                    startActivity(i);
                                    Toast.makeText(getApplicationContext(), newFileName, Toast.LENGTH_LONG).show();
                                }
                            });
                            builder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        // Returning true keeps the WebView on the current page instead of
                        // navigating to the file URL.
                        return true;
                    } // Play Videos Online
                    else if (finalUrlNewString.endsWith("#play")) {

                        urlNewString = finalUrlNewString.replace("#play", "");
                        // Url new String Path : Main path : sdcard/Download // path[] Length -1 => version.apk

                        parts = urlNewString.split("/");
                        newFileName = parts[parts.length - 1];

                        Uri getUri = getUriFromPath(newFileName);

                        // A copy already in Downloads is played from its content Uri; otherwise
                        // the remote URL is handed to a video player app to stream.
                        if (getUri != null) {

                            Intent play = new Intent(Intent.ACTION_VIEW);
                            play.setDataAndType(getUri, "video/*");
                            startActivity(play);
                        } else {

                            Intent play = new Intent(Intent.ACTION_VIEW);
                            play.setDataAndType(Uri.parse(urlNewString), "video/*");
                            startActivity(play);

                        }

                        return true;
                    } else if (finalUrlNewString.endsWith("#share")) {

                        // Same stripping as for "#play". The named file is shared if it has been
                        // downloaded; otherwise it is downloaded first.
                        urlNewString = finalUrlNewString.replace("#share", "");
                        parts = urlNewString.split("/");
                        newFileName = parts[parts.length - 1];

                        Uri getUri = getUriFromPath(newFileName);

                        // Not yet downloaded, so the file is enqueued. Sharing happens later, when
                        // the completion receiver calls openShareDialog after a successful
                        // download.
                        if (getUri == null) {

                            DownloadManager.Request request = new DownloadManager.Request(
                                    Uri.parse(urlNewString));
                            request.allowScanningByMediaScanner();
                            /* File path as: Download/FHD_720p_50Mbps.mp4 */
                            request.setDestinationInExternalPublicDir(
                                    Environment.DIRECTORY_DOWNLOADS, newFileName);
                            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            downloadRef = manager.enqueue(request);
                            // The waiting toast and dialog only appear while a network connection
                            // is reported.
                            if (isOnline(getApplicationContext())) {
                                Toast.makeText(HistoriasCristianas.this, "⏳ Preparando el contenido para poder 💌 compartirlo...", Toast.LENGTH_LONG).show();
                                showAlertDialog(getApplicationContext());
                            }
                        } else {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Palabras de Bendiciones");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Palabras de Bendiciones: https://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_STREAM, getUri);
                            sendIntent.setType("*/*");
                            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
                        }
                        return true;
                    } // YouTube Videos Direct Download
                    else if (finalUrlNewString.contains("googlevideo")) {

                        // The file name is the text after the last "=". For example, a URL ending
                        // in "&id=abc123" is saved as "abc123.mp4".
                        parts = finalUrlNewString.split("=");
                        newFileName = parts[parts.length - 1] + ".mp4";
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(finalUrlNewString));
                        request.allowScanningByMediaScanner();
                        // On Android 10 and above the file goes into a subfolder of Downloads
                        // named by the download_folder_name resource.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + getString(R.string.download_folder_name) + File.separator + newFileName);
                        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        downloadRef = manager.enqueue(request);
                        if (isOnline(getApplicationContext())) {
                            showAlertDialog(getApplicationContext());
                        }
                        return true;
                    } else if (finalUrlNewString.contains("whatsapp://")) {
                        // Opens the scheme in another app. Any exception, such as no app being
                        // able to handle the Uri, is swallowed and the page stays where it was.
                        try {
                            Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                            startActivity(wA);
                        } catch (Exception e) {
                        }
                        return true;
                    } else if (finalUrlNewString.contains("fb-messenger://")) {
                        try {
                            Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                            startActivity(wA);
                        } catch (Exception e) {
                        }

                        return true;
                    } else if (finalUrlNewString.contains("play.")) {
                        try {
                            Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                            startActivity(wA);
                        } catch (Exception e) {
                        }

                        return true;
                    } else if (finalUrlNewString.contains("###")) {
                        // URLs containing "###" are opened externally, and here without a try
                        // block.
                        Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                        startActivity(wA);
                        return true;
                    } else if (finalUrlNewString.contains(show_on)) {

                        // The interstitial load starts and the page loads in parallel; the ad
                        // appears whenever its load callback fires.
                        displayInterstitial();
                        myWebView.loadUrl(finalUrlNewString);

                    } else if (finalUrlNewString.contains(show_on_rew)) {

                        // Shows the preloaded rewarded ad if there is one, then loads the page
                        // either way.
                        displayRewardedVideoAd();
                        myWebView.loadUrl(finalUrlNewString);

                    } else if (finalUrlNewString.contains("whatsapp2://")) {
                        Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                        startActivity(wA);
                        return true;
                    } else if (finalUrlNewString.contains("fb-messenger2://")) {
                        Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                        startActivity(wA);
                        return true;
                    } else if (finalUrlNewString.contains("http://youtu.be") || finalUrlNewString.contains("https://www.youtube.com/watch?v") || finalUrlNewString.contains("https://youtube.com/")) {
                        Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                        startActivity(wA);
                        return true;
                    } else {
                        // Anything unmatched is loaded in this same WebView. The final return true
                        // then stops the WebView from loading it a second time.
                        myWebView.loadUrl(finalUrlNewString);
                    }
                }

                // Android versions below 10

                else if (((finalUrlNewString.endsWith(".jpg") || finalUrlNewString.endsWith(".png")
                        || finalUrlNewString.endsWith(".gif") || finalUrlNewString.endsWith(".JPG")
                        || finalUrlNewString.endsWith(".jpeg") || finalUrlNewString.endsWith(".mp4")
                        || finalUrlNewString.endsWith(".3gp") || finalUrlNewString.endsWith(".avi")
                        || finalUrlNewString.endsWith(".mkv") || finalUrlNewString.endsWith(".mp4v")
                        || finalUrlNewString.endsWith(".pdf") || finalUrlNewString.endsWith(".mp3")
                        || finalUrlNewString.endsWith(".wav") || finalUrlNewString.endsWith(".acc")
                        || finalUrlNewString.endsWith(".mid") || finalUrlNewString.endsWith(".bmp")
                        || finalUrlNewString.endsWith(".webm") || finalUrlNewString.endsWith(".apk")) && checkForStoragePermission())) {

                    urlNewString = finalUrlNewString;
                    // Url new String Path : Main path : sdcard/Download // path[] Length -1 => version.apk
                    parts = urlNewString.split("/");
                    newFileName = parts[parts.length - 1];
                    final Uri downloadUri = Uri.parse(urlNewString);
                    // Builds the expected local path in the public Downloads folder to test
                    // whether the file has already been saved.
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                    File file = new File(path.getAbsolutePath() + File.separator + newFileName);
                    if (!file.exists()) {

                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlNewString));
                        request.allowScanningByMediaScanner();
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, newFileName);
                        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        downloadRef = manager.enqueue(request);
                        Intent i = new Intent();
                        i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        startActivity(i);
                        Toast.makeText(getApplicationContext(), newFileName, Toast.LENGTH_LONG).show();

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(HistoriasCristianas.this);
                        builder.setTitle("Archivo exite...");
                        builder.setMessage(getString(R.string.msg_already_downloaded) + getString(R.string.download_folder_name) + " Folder In gallery");
                        builder.setPositiveButton(R.string.download_again, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog's re-download reuses the Uri parsed before the dialog
                                // was shown.
                                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                                request.allowScanningByMediaScanner();
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                                request.setDestinationInExternalPublicDir(
                                        Environment.DIRECTORY_DOWNLOADS, newFileName);
                                DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                downloadRef = manager.enqueue(request);
                                Intent i = new Intent();
                                i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                                startActivity(i);
                                String message = getString(R.string.msg_file_save);
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            }
                        });
                        builder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                    return true;
                } // Play Videos Online
                else if (finalUrlNewString.endsWith("#play")) {

                    urlNewString = finalUrlNewString.replace("#play", "");
                    // Url new String Path : Main path : sdcard/Download // path[] Length -1 => version.apk
                    parts = urlNewString.split("/");
                    newFileName = parts[parts.length - 1];
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                    File file = new File(path.getAbsolutePath() + File.separator + newFileName);
                    // A local copy is opened through a file Uri. This works because of the VM
                    // policy that was replaced earlier in this method.
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "video/*");
                        startActivity(intent);
                    } else {
                        Intent play = new Intent(Intent.ACTION_VIEW);
                        play.setDataAndType(Uri.parse(urlNewString), "video/*");
                        startActivity(play);

                    }
                    return true;
                } else if (finalUrlNewString.endsWith("#share")) {

                    // Called for the permission prompt it triggers; its return value is not used
                    // here.
                    checkForStoragePermission();
                    urlNewString = finalUrlNewString.replace("#share", "");
                    // Url new String Path : Main path : sdcard/Download // path[] Length -1 => version.apk
                    parts = urlNewString.split("/");
                    newFileName = parts[parts.length - 1];

                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                    File file = new File(path.getAbsolutePath() + File.separator + newFileName);

                    if (!file.exists()) {

                        // Any exception while enqueuing is swallowed, so a failed request gives no
                        // message.
                        try {
                            DownloadManager.Request request = new DownloadManager.Request(
                                    Uri.parse(urlNewString));
                            request.allowScanningByMediaScanner();
                            /* File path as: Download/FHD_720p_50Mbps.mp4 */
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                            request.setDestinationInExternalPublicDir(
                                    Environment.DIRECTORY_DOWNLOADS, newFileName);
                            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            downloadRef = manager.enqueue(request);
                            if (isOnline(getApplicationContext())) {
                                Toast.makeText(HistoriasCristianas.this, "⏳ Preparando el contenido para poder 💌 compartirlo...", Toast.LENGTH_LONG).show();
                                showAlertDialog(getApplicationContext());
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The existing file is shared through a file Uri, again relying on the
                        // relaxed VM policy.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        sendIntent.setType("*/*");
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
                    }
                    return true;
                } // YouTube Videos Direct Download
                else if (finalUrlNewString.contains("googlevideo")) {
                    parts = finalUrlNewString.split("=");
                    newFileName = parts[parts.length - 1] + ".mp4";
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(finalUrlNewString));
                    request.allowScanningByMediaScanner();
                    // The first argument names a top-level public folder. On versions before 10,
                    // this download therefore lands in a folder named by download_folder_name at
                    // the storage root, not inside Downloads.
                    request.setDestinationInExternalPublicDir("/" + getString(R.string.download_folder_name), newFileName);
                    DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    downloadRef = manager.enqueue(request);
                    if (isOnline(getApplicationContext())) {
                        showAlertDialog(getApplicationContext());
                    }
                    return true;
                } else if (finalUrlNewString.contains("whatsapp://")) {
                    try {
                        Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                        startActivity(wA);
                    } catch (Exception e) {
                    }
                    return true;
                } else if (finalUrlNewString.contains("fb-messenger://")) {
                    try {
                        Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                        startActivity(wA);
                    } catch (Exception e) {
                    }

                    return true;
                } else if (finalUrlNewString.contains("play.")) {
                    try {
                        Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                        startActivity(wA);
                    } catch (Exception e) {
                    }

                    return true;
                } else if (finalUrlNewString.contains("###")) {
                    Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                    startActivity(wA);
                    return true;
                } else if (finalUrlNewString.contains(show_on)) {

                    displayInterstitial();
                    myWebView.loadUrl(finalUrlNewString);

                } else if (finalUrlNewString.contains(show_on_rew)) {

                    displayRewardedVideoAd();
                    myWebView.loadUrl(finalUrlNewString);

                } else if (finalUrlNewString.contains("whatsapp2://")) {
                    Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                    startActivity(wA);
                    return true;
                } else if (finalUrlNewString.contains("fb-messenger2://")) {
                    Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                    startActivity(wA);
                    return true;
                } else if (finalUrlNewString.contains("http://youtu.be") || finalUrlNewString.contains("https://www.youtube.com/watch?v") || finalUrlNewString.contains("https://youtube.com/")) {
                    Intent wA = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrlNewString));
                    startActivity(wA);
                    return true;
                } else {
                    myWebView.loadUrl(finalUrlNewString);
                }

                // Reached only by the branches that called loadUrl themselves. Returning true
                // prevents a second load by the WebView.
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any page start counts as unfinished and shows the progress bar until
                // onPageFinished decides the chain has ended.
                loadingFinished = false;
                progressBar.setVisibility(View.VISIBLE);
            }

            // Hides the progress bar only at the end of a navigation chain. For example, loading A
            // that redirects to B sets redirect, so A's finish only clears the flag, and B's
            // finish then marks loading done and hides the bar.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the pull-to-refresh spinner started in onRefresh, on every page finish.
                swipe.setRefreshing(false);
                super.onPageFinished(view, url);
                if (!redirect) {
                    loadingFinished = true;
                }
                if (loadingFinished && !redirect) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    redirect = false;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Any reported load error replaces the page with the offline asset, including the
                // very first load when there is no connection.
                myWebView.loadUrl(ERROR_PAGE);
            }
        });

        // The chrome client handles fullscreen video, JavaScript dialogs and file choosers for
        // this WebView.
        myWebView.setWebChromeClient(new MyChromeClient());
    }

    /**
     * Looks up a file in the MediaStore Downloads collection by display name and returns its
     * content Uri. It is only called from the Android 10 branch, since MediaStore.Downloads exists
     * from API 29.
     */
    private Uri getUriFromPath(String newFileName) {
        try {
            Uri contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Downloads._ID};
            String selection = MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?";
            String[] selectionArgs = {newFileName};
            // Filters on the display name with a bound argument, so the name is passed as the LIKE
            // pattern itself.
            Cursor cursor = getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            // Builds the item Uri from the row id. For example, id 42 gives the collection Uri
            // followed by "/42".
            long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
            cursor.close();
            return Uri.parse(contentUri.toString() + "/" + id);
        } catch (Throwable e) {
            Log.d(TAG, "getUriFromPath: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pairs with the registration in onResume. The try block also covers
            // unregisterReceiver throwing when the receiver is not registered.
            unregisterReceiver(receiver);
            if (displayTimer != null) {
                // Stops the interstitial timer while the activity is in the background. onResume
                // starts a new one if show_ads_t is true.
                displayTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables each navigation button exactly when the WebView has history in that direction.
     */
    private void setButtonStatus() {

        if (myWebView.canGoForward())
            fwdButton.setEnabled(true);
        else
            fwdButton.setEnabled(false);

        if (myWebView.canGoBack())
            backButton.setEnabled(true);
        else
            backButton.setEnabled(false);

    }

    /**
     * Chooses the first page. An app-link Uri in the intent wins, then a push URL, then the fixed
     * webViewUrl. When offline it shows a toast and still loads the push or fixed URL, which then
     * fails into the offline asset.
     */
    private void loadHomePage() {

        if (isConnected()) {

            Log.i(TAG, "Connected");

            /*******
             * Home page url : When user click on home button then load ideal url in webview
             ******/

            String homeUrl = webUrlFromPushNotification == null ? webViewUrl : webUrlFromPushNotification;

            Intent intent = getIntent();
            if (intent != null & intent.getData() != null) {

                String appLinkUri = intent.getDataString().replace("fireweb", "http");

                navigateToURL(appLinkUri);

            } else {
                navigateToURL(homeUrl);
            }

        } else {

            Toast.makeText(getApplicationContext(), "No hay acceso a Internet 🤦‍♂️", Toast.LENGTH_SHORT).show();
            navigateToURL(webUrlFromPushNotification == null ? webViewUrl : webUrlFromPushNotification);
        }

    }

    /**
     * Any exception from loadUrl is swallowed, so a failed navigation leaves the current page as
     * it was.
     */
    private void navigateToURL(String navigateUrl) {

        try {
            myWebView.loadUrl(navigateUrl);
        } catch (Exception e) {

        }

    }

    /**
     * Returns true whether or not the menu was inflated. When the show_menu resource is false the
     * options menu stays empty and the top bar keeps its layout visibility.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /*******
         * In Strings there is a bool value for hiding the menu,false=>show menu and vice versa
         *******/

        if (getResources().getBoolean(R.bool.show_menu)) {

            getMenuInflater().inflate(R.menu.menu_nuevo_webview, menu);
            findViewById(R.id.apptopbar).setVisibility(View.VISIBLE);
        }

        return true;
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off again in onPageFinished once the reload completes.
        swipe.setRefreshing(true);
        myWebView.reload();
    }

    /**
     * Handles menu actions. Back and forward are guarded by the history checks, and every branch
     * falls through to the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Respond to the prev icon tap by
            // navigating to the previous page in the webview's history
            case R.id.action_back:
                try {
                    if (myWebView.canGoBack()) {
                        myWebView.goBack();
                    }
                } catch (Exception e) {

                }
                break;

            // Respond to the Forward button press
            case R.id.action_forward:
                try {
                    if (myWebView.canGoForward()) {
                        myWebView.goForward();
                    }
                } catch (Exception e) {

                }
                break;

            // Respond to the menu home button press
            case R.id.action_home:
                loadHomePage();
                break;

            // Respond to the  link in the menu which takes user to home screen
            case R.id.regresar_home:
                // Take user to MainActivity Screen

                Intent intent = new Intent(HistoriasCristianas.this, MainActivity.class);
                // Opens MainActivity and then finishes this activity, so back from there does not
                // return here.
                startActivity(intent);
                finish();
                break;
            // Respond to the refresh button press
            case R.id.action_refresh:
                try {
                    myWebView.reload();
                } catch (Exception e) {

                }
                break;

            case R.id.action_clearcache:
                // Deletes only the app's cache directory; WebView cookies and storage are cleared
                // separately, in setupWebView.
                deleteCache(this);
                Toast.makeText(this, "Eliminé los datos de la caché fuera de línea.", Toast.LENGTH_SHORT).show();
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Returns true only when there is an active network and it reports being connected; no active
     * network gives false.
     */
    private boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Chrome client for this WebView. It shows fullscreen video in the window's decor view and
     * restores the bars and orientation afterwards, replaces JavaScript dialogs with AlertDialogs,
     * and launches the file choosers whose results come back through onActivityResult.
     */
    private class MyChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        /**
         * The top bar and the video background view are looked up when the client is constructed,
         * which happens in setupWebView, after setContentView, so they exist in the layout.
         */
        AppBarLayout appBarLayout = HistoriasCristianas.this.findViewById(R.id.apptopbar);

        Button vbg = HistoriasCristianas.this.findViewById(R.id.videobg);

        MyChromeClient() {
        }

        /**
         * Returns the poster bitmap only while a fullscreen custom view is showing, and null
         * otherwise.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(HistoriasCristianas.this.getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Undoes onShowCustomView. It hides the video background, shows the top bar again if the
         * menu is enabled, removes the video view, restores the saved system UI flags and
         * orientation, and then tells the WebView the view is gone.
         */
        public void onHideCustomView() {
            vbg.setVisibility(View.GONE);
            if (getResources().getBoolean(R.bool.show_menu)) {
                appBarLayout.setVisibility(View.VISIBLE);
            }
            ((FrameLayout) HistoriasCristianas.this.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            HistoriasCristianas.this.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            HistoriasCristianas.this.setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while one custom view is active is treated as a request to
            // close it, not to replace it.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            appBarLayout.setVisibility(View.GONE);
            vbg.setVisibility(View.VISIBLE);
            this.mCustomView = view;
            // The current UI flags and orientation are saved before they change, so that
            // onHideCustomView can restore them exactly.
            this.mOriginalSystemUiVisibility = HistoriasCristianas.this.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = HistoriasCristianas.this.getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) HistoriasCristianas.this.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Hides the status and navigation bars and lets the video fill the screen behind them.
            HistoriasCristianas.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        /**
         * Shows the page's alert text in a non-cancelable dialog. Returning true tells the WebView
         * the dialog is handled here, and OK releases the page through confirm().
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(HistoriasCristianas.this).setTitle("Atención !").setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setCancelable(false).create().show();
            return true;
        }


        /**
         * Offers only a positive button and cannot be cancelled, so the page's confirm() call can
         * only be answered with confirmation.
         */
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(HistoriasCristianas.this).setTitle("Confirmar !").setMessage(message)
                    .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            result.confirm();
                        }
                    }).setCancelable(false).create().show();
            return true;
        }

        /**
         * Shows the prompt message with a single positive button and confirms without reading any
         * entered text, since the dialog has no input field.
         */
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            new AlertDialog.Builder(HistoriasCristianas.this).setTitle("Importante !").setMessage(message)
                    .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();
            return true;
        }

        // file upload callback
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A previous pending callback is answered with null before it is replaced, since the
            // WebView expects one answer for each callback.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera option is added only if some app can handle image capture.
            if (takePictureIntent.resolveActivity(HistoriasCristianas.this.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (IOException ex) {
                    Log.e(TAG, "No se puede crear un Archivo de Imagen", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // Records where the camera will write the photo. onActivityResult returns this
                    // path when the result carries no data.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    // If no file could be created, the camera option is dropped and only the
                    // content picker is offered.
                    takePictureIntent = null;
                }
            }

            final Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");

            final Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                // An empty array keeps EXTRA_INITIAL_INTENTS present while adding no extra
                // choices.
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Seleccionar archivo");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            // Returning true promises that mFilePathCallback will be answered, which
            // onActivityResult does.
            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

            return true;
        }

        // legacy file chooser callback
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            // Legacy chooser path. The callback is stored, a camera output file is prepared in the
            // Pictures folder, and a chooser combining a content picker with the camera is
            // started.
            mUploadMessage = uploadMsg;
            // Create AndroidExampleFolder at sdcard
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");

            if (!imageStorageDir.exists()) {
                // Create AndroidExampleFolder at sdcard
                imageStorageDir.mkdirs();
            }

            // Create camera captured image file path and name
            File file = new File(
                    imageStorageDir + File.separator + "IMG_"
                            + String.valueOf(System.currentTimeMillis())
                            + ".jpg");
            mCapturedImageURI = Uri.fromFile(file);

            // Camera capture image intent
            final Intent captureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");

            // Create file chooser intent
            Intent chooserIntent = Intent.createChooser(i, "Seleccionador de archivos");

            // Set camera intent to file chooser
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

            // On select image call onActivityResult method of activity
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

        }

        /**
         * Both shorter overloads forward to the two-argument version; the capture argument is not
         * used.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    /**
     * Builds and shows an indeterminate spinner dialog that cannot be dismissed by touching
     * outside it, and returns it so the caller can close it.
     */
    public ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog bar = new ProgressDialog(context);
        bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        bar.setMessage("Descargando, por favor espere... \nPuedes compartir después de la descarga completa");
        bar.setIndeterminate(true);
        bar.setCanceledOnTouchOutside(false);
        bar.show();
        return bar;
    }

    /**
     * Shows a simple informational dialog that is closed by its single button. It is built on this
     * activity, not on the context that is passed in.
     */
    public void showAlertDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setMessage("Espera un momento... \uD83D\uDCF2 Preparando el contenido para poder compartirlo....");
        builder.setPositiveButton("LISTO \uD83D\uDC4D...",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Same check as isConnected, but uses the context that is passed in.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * Steps back in the WebView history when it can; otherwise it opens MainActivity and finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (myWebView.canGoBack()) {

                myWebView.goBack();
            } else {
                Intent intent = new Intent(HistoriasCristianas.this, MainActivity.class);
                startActivity(intent);
                // finish the activity

                finish();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Starts a Timer whose background thread posts displayInterstitial to the main-thread handler
     * after displayDelay and then every displayFrequency. Each call creates a new Timer and the
     * field keeps only the newest one.
     */
    public void callInterstitialAdFn() {

        displayTimer = new Timer();
        displayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTaskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        displayInterstitial();
                    }
                });

            }
        }, displayDelay, displayFrequency);

    }

    @Override
    public void onDestroy() {
        // Cancelling the timer here stops further ad posts once the activity is being destroyed.
        if (displayTimer != null) {
            displayTimer.cancel();
        }
        super.onDestroy();

    }

    /**
     * Deletes the app cache directory and everything in it, swallowing any exception.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. For example,
     * with cache/a/b.txt it removes b.txt, then a, then cache. It stops at the first failure and
     * leaves the rest in place, and it returns false for null or for a path that does not exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Creates an empty image file in the public Pictures folder. The name has the form "JPEG_"
     * plus a yyyyMMdd_HHmmss time stamp, then random characters added by createTempFile, then
     * ".jpg". Failure surfaces as IOException.
     */
    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Delivers the chooser result to whichever upload callback is pending and clears it, so the
     * WebView gets exactly one answer. Unrelated requests go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Anything that is not this chooser's result, or that arrives with no pending
            // callback, is passed to the superclass.
            if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }

            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture with EXTRA_OUTPUT returns no intent, so the saved photo path is
                // used instead.
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }

                }

            }

            // Called even when results is null, as happens on cancel, so the page's file input is
            // released.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

            if (requestCode == FILECHOOSER_RESULTCODE && this.mUploadMessage != null) {

                Uri result = null;

                try {
                    // A non-OK result sends null. An OK result uses the picked Uri, or the
                    // prepared camera Uri when the intent is null.
                    if (resultCode != RESULT_OK) {

                        result = null;

                    } else {

                        // retrieve from the private variable if the intent is null
                        result = intent == null ? mCapturedImageURI : intent.getData();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "activity :" + e, Toast.LENGTH_LONG).show();
                }

                // Answers the legacy callback exactly once and clears it, so a later chooser
                // starts clean.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                return;
            }

            // Results that are not for the legacy chooser are passed to the superclass. On API
            // levels between the two branches, nothing is passed on.
            super.onActivityResult(requestCode, resultCode, intent);
        }


    }

    private void loadBannerAd() {

    }


}
