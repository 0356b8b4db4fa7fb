/*
 * Robolectric tests that drive HistoriasCristianas through its WebView clients, toolbar menu, back
 * key, download broadcasts and ad log, plus one test of the MainActivity button that opens it.
 * Each test first calls open(), which builds and sets up the activity and drains the main looper.
 * It then feeds URLs and callbacks to the WebViewClient and WebChromeClient taken from the
 * WebView's shadow. Results are read back from Robolectric shadows: started intents,
 * DownloadManager requests, toasts, dialogs and log lines under the "Ads" tag. close() tears the
 * activity down after every test.
 */
package com.caldara.versionkadosh.ActivitiesKadosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldara.versionkadosh.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HistoriasCristianasTest {
    /**
     * The page the activity is expected to load when the intent brings neither a weburl extra nor
     * data.
     */
    private static final String HOME = "https://historias-web.example/";
    /**
     * Set only by open(); it stays null in tests that never call it, and close() checks for that.
     */
    private ActivityController<HistoriasCristianas> controller;
    private HistoriasCristianas activity;
    /**
     * Looked up again on every open(), so after a reopen it belongs to the new activity.
     */
    private WebView webView;

    /**
     * setup() takes the activity through create, start and resume. idle() then runs the work it
     * posted, so the WebView has its clients and first URL before the test looks.
     */
    private void open(Intent intent) {
        controller = Robolectric.buildActivity(HistoriasCristianas.class, intent).setup();
        idle();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
    }

    private void open() {
        // Carries no extras or data, so the expected first page is HOME.
        open(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Runs after each test. A test that reopens calls it itself first, and then this run closes
     * the second activity.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Runs every task queued on the main looper up to now. Toasts, dialogs and sent broadcasts
     * only take effect after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    private WebChromeClient chrome() {
        return shadowOf(webView).getWebChromeClient();
    }

    /**
     * Calls the client's hook the way the WebView would for a link the page follows. True means
     * the activity took the URL over itself. idle() lets any posted toast, dialog or ad callback
     * happen before the asserts.
     */
    private boolean follow(String url) {
        boolean handled = client().shouldOverrideUrlLoading(webView, url);
        idle();
        return handled;
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so repeated calls walk the
     * started intents in order. It returns null when none are left, and calling it with the result
     * unused throws one intent away.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The shadow keys requests by id, and ids count up from zero, so count minus one is the
     * newest. With no request yet it asks for -1 and gets null, which the already-downloaded test
     * relies on.
     */
    private DownloadManager.Request lastDownload() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE));
        return downloads.getRequest(downloads.getRequestCount() - 1);
    }

    /**
     * The cast fails if the newest dialog is not an appcompat AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void tapPositive() {
        // idle() lets whatever the button's handler posts, such as a new download, run before the
        // caller checks.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Puts a file of that name in MediaStore's Downloads. */
    private Uri alreadyDownloaded(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Returns the content Uri of the new row; tests compare it with the Uri the activity later
        // opens or shares.
        return activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
    }

    private int adsShown(String kind) {
        // Counts the "Ads" log lines whose message starts with kind. A longer prefix that includes
        // an ad unit id counts only that unit, and "interstitial" or "rewarded" counts every line
        // of that kind.
        return (int) ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(kind)).count();
    }

    /**
     * Builds MainActivity directly rather than through open(), so controller stays null and
     * close() skips teardown.
     */
    @Test
    public void mainActivityButtonOpensHistoriasCristianas() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.open_historias).performClick();
        assertEquals(new ComponentName(main, HistoriasCristianas.class), shadowOf(main).getNextStartedActivity().getComponent());
    }

    /**
     * Expects exactly six toolbar menu items, a visible top bar, JavaScript enabled and HOME as
     * the first page.
     */
    @Test
    public void opensWithTitleMenuAndHomePage() {
        open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Historias Cristianas", toolbar.getTitle().toString());
        assertEquals(6, toolbar.getMenu().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apptopbar).getVisibility());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void homePageComesFromNotificationOrFirewebLink() {
        open(new Intent().putExtra("weburl", "https://historias-web.example/aviso"));
        assertEquals("https://historias-web.example/aviso", shadowOf(webView).getLastLoadedUrl());
        // Tears the first activity down before a second one is built with the other intent.
        close();
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("fireweb://historias-web.example/enlace")));
        assertEquals("http://historias-web.example/enlace", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Calls onRefresh directly, as the SwipeRefreshLayout would on a pull. It expects the spinner
     * on, exactly one reload, and the window not put into fullscreen.
     */
    @Test
    public void pullToRefreshReloadsThePage() {
        open();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        assertTrue(swipe.isEnabled());
        activity.onRefresh();
        assertTrue(swipe.isRefreshing());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void menuItemsNavigateRefreshClearAndGoHome() throws Exception {
        open();
        // Two history entries give the WebView somewhere to go back to, so the back action is not
        // a no-op.
        shadowOf(webView).pushEntryToHistory(HOME);
        shadowOf(webView).pushEntryToHistory("https://historias-web.example/2");
        shadowOf(activity).clickMenuItem(R.id.action_back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(activity).clickMenuItem(R.id.action_forward);
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // Moves away from HOME so the later load of HOME by the home action can be seen in the
        // last loaded URL.
        webView.loadUrl("https://historias-web.example/3");
        shadowOf(activity).clickMenuItem(R.id.action_home);
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());

        // A file placed in the cache directory must be gone after clear cache runs, and a toast
        // must report it.
        File cached = new File(activity.getCacheDir(), "pagina.html");
        assertTrue(cached.createNewFile());
        shadowOf(activity).clickMenuItem(R.id.action_clearcache);
        assertFalse(cached.exists());
        assertEquals("Eliminé los datos de la caché fuera de línea.", ShadowToast.getTextOfLatestToast());

        // regresar_home must both start MainActivity and finish this activity.
        shadowOf(activity).clickMenuItem(R.id.regresar_home);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Back with history goes back inside the page and keeps the activity. With no history left,
     * back starts MainActivity and finishes.
     */
    @Test
    public void backKeyGoesBackInThePageThenToMainActivity() {
        open();
        shadowOf(webView).pushEntryToHistory(HOME);
        shadowOf(webView).pushEntryToHistory("https://historias-web.example/2");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Turns off the history that the pushed entries gave, so the next back takes the leave
        // path.
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileLinkIsDownloadedAndCompletionSharesIt() {
        open();
        follow("https://historias-web.example/fotos/portada.png"); // the next download's id is not 0
        // A link ending in a file name is taken over and queued with DownloadManager instead of
        // loading in the page.
        assertTrue(follow("https://historias-web.example/fotos/cruz.jpg"));
        DownloadManager.Request request = lastDownload();
        assertEquals(Uri.parse("https://historias-web.example/fotos/cruz.jpg"), shadowOf(request).getUri());
        // The saved file is named after the last URL path segment, in the public Download folder.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/cruz.jpg"));
        // Throws away the downloads-view intent that the first download started, so the next call
        // returns this download's intent.
        nextStarted();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, nextStarted().getAction());
        assertEquals("cruz.jpg", ShadowToast.getTextOfLatestToast());

        // Completion is looked up by status, so the request is marked successful before the
        // broadcast names its id.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        idle();
        assertEquals("Archivo guardado en Descargas", ShadowToast.getTextOfLatestToast());
        // On success the activity opens a share chooser. The wrapped send intent has the image
        // type and a stream pointing at the saved file.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Download/cruz.jpg"));
    }

    /**
     * A completion for an id the activity did not queue is ignored. A failed one gives a retry
     * toast and starts nothing.
     */
    @Test
    public void downloadReceiverIgnoresOtherDownloadsAndReportsFailure() {
        open();
        follow("https://historias-web.example/himno.mp3");
        DownloadManager.Request request = lastDownload();
        // Throws away the downloads-view intent, so the final null check only sees what the
        // failure path starts.
        nextStarted();
        // Clears the toast left by the download, so null below proves the unknown id showed
        // nothing.
        ShadowToast.reset();
        // No request has id 999, because the shadow's ids start at zero and only one download was
        // queued.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 999L));
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        idle();
        assertEquals("Descarga fallida Inténtalo de nuevo...", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void shareChooserTypeFollowsTheFileKind() {
        open();
        // Pairs of a path and the share type expected for its extension; mp4 and mkv both map to
        // video.
        String[][] kinds = {{"/d/a.mp4", "video/*"}, {"/d/a.mkv", "video/*"}, {"/d/a.mp3", "audio/*"},
                {"/d/a.apk", "application/vnd.android.package-archive"}, {"/d/a.png", "image/*"}};
        for (String[] kind : kinds) {
            activity.openShareDialog(kind[0]);
            Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            // The path is the failure message, so a wrong type names the case that failed.
            assertEquals(kind[0], kind[1], share.getType());
        }
        // A pdf path gets no chooser at all.
        activity.openShareDialog("/d/a.pdf");
        assertNull(nextStarted());
    }

    /**
     * A file already present in Downloads is not fetched again on the link. A dialog offers to
     * download it again, and its positive button queues the same destination. On Android 9 a file
     * in the public folder is found the same way.
     */
    @Test
    public void fileAlreadyInDownloadsAsksToDownloadAgain() throws Exception {
        open();
        alreadyDownloaded("cruz.jpg");
        assertTrue(follow("https://historias-web.example/fotos/cruz.jpg"));
        // Null means the link queued no request, because the shadow has none at all yet.
        assertNull(lastDownload());
        AlertDialog dialog = latestDialog();
        assertEquals("Descargar de nuevo", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        tapPositive();
        DownloadManager.Request again = lastDownload();
        assertTrue(shadowOf(again).getDestination().getPath().endsWith("/Download/cruz.jpg"));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, nextStarted().getAction());

        // Below Android 10 the file is looked for in the Downloads folder.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        assertTrue(new File(downloads, "himno.mp3").createNewFile());
        int sdk = Build.VERSION.SDK_INT;
        // Makes the code take its pre-Android 10 path for this one link; finally restores the real
        // level even if the assert fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            assertTrue(follow("https://historias-web.example/himno.mp3"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The same request as before means the mp3 link queued nothing new. A different dialog
        // means it asked again instead.
        assertSame(again, lastDownload());
        assertNotSame(dialog, latestDialog());
    }

    /**
     * A #play fragment opens a video viewer. It uses the URL without the fragment until a file of
     * that name is in Downloads, and from then on the local content Uri.
     */
    @Test
    public void playLinkOpensAVideoViewer() {
        open();
        assertTrue(follow("https://historias-web.example/videos/parabola.mp4#play"));
        Intent play = nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(Uri.parse("https://historias-web.example/videos/parabola.mp4"), play.getData());

        Uri local = alreadyDownloaded("parabola.mp4");
        follow("https://historias-web.example/videos/parabola.mp4#play");
        assertEquals(local, nextStarted().getData());
    }

    /**
     * A #share fragment downloads the file first, showing a dialog, when it is not in Downloads.
     * Once it is there, it opens a "Compartir con" chooser that sends the local Uri.
     */
    @Test
    public void shareLinkDownloadsFirstOrSharesWhatIsThere() {
        open();
        assertTrue(follow("https://historias-web.example/videos/parabola.mp4#share"));
        assertEquals(Uri.parse("https://historias-web.example/videos/parabola.mp4"), shadowOf(lastDownload()).getUri());
        assertNotNull(latestDialog());

        Uri local = alreadyDownloaded("parabola.mp4");
        follow("https://historias-web.example/videos/parabola.mp4#share");
        Intent chooser = nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Compartir con", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(local, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * A googlevideo host is saved under a VersionKadosh folder and named from the id query value:
     * id=abc becomes abc.mp4.
     */
    @Test
    public void googleVideoDownloadsIntoTheAppFolder() {
        open();
        assertTrue(follow("https://r1.googlevideo.example/videoplayback?id=abc"));
        File file = new File(shadowOf(lastDownload()).getDestination().getPath());
        assertEquals("VersionKadosh", file.getParentFile().getName());
        assertEquals("abc.mp4", file.getName());
    }

    /**
     * Every link here is taken over and handed to another app as ACTION_VIEW with the unchanged
     * Uri. This includes the custom schemes, Play Store, YouTube and a URL ending in ###.
     */
    @Test
    public void appLinksGoToOtherApps() {
        open();
        String[] links = {"whatsapp://send?text=hola", "fb-messenger://share?link=x", "https://play.google.com/store/apps",
                "https://historias-web.example/###", "https://www.youtube.com/watch?v=abc", "http://youtu.be/abc"};
        for (String link : links) {
            assertTrue(link, follow(link));
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(link), view.getData());
        }
        // The WebView still shows HOME, so none of the links also loaded in the page.
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * An ordinary page link loads in the WebView itself, starts nothing and shows no ad.
     */
    @Test
    public void plainLinkLoadsInTheWebView() {
        open();
        assertTrue(follow("https://historias-web.example/historia/1"));
        assertEquals("https://historias-web.example/historia/1", shadowOf(webView).getLastLoadedUrl());
        assertNull(nextStarted());
        assertEquals(0, adsShown("interstitial") + adsShown("rewarded"));
    }

    /**
     * A premios link shows a rewarded ad before loading, and an especiales link shows an
     * interstitial before loading. Each log line names the ad unit used.
     */
    @Test
    public void configuredLinksShowTheirAdsThenLoad() {
        open();
        follow("https://historias-web.example/premios/1");
        assertEquals(1, adsShown("rewarded ad shown: ca-app-pub-0000000000000000/1000000002"));
        assertEquals("https://historias-web.example/premios/1", shadowOf(webView).getLastLoadedUrl());
        follow("https://historias-web.example/premios/2");
        // A second rewarded ad can only be shown if another one was loaded after the first was
        // used.
        assertEquals("the next rewarded ad was loaded", 2, adsShown("rewarded"));

        follow("https://historias-web.example/especiales/1");
        assertEquals(1, adsShown("interstitial shown: ca-app-pub-0000000000000000/1000000001"));
        assertEquals("https://historias-web.example/especiales/1", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Sets the private display delay to 1 by reflection. pause and resume restart the timer with
     * that value, and the loop then waits for an interstitial.
     */
    @Test
    public void timerShowsTheInterstitialWhenConfigured() throws Exception {
        open();
        java.lang.reflect.Field delay = HistoriasCristianas.class.getDeclaredField("displayDelay");
        delay.setAccessible(true);
        delay.setLong(activity, 1);
        controller.pause().resume();
        // Polls for at most 200 rounds of 10 ms, draining the looper each round, and stops as soon
        // as an interstitial is logged.
        for (int i = 0; i < 200 && adsShown("interstitial") == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(adsShown("interstitial") > 0);
    }

    /**
     * With show_ads switched off by reflection, neither ad kind appears: not on the links and not
     * on a direct displayInterstitial call. The links still load.
     */
    @Test
    public void noAdsWhenShowAdsIsOff() throws Exception {
        open();
        java.lang.reflect.Field showAds = HistoriasCristianas.class.getDeclaredField("show_ads");
        showAds.setAccessible(true);
        showAds.setBoolean(activity, false);
        follow("https://historias-web.example/premios/1");
        follow("https://historias-web.example/especiales/1");
        activity.displayInterstitial();
        assertEquals(0, adsShown("interstitial") + adsShown("rewarded"));
        assertEquals("https://historias-web.example/especiales/1", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Page start shows the progress bar. Page finish hides it as INVISIBLE and stops the refresh
     * spinner, and a load error replaces the page with the bundled offline image.
     */
    @Test
    public void pageLoadShowsProgressAndErrorShowsOfflinePage() {
        open();
        View progress = activity.findViewById(R.id.progressBar);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        client().onPageStarted(webView, HOME, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Turns the spinner on by hand, so the check after page finish proves that finish turned
        // it off.
        swipe.setRefreshing(true);
        client().onPageFinished(webView, HOME);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertFalse(swipe.isRefreshing());

        client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", HOME);
        assertEquals("file:///android_asset/offline.png", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * A link followed while a page loads makes the bar wait for that new URL. Finishing the first
     * URL leaves it shown, and finishing the redirected one hides it.
     */
    @Test
    public void redirectWhileLoadingKeepsTheProgressBar() {
        open();
        View progress = activity.findViewById(R.id.progressBar);
        client().onPageStarted(webView, HOME, null);
        follow("https://historias-web.example/redirigida");
        client().onPageFinished(webView, HOME);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client().onPageFinished(webView, "https://historias-web.example/redirigida");
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void javaScriptDialogsAnswerThePage() {
        open();
        // Each JsResult reports itself to this reference when it is answered. Identity shows which
        // dialog answered, and getResult true means it was confirmed.
        AtomicReference<JsResult> answered = new AtomicReference<>();
        // Alert, confirm and prompt each open a dialog whose positive button confirms the result.
        JsResult alert = new JsResult(answered::set);
        assertTrue(chrome().onJsAlert(webView, HOME, "Hola", alert));
        tapPositive();
        assertTrue(answered.get() == alert && alert.getResult());

        JsResult confirm = new JsResult(answered::set);
        assertTrue(chrome().onJsConfirm(webView, HOME, "¿Seguir?", confirm));
        // The confirm dialog's positive button is labelled ACEPTAR.
        assertEquals("ACEPTAR", latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        tapPositive();
        assertTrue(answered.get() == confirm && confirm.getResult());

        JsPromptResult prompt = new JsPromptResult(answered::set);
        assertTrue(chrome().onJsPrompt(webView, HOME, "Nombre", "", prompt));
        tapPositive();
        assertTrue(answered.get() == prompt && prompt.getResult());
    }

    /**
     * A camera activity is registered so the capture intent resolves and is offered beside
     * GET_CONTENT in the chooser. Three results are tried in turn: data picked, a camera shot with
     * no data, and a cancel.
     */
    @Test
    public void fileChooserOffersCameraAndReturnsThePick() {
        open();
        ComponentName camera = new ComponentName("com.example.camara", "com.example.camara.Captura");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        assertTrue(chrome().onShowFileChooser(webView, picked::set, null));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        Uri document = Uri.parse("content://docs/documento.pdf");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(Arrays.asList(document), Arrays.asList(picked.get()));

        chrome().onShowFileChooser(webView, picked::set, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        // With RESULT_OK and no data, the callback gets the file that the capture intent was told
        // to write to.
        assertEquals(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), picked.get()[0].getPath());

        chrome().onShowFileChooser(webView, picked::set, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // On cancel the callback still runs, with null. The previous non-null value in picked
        // would otherwise remain.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
    }

    /**
     * Showing a custom view puts it on the decor view, hides the top bar, shows the video
     * background and makes a default poster available. Hiding reverses this and calls the
     * callback.
     */
    @Test
    public void fullscreenVideoCoversTheWindowAndHidingRestoresIt() {
        open();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View video = new View(activity);
        boolean[] hidden = {false};
        // No poster is given before a custom view is shown.
        assertNull(chrome().getDefaultVideoPoster());
        chrome().onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(decor, video.getParent());
        assertEquals(View.GONE, activity.findViewById(R.id.apptopbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videobg).getVisibility());
        assertNotNull(chrome().getDefaultVideoPoster());

        chrome().onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apptopbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.videobg).getVisibility());
    }
}
