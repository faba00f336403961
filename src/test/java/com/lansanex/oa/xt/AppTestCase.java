/*
 * Shared harness for the app's Robolectric tests. Every test runs between startServer and
 * endProcess: the first starts a fresh ApiServer, points the app at it and clears static state
 * that libraries keep; the second drains OkHttp calls, destroys the tracked screens and nulls the
 * listed singletons' static fields. In between, open and follow build activities and add them to
 * the screens list, while waitUntil, tap, row and pressInDialog drive the UI by running the main
 * looper. Helpers that search the screen lay lists out at a fixed 480 by 4000 pixels.
 */
package com.lansanex.oa.xt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupListActivity;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Base of the tests that run the program: the real AppApplication (from the manifest) against the
 * server replacement on 127.0.0.1, which the `xt.server` setting points the app at. Each test
 * has a server of its own, with the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Replaced in every startServer; subclasses reach the current test's server and its store
     * through it.
     */
    protected static ApiServer server;

    /**
     * How long a wait may take before it fails: long enough for a machine that other builds keep
     * busy, where one round of the looper can take many times its usual time.
     */
    private static final long WAIT_LIMIT_MILLIS = 60000;

    /**
     * The crash handler Bugly installs, which ends the JVM on an exception that a background thread
     * does not catch (the app's Rx error handler hands it NPE, IAE and ISE too). The test run prints
     * that exception first, so that a fork that ends this way says why.
     */
    private static Thread.UncaughtExceptionHandler crashes;

    /** The screens the test opened, destroyed when it ends, as the process ending would. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens =
            new java.util.ArrayList<>();

    /**
     * Classes whose static singletons hold the app's state; Robolectric keeps statics from test
     * to test, where a device would start a new process.
     */
    private static final String[] SINGLETONS = {
            // First, the last test's application: a thread of that test that ends late must not
            // make the caches below again on its preferences and user, for the next test to use.
            "unnamed.AppConfig", "unnamed.UserManager", "unnamed.CacheManager",
            "unnamed.GroupCache", "unnamed.ImChatManager", "unnamed.DataCache", "unnamed.StringCache",
            "unnamed.CountdownManager", "unnamed.PrivilegeChecker", "unnamed.ImContactCache",
            "unnamed.ImInfoHelper", "unnamed.MessageCache", "unnamed.AppEventBusProvider",
            "unnamed.DownloadManager", "unnamed.LocationManager", "unnamed.VoiceTransferManager",
            "com.hyphenate.chat.EMClient", "com.hyphenate.easeui.EaseUI"};

    @Before
    public void startServer() throws Exception {
        // Wrapped only once per JVM: the field is static and kept from test to test, so a second
        // wrap would wrap the wrapper and print each crash twice.
        if (crashes == null) {
            crashes = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("Uncaught in thread " + thread.getName() + ", which ends the JVM:");
                e.printStackTrace();
                // The original handler still runs after the print, so a crash ends the run just as
                // it would without the wrapper.
                crashes.uncaughtException(thread, e);
            });
        }
        // A server of its own for each test: answers still under way for an earlier test go to
        // that test's server, which is stopped.
        server = ApiServer.start();
        System.setProperty("xt.server", server.url());
        // ButterKnife shuts its clicks off after a click until the main looper runs its "enable
        // again", which a test that ended first never ran.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // A static field, so null stands for the instance; setting it true lets the next test's
        // first click through.
        clicks.setBoolean(null, true);
        // FileProvider keeps its roots from the first use; each test has new app folders.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The user grants the location permissions the login screen asks for.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Ends the test's "process": the calls still under way finish and their answers run while
     * their login still counts, then the next test starts with empty singletons.
     */
    @After
    public void endProcess() throws Exception {
        // The do-while runs its body at least once, so even with a null client the main looper
        // gets one 50 ms round.
        okhttp3.OkHttpClient client = unnamed.HttpClient.getOkHttpClient();
        long end = System.currentTimeMillis() + WAIT_LIMIT_MILLIS;
        // The wait ends once running plus queued calls reach zero or WAIT_LIMIT_MILLIS passes;
        // unlike waitUntil, running out of time does not fail the test.
        do {
            // Each round moves the looper clock 50 ms, then gives network threads 20 ms of real
            // time to hand their answers over.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        } while (client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                && System.currentTimeMillis() < end);
        // Runs the answers posted by calls that finished during the final round.
        shadowOf(Looper.getMainLooper()).idle();
        for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
            try {
                // pause, stop and destroy in that order, as a real activity goes through them.
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the test itself
            }
        }
        screens.clear();
        // Runs what the destroyed screens posted before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        for (String name : SINGLETONS) {
            // Class.forName throws for a name not on the class path, which fails the test in
            // teardown.
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static, non-final reference fields are nulled: final fields are not set
                // this way, and primitives and Strings keep their values.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
                        && !field.getType().equals(String.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    protected static AppApplication app() {
        return (AppApplication) RuntimeEnvironment.getApplication();
    }

    /** Opens the screen as Android would: created, started, resumed and visible. */
    protected static <T extends Activity> T open(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so the loop ends once the
        // application's queue of started intents is empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens started before this one are not its followers
        }
        // Tracking lets endProcess, leaveApp and comeBackTo reach this screen.
        return track(Robolectric.buildActivity(screen)).setup().get();
    }

    private static <T extends Activity> org.robolectric.android.controller.ActivityController<T> track(
            org.robolectric.android.controller.ActivityController<T> screen) {
        screens.add(screen);
        return screen;
    }

    /** Opens the screen the activity started last, with that intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the intent off the queue, so a second follow for the same start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A screen of another class fails here too, with the intent in the message.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to open, got " + intent);
        }
        return track(Robolectric.buildActivity(screen, intent)).setup().get();
    }

    /** The user leaves the app (home key): the screens the test opened stop, as on a device. */
    protected static void leaveApp() {
        for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
            screen.pause().stop();
        }
    }

    /** 通讯录 → 群聊 on the main screen: the group list it opens. */
    protected static IMGroupListActivity groupList(final MainActivity main) throws Exception {
        // The group-chat button is looked up only after its tab has been tapped and its content
        // has been put in place, hence the wait.
        tap(((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(2));
        waitUntil(() -> main.findViewById(R.id.btn_group_chat) != null);
        tap(main.findViewById(R.id.btn_group_chat));
        return follow(main, IMGroupListActivity.class);
    }

    /** Taps the group's row in the group list, once it shows, and opens the chat it starts. */
    protected static IMChatActivity groupChat(final IMGroupListActivity groups, final String name) throws Exception {
        final RecyclerView list = groups.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, name) != null);
        // The row is looked up again for the tap, since laying the list out again may bind a
        // different view to it.
        tap(row(list, name));
        // peek leaves the intent on the queue for follow to take.
        waitUntil(() -> shadowOf(groups).peekNextStartedActivity() != null);
        return follow(groups, IMChatActivity.class);
    }

    /**
     * The user comes back to the screen (back key on the screens above it, which the test
     * finished): those close, and the screen, stopped while they covered it, starts and resumes.
     */
    protected static void comeBackTo(Activity screen) {
        for (org.robolectric.android.controller.ActivityController<?> opened : screens) {
            // Identity comparison: only the controller holding this very Activity instance is
            // brought back.
            if (opened.get() == screen) {
                // restart between stop and resume is the path a stopped activity takes when it
                // comes back.
                opened.pause().stop().restart().resume();
            } else if (opened.get().isFinishing()) {
                opened.pause().stop().destroy();
            }
        }
    }

    /**
     * Runs the main looper until the condition holds: server answers come on other threads, and
     * the looper's clock moves on 50 ms a round, so that delayed work runs too. Fails when the
     * condition still does not hold after WAIT_LIMIT_MILLIS.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT_LIMIT_MILLIS;
        while (true) {
            // idleFor advances the looper clock, so postDelayed work becomes due even though real
            // time moves only by the sleep below.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The condition is checked after each round, so one that already holds still costs one
            // 50 ms round.
            if (condition.call()) {
                return;
            }
            // The limit is wall time, not looper time; the failure lists the last toast and every
            // tracked screen with whether it is finishing.
            if (System.currentTimeMillis() > end) {
                StringBuilder shown = new StringBuilder("timed out; last toast: " + lastToast());
                for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
                    shown.append("; ").append(screen.get().getClass().getSimpleName())
                            .append(screen.get().isFinishing() ? " finishing" : " open");
                }
                throw new AssertionError(shown.toString());
            }
            // Gives background threads real time to post their answers before the next round.
            Thread.sleep(20);
        }
    }

    /**
     * Logs in on a new login screen: types the phone and password, taps login and waits until the
     * screen starts the next one. Returns the login screen, whose started screen is not yet followed.
     */
    protected static UserLoginActivity submitLogin(String phone, String password) throws Exception {
        // open drains intents started earlier, so the peek below only sees what this login starts.
        final UserLoginActivity login = open(UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_user_pwd)).setText(password);
        // performClick rather than tap, since waitUntil runs the looper from here on.
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** Logs in and opens the main screen the login screen started. */
    protected static MainActivity login(String phone, String password) throws Exception {
        // follow throws unless the login screen started MainActivity, so a failed login fails
        // right here.
        return follow(submitLogin(phone, password), MainActivity.class);
    }

    /** Logs in as the seed user (13800000001 / xt123456) and opens the main screen. */
    protected static MainActivity login() throws Exception {
        return login("13800000001", "xt123456");
    }

    /** Taps the view and lets the main thread run what the tap posted (a debounced button is ready again). */
    protected static void tap(View view) {
        view.performClick();
        // idle runs only work that is already due; delayed work stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the field, as the user's keyboard would. */
    protected static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    protected static void type(Activity screen, int id, String text) {
        type(screen.findViewById(id), text);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** The view with the id in the list's row (the row itself for id 0), laid out as on screen. */
    protected static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, hence
        // the scroll and layout first; a position past the adapter's count still gives null and a
        // NullPointerException below.
        layOut(list, position);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** Scrolls the list to the position and lays it out, rows bound as the list binds them. */
    private static void layOut(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        // An exact 480 by 4000 measure gives the list a size without a real window, and the large
        // height lets many rows around the position bind at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** The shown row of the list whose texts hold the text, or null; a RecyclerView is scrolled through. */
    protected static View row(ViewGroup list, String text) {
        // A plain ViewGroup, or a RecyclerView without an adapter, is searched once as it stands.
        boolean scrolls = list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null;
        int positions = scrolls ? ((RecyclerView) list).getAdapter().getItemCount() : 1;
        // Every position is scrolled to in turn and all bound children are searched each time, so
        // the first child whose texts match is returned.
        for (int position = 0; position < positions; position++) {
            if (scrolls) {
                layOut((RecyclerView) list, position);
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                // contains on the joined texts also matches part of one TextView, such as a name
                // inside a longer label.
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** All texts shown in the view and its children, one a line. */
    protected static String texts(View view) {
        // A TextView ends the descent; a view that is neither a TextView nor a ViewGroup adds
        // nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The showing dialog, latest first, that holds the view: a loading dialog that a request puts
     * over it for a moment does not hide it.
     */
    protected static android.app.Dialog shownDialog(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Latest first, because a dialog shown later lies on top.
        for (int i = shown.size() - 1; i >= 0; i--) {
            // isShowing skips dialogs already dismissed, which stay in the recorded list.
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Taps the button of the showing dialog as the user does: the button is on it, laid out, with
     * its word.
     */
    protected static void pressInDialog(int id) {
        // Runs pending work first so that a dialog posted just before is shown and laid out.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = shownDialog(id);
        View button = dialog == null ? null : dialog.findViewById(id);
        // Each check matches what a user needs in order to press it: shown, with a size, and with
        // a word on it; the failure message lists the dialog's texts.
        if (button == null || !button.isShown() || button.getWidth() == 0 || button.getHeight() == 0
                || text(button).trim().isEmpty()) {
            throw new AssertionError("no dialog shows a button " + app().getResources().getResourceEntryName(id)
                    + " with a word" + (dialog == null ? "" : ": " + texts(dialog.getWindow().getDecorView())));
        }
        tap(button);
    }
}
