package com.dalvalix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvalix.android.R;
import com.dalvalix.stubs.backend.StandInBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the host's part for the start example and the job tests: starts the stand-ins, creates the
 * Application from the manifest (Robolectric does), launches the launcher activity or the activity
 * the manifest routes a link to, starts the activities and services that the app asks for, and reads
 * and drives what the screen shows.
 */
public class AppDriver {

    private final Application app;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Intent> outside = new ArrayList<>();
    private int startIds;

    /** The services that the app binds by actions: each action's intent gets the binder that onBind gives it. */
    private static final String[][] BOUND_SERVICES = {
            {"com.dalvalix.android.service.SessionService", "com.dalvalix.android.action.BIND_JOIN"},
            {"com.dalvalix.android.service.SessionService", "com.dalvalix.android.action.BIND_SESSION"},
    };

    public AppDriver() throws Exception {
        // a spinner reports its selection at its next layout, as on a device (Robolectric's default: inside setSelection)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        StandInBackend.startShared();
        HostContextImpl.forgetConnections();
        HostJobScheduler.forget();
        app = RuntimeEnvironment.getApplication();
    }

    public Application app() {
        return app;
    }

    public StandInBackend backend() {
        return StandInBackend.shared();
    }

    /** Starts the launcher activity, or the activity that the manifest routes the link to. */
    public Activity start(String link) throws Exception {
        Intent intent;
        if (link == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        launch(intent);
        pump(0);
        return current();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                throw new IllegalStateException("no activity of this app takes " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).get().getClass() == cls && !activities.get(i).get().isFinishing()) {
                    // clear top: the activities above the existing one close; single top: it takes the intent
                    while (activities.size() > i + 1) {
                        close(activities.remove(activities.size() - 1));
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        ActivityController<? extends Activity> existing = activities.get(i);
                        if (state(existing).isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                            existing.pause().newIntent(intent).resume();
                        } else {
                            existing.newIntent(intent).restart().resume();
                        }
                        return;
                    }
                    close(activities.remove(i));
                    break;
                }
            }
        }
        ActivityController<? extends Activity> top = topController();
        if (top != null && !top.get().isFinishing()) {
            top.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        activities.add(controller);
        controller.setup();
    }

    /** Closes an activity from whatever state it is in: paused and stopped as needed, then destroyed. */
    private void close(ActivityController<? extends Activity> controller) {
        androidx.lifecycle.Lifecycle.State state = state(controller);
        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            controller.pause();
        }
        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            controller.stop();
        }
        controller.destroy();
    }

    private static androidx.lifecycle.Lifecycle.State state(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        return activity instanceof androidx.lifecycle.LifecycleOwner
                ? ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState()
                : androidx.lifecycle.Lifecycle.State.RESUMED;
    }

    private ActivityController<? extends Activity> topController() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity current() {
        ActivityController<? extends Activity> top = topController();
        return top == null ? null : top.get();
    }

    /**
     * Lets the app run: the main looper for the given time (in steps, so that network answers on
     * other threads come in), then the host's part: activities and services the app started,
     * services it bound, finished activities closed. Repeats until nothing changes, and while a
     * "Loading…" progress is in front: the app's loads run on other threads, and a user waits for them.
     */
    public void pump(long millis) throws Exception {
        run(millis);
        long deadline = System.nanoTime() + Duration.ofMinutes(1).toNanos();
        while (loading() && System.nanoTime() < deadline) {
            run(50);
        }
    }

    private boolean loading() {
        Dialog dialog = frontDialog();
        return dialog instanceof ProgressDialog
                && app.getString(R.string.progress_loading).equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()));
    }

    private void run(long millis) throws Exception {
        long step = 50;
        long waited = 0;
        do {
            for (int round = 0; round < 20; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!hostStep()) {
                    break;
                }
            }
            if (waited < millis) {
                Thread.sleep(step);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                waited += step;
            }
        } while (waited < millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a test waits for; reading it may drive the screen (scroll a list through, say). */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Lets the app run until what a test waits for has happened (a screen, the backend's state, a
     * meeting's), checked every 100 ms, for at most a minute, so that a loaded machine has time.
     */
    public void pumpUntil(Condition done) throws Exception {
        long deadline = System.nanoTime() + Duration.ofMinutes(1).toNanos();
        while (!done.holds() && System.nanoTime() < deadline) {
            pump(100);
        }
        org.junit.Assert.assertTrue(screen(), done.holds());
    }

    @SuppressWarnings("unchecked")
    private boolean hostStep() throws Exception {
        boolean changed = destroyStopped();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (HostContextImpl.wasBind(service)) {
                continue;
            }
            ServiceController<? extends Service> controller = service(service);
            if (controller != null) {
                boolean byAction = false; // a service bound by its bind actions gets those intents' binders
                for (String[] bound : BOUND_SERVICES) {
                    if (bound[0].equals(service.getComponent().getClassName())) {
                        Intent bind = new Intent(bound[1]).setComponent(service.getComponent());
                        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), controller.get().onBind(bind));
                        byAction = true;
                    }
                }
                if (!byAction) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                            new Intent().setComponent(service.getComponent()), service.getComponent(), controller.get().onBind(service));
                }
                HostContextImpl.created(app, service.getComponent().getClassName());
                controller.withIntent(service).startCommand(0, ++startIds); // each start delivers its own intent
                changed = true;
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null && app.getPackageManager().resolveActivity(next, 0) == null) {
                outside.add(next);
                continue; // an intent for another app (browser, mail, dialer): nothing here takes it
            }
            if (next.getComponent() != null && !next.getComponent().getPackageName().equals(app.getPackageName())) {
                outside.add(next);
                continue;
            }
            launch(next);
            changed = true;
        }
        for (int i = activities.size() - 2; i >= 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                close(activities.remove(i)); // finished below the top (it started another, then finished)
                changed = true;
            }
        }
        changed |= runEnqueuedWork();
        while (!activities.isEmpty() && topController().get().isFinishing()) {
            ActivityController<? extends Activity> finished = activities.remove(activities.size() - 1);
            finished.pause().stop().destroy();
            ActivityController<? extends Activity> below = topController();
            if (below != null) {
                below.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    /**
     * A service that stopped (stopSelf or stopService) is destroyed, as the system destroys a started
     * service that no BIND_AUTO_CREATE binding holds (the app binds with flags 0). The next start makes a
     * new one, and a bind made meanwhile connects to it then (HostContextImpl).
     */
    private boolean destroyStopped() {
        java.util.Set<String> stopped = new java.util.HashSet<>();
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(stop.getComponent().getClassName());
        }
        boolean changed = false;
        for (String name : new ArrayList<>(services.keySet())) {
            if (stopped.contains(name) || shadowOf(services.get(name).get()).isStoppedBySelf()) {
                services.remove(name).destroy();
                HostContextImpl.RUNNING.remove(name);
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> service(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            return null;
        }
        ServiceController<? extends Service> controller = services.get(component.getClassName());
        if (controller == null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName());
            controller = Robolectric.buildService(cls, intent).create();
            services.put(component.getClassName(), controller);
        }
        return controller;
    }

    /** The newest dialog that is still showing (one closed above it, a picker say, uncovers it), or null. */
    private Dialog frontDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The window in front: the newest dialog that is showing, else the current activity. */
    public View frontWindow() {
        Dialog dialog = frontDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** What the screen shows: the activity, texts, and the id names of visible controls. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getSimpleName());
        Dialog dialog = frontDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append(" + dialog");
        }
        android.widget.PopupWindow popup = shownPopup();
        if (popup != null) {
            out.append(" + popup");
        }
        out.append('\n');
        View root = frontWindow();
        if (root != null) {
            describe(root, out, 1);
        }
        if (popup != null) {
            out.append("  popup:\n");
            android.widget.ListView items = findList(popup.getContentView());
            if (items == null) {
                describe(popup.getContentView(), out, 2);
            }
            for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
                describe(items.getAdapter().getView(i, null, items), out, 2); // every item, also those below the rows that fit
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("  toast: ").append(toast).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if ((text != null && text.length() > 0) || id != null) {
                out.append("  ".repeat(depth))
                        .append(view instanceof EditText ? "input" : view.isClickable() ? "button" : "text")
                        .append(id == null ? "" : " #" + id)
                        .append(": ").append(text == null ? "" : text)
                        .append(view instanceof EditText && hint != null && (text == null || text.length() == 0) ? "(" + hint + ")" : "")
                        .append('\n');
            }
        } else if (id != null && view.isClickable()) {
            out.append("  ".repeat(depth)).append("control #").append(id).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, depth + (id != null && !(view instanceof TextView) ? 1 : 0));
            }
        }
    }

    private String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID || (id >>> 24) != 0x7f) {
            return null;
        }
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Finds a visible view in the front window by id name or by its text. */
    public View find(String idOrText) {
        View root = frontWindow();
        if (root == null) {
            return null;
        }
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        if (id != 0) {
            View byId = findVisible(root, v -> v.getId() == id);
            if (byId != null) {
                return byId;
            }
        }
        return findVisible(root, v -> v instanceof TextView && idOrText.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim()));
    }

    private interface Match {
        boolean test(View v);
    }

    private View findVisible(View view, Match match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findVisible(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view: the view itself or, for a text in a list row, its nearest clickable parent. */
    public void tap(String idOrText) throws Exception {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("nothing on the screen is " + idOrText + "\n" + screen());
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target.isEnabled()) { // a touch on a disabled control does nothing
            target.performClick();
        }
        pump(0);
    }

    public void type(String idOrText, String text) throws Exception {
        View view = find(idOrText);
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException("no input " + idOrText);
        }
        ((TextView) view).setText(text);
        pump(0);
    }

    /** Picks a menu item: of the toolbar of the dialog in front (its overflow too), else of the activity. */
    public void menu(String itemId) throws Exception {
        int id = app.getResources().getIdentifier(itemId, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no menu item " + itemId);
        }
        Dialog dialog = frontDialog();
        View bar = dialog == null ? null : findVisible(dialog.getWindow().getDecorView(),
                v -> v instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) v).getMenu().findItem(id) != null);
        if (bar != null) {
            ((androidx.appcompat.widget.Toolbar) bar).getMenu().performIdentifierAction(id, 0);
        } else {
            shadowOf(current()).clickMenuItem(id);
        }
        pump(0);
    }

    public void back() throws Exception {
        Dialog dialog = frontDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        pump(0);
    }

    /** The user leaves the app (Home): the activity in front pauses, saves its state and stops; nothing else runs here. */
    public void leave() {
        topController().pause().saveInstanceState(new android.os.Bundle()).stop();
    }

    /** The user comes back to the app left by {@link #leave()}. */
    public void comeBack() throws Exception {
        topController().restart().resume();
        pump(0);
    }

    /** Starts the activity that the intent names (a launcher shortcut's intent, say), as start does. */
    public Activity startIntent(Intent intent) throws Exception {
        launch(intent);
        pump(0);
        return current();
    }

    /**
     * The work that the app enqueued for its JobIntentService (ProfileService): the host hands each work's
     * intent to onHandleWork, as the job scheduler's engine does; its work done, the service ends, and later
     * work makes it anew (as the signed-in or signed-out state then is).
     */
    private boolean runEnqueuedWork() throws Exception {
        boolean ran = false;
        Object[] next;
        while ((next = HostJobScheduler.nextWork()) != null) {
            android.app.job.JobInfo job = (android.app.job.JobInfo) next[0];
            Intent intent = ((android.app.job.JobWorkItem) next[1]).getIntent();
            Service service = service(new Intent(intent).setComponent(job.getService())).get();
            java.lang.reflect.Method handle = androidx.core.app.JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            try {
                handle.invoke(service, intent);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
            services.remove(job.getService().getClassName()).destroy();
            ran = true;
        }
        return ran;
    }

    /** The intents for other apps (share sheet, browser, mail, dialer, calendar) that the app started, oldest first. */
    public List<Intent> outsideIntents() {
        return new ArrayList<>(outside);
    }

    /**
     * Signs in as a user does: the home screen's sign-in card, the placeholder screen's sign-in
     * button, then the sign-in page that LoginFragment loads in its WebView. Robolectric renders no
     * page, so the user's part in it is played against the stand-in (StandInSignIn.submitSignInPage)
     * and the page's redirect is handed to the fragment's WebViewClient, as the WebView would.
     * Returns when the home screen is back in front with no dialog over it (signed in, or signed
     * out again where the sign-in failed).
     */
    public void signIn(String email, String password) throws Exception {
        tap("button_sign_in");
        tap("sign_in_button");
        signInPage(email, password);
        for (int i = 0; i < 1200 && !(current() != null && current().getClass().getSimpleName().equals("HomeScreenActivity")
                && frontWindow() == current().getWindow().getDecorView()); i++) {
            pump(50);
        }
    }

    /** Plays the sign-in page in front (LoginFragment's WebView) as signIn does, from wherever it was opened. */
    public void signInPage(String email, String password) throws Exception {
        android.webkit.WebView webView = null;
        for (int i = 0; i < 1200 && (webView == null || shadowOf(webView).getLastLoadedUrl() == null); i++) {
            pump(50);
            // the page stays hidden behind the progress view until it has finished loading
            View found = frontWindow().findViewById(app.getResources().getIdentifier("webview", "id", app.getPackageName()));
            webView = found instanceof android.webkit.WebView ? (android.webkit.WebView) found : null;
        }
        if (webView == null) {
            throw new IllegalStateException("no sign-in page loaded:\n" + screen());
        }
        String location = com.dalvalix.stubs.backend.StandInSignIn.submitSignInPage(
                shadowOf(webView).getLastLoadedUrl(), email, password);
        if (!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location)) {
            throw new IllegalStateException("the sign-in page's redirect was not taken: " + location);
        }
    }

    /** The popup window that is showing (a popup menu, a drop-down), or null. */
    private android.widget.PopupWindow shownPopup() {
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Picks the item showing this text in a list of a window on the screen: a popup menu, or a dialog's choices. */
    public void pick(String text) throws Exception {
        android.widget.PopupWindow popup = shownPopup();
        android.widget.ListView items = popup == null ? null : findList(popup.getContentView());
        for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
            // through the popup's adapter: every item, also those below the rows that fit on the screen
            View row = items.getAdapter().getView(i, null, items);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                items.performItemClick(row, i, items.getItemIdAtPosition(i));
                pump(0);
                return;
            }
        }
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View row : found) {
                while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AbsListView)) {
                    row = (View) row.getParent();
                }
                if (root.isShown() && row.getParent() instanceof android.widget.AbsListView) {
                    android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    pump(0);
                    return;
                }
            }
        }
        throw new AssertionError("no list item " + text + " on the screen");
    }

    /** The first list in a view tree (a popup's or a dialog's items), or null. */
    public static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
