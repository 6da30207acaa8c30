/*
 * Interactive console session that runs the app under Robolectric with native graphics, so that
 * shot can render real pixels. run() adds one account, starts the app (on the link in the
 * start.link system property, if set), then reads commands line by line from standard input. Each
 * command goes to AppDriver, and the loop then pumps 300 ms and prints the screen dump and a
 * prompt. shortcuts() rebuilds the launcher's shortcut list from the launcher activity's XML
 * meta-data plus the dynamic shortcuts; shot() draws the front window into a PNG file. A failing
 * command is printed and the session continues; quit or end of input ends the test.
 */
package com.dalvalix.start;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start example (README, "Start"): starts the stand-ins, creates the Application from the
 * manifest and the launcher activity (or the activity that the manifest routes the link in the
 * system property start.link to), prints the stand-in's account and what the screen shows, then reads
 * commands from standard input and prints the screen after each:
 * tap ID|TEXT, type ID TEXT, menu ITEM-ID, back, signin EMAIL PASSWORD, shortcut [ID], wait MS, screen,
 * shot FILE.png, quit. {@code shortcut} lists the shortcuts that the launcher shows, and {@code shortcut ID}
 * opens one as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        // The account is added before start so that a later signin command can succeed; its
        // credentials are printed for the user to type.
        driver.backend().addUser("organizer@dalvalix.example", "organizer", "Dana", "Organizer");
        System.out.println("account on the stand-in: organizer@dalvalix.example, password organizer");
        String link = System.getProperty("start.link", "");
        // The property defaults to empty, which means a plain launcher start (null link).
        driver.start(link.isEmpty() ? null : link);
        System.out.print(driver.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        System.out.print("> ");
        System.out.flush();
        // readLine returns null at end of input, which ends the test normally.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines only prompt again, without pumping or printing the screen.
            if (line.isEmpty()) {
                System.out.print("> ");
                System.out.flush();
                continue;
            }
            // The limit of 3 keeps everything after the second word whole, so "type user_info_name
            // Sam Guest" types "Sam Guest", space included.
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        // Takes everything after "tap " rather than words[1], so button text with
                        // spaces, such as "Join now", stays one target.
                        String target = line.substring(4).trim();
                        // When no view on screen matches the id or text, the target is tried as a
                        // popup-menu item instead.
                        if (driver.find(target) == null) {
                            driver.pick(target); // an item of a popup menu (a row's More, say)
                        } else {
                            driver.tap(target);
                        }
                        break;
                    case "type":
                        driver.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "menu":
                        driver.menu(words[1]);
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "signin": // the user's part on the sign-in page (opened from home here, or already open), as AppDriver plays it
                        try {
                            // A visible sign-in button means the app is at home, so signIn opens
                            // the sign-in page first; otherwise the page is taken to be open
                            // already and only filled in.
                            if (driver.find("button_sign_in") != null) {
                                driver.signIn(words[1], words.length > 2 ? words[2] : "");
                            } else {
                                driver.signInPage(words[1], words.length > 2 ? words[2] : "");
                            }
                        } catch (Exception refused) {
                            // A refusal is handled only while the page's cancel button is visible,
                            // by cancelling; any other failure goes to the outer catch and is
                            // printed.
                            if (driver.find("cancel_button") == null) {
                                throw refused;
                            }
                            System.out.println("! " + refused.getMessage()); // the page refused: the user cancels
                            driver.tap("cancel_button");
                        }
                        break;
                    case "shortcut": // the launcher's shortcuts: listed, or one opened
                        boolean opened = false;
                        // Without an id every shortcut is listed; with an id, each intent of the
                        // matching shortcut is started in array order.
                        for (ShortcutInfo shortcut : shortcuts(driver.app())) {
                            if (words.length < 2) {
                                System.out.println("  shortcut " + shortcut.getId() + ": " + shortcut.getShortLabel());
                            } else if (shortcut.getId().equals(words[1])) {
                                for (Intent intent : shortcut.getIntents()) {
                                    driver.startIntent(intent);
                                }
                                opened = true;
                            }
                        }
                        // An unknown id is reported through the outer catch, like any failing
                        // command.
                        if (words.length > 1 && !opened) {
                            throw new IllegalArgumentException("no shortcut " + words[1]);
                        }
                        break;
                    case "wait":
                        driver.pump(Long.parseLong(words[1]));
                        break;
                    case "screen":
                        // Does nothing itself; the pump and screen print below still run.
                        break;
                    case "shot":
                        shot(driver.frontWindow(), words[1]);
                        break;
                    case "quit":
                        // Returns without a final screen print, ending the test.
                        return;
                    default:
                        System.out.println("commands: tap ID|TEXT, type ID TEXT, menu ITEM-ID, back, signin EMAIL PASSWORD, shortcut [ID], wait MS, screen, shot FILE.png, quit");
                        // Skips the pump and the screen print for an unknown command.
                        continue;
                }
                // Gives posted work and animations 300 ms of clock time to settle before the dump
                // is printed.
                driver.pump(300);
            } catch (Exception | Error e) {
                System.out.println("! " + e);
            }
            System.out.print(driver.screen());
            System.out.print("> ");
            System.out.flush();
        }
    }

    /**
     * The shortcuts that the launcher shows: the static ones of the launcher activity's android.app.shortcuts
     * meta-data (res/xml/shortcuts.xml), then the dynamic ones that the app published (ShortcutManager).
     */
    private static List<ShortcutInfo> shortcuts(Application app) throws Exception {
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        // Resolves the launcher activity by the MAIN action and LAUNCHER category, limited to this
        // app's package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        // Fetched again with GET_META_DATA, because the info from resolveActivity with flags 0
        // carries no metaData bundle.
        launcher = app.getPackageManager().getActivityInfo(new ComponentName(launcher.packageName, launcher.name), PackageManager.GET_META_DATA);
        String ns = "http://schemas.android.com/apk/res/android";
        // The meta-data entry holds the resource id of the shortcuts XML, which is opened here as
        // a pull parser.
        XmlResourceParser xml = app.getResources().getXml(launcher.metaData.getInt("android.app.shortcuts"));
        // Holds the shortcut being parsed; it stays null for a disabled shortcut, so that
        // shortcut's end tag adds nothing.
        ShortcutInfo.Builder shortcut = null;
        List<Intent> intents = new ArrayList<>();
        for (int event; (event = xml.next()) != XmlPullParser.END_DOCUMENT; ) {
            if (event == XmlPullParser.START_TAG && xml.getName().equals("shortcut")) {
                // "enabled" defaults to true when absent; the short label is read as a string
                // resource id and resolved through the app.
                shortcut = xml.getAttributeBooleanValue(ns, "enabled", true)
                        ? new ShortcutInfo.Builder(app, xml.getAttributeValue(ns, "shortcutId"))
                                .setShortLabel(app.getString(xml.getAttributeResourceValue(ns, "shortcutShortLabel", 0)))
                        : null;
                // Cleared at each new shortcut so that intents never carry over from the previous
                // one.
                intents.clear();
            } else if (event == XmlPullParser.START_TAG && xml.getName().equals("intent")) {
                Intent intent = new Intent(xml.getAttributeValue(ns, "action"))
                        .setClassName(xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass"));
                if (xml.getAttributeValue(ns, "data") != null) {
                    intent.setData(Uri.parse(xml.getAttributeValue(ns, "data")));
                }
                intents.add(intent);
            } else if (event == XmlPullParser.END_TAG && xml.getName().equals("shortcut") && shortcut != null) {
                // toArray copies the list, so clearing it at the next shortcut leaves this built
                // shortcut's intents intact.
                shortcuts.add(shortcut.setIntents(intents.toArray(new Intent[0])).build());
            }
        }
        // Dynamic shortcuts come after the static ones, so the listing shows manifest shortcuts
        // first.
        shortcuts.addAll(app.getSystemService(ShortcutManager.class).getDynamicShortcuts());
        return shortcuts;
    }

    private static void shot(View root, String file) throws Exception {
        // Each side is at least 1 because createBitmap rejects a zero size, for example for a
        // window that has not been laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
