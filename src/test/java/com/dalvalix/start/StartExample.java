package com.dalvalix.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * The start example (README, "Start"): starts the stand-ins, creates the Application from the
 * manifest and the launcher activity (or the activity that the manifest routes the link in the
 * system property start.link to), prints the stand-in's account and what the screen shows, then reads
 * commands from standard input and prints the screen after each:
 * tap ID|TEXT, type ID TEXT, menu ITEM-ID, back, signin EMAIL PASSWORD, wait MS, screen, shot FILE.png, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        driver.backend().addUser("organizer@dalvalix.example", "organizer", "Dana", "Organizer");
        System.out.println("account on the stand-in: organizer@dalvalix.example, password organizer");
        String link = System.getProperty("start.link", "");
        driver.start(link.isEmpty() ? null : link);
        System.out.print(driver.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                System.out.print("> ");
                System.out.flush();
                continue;
            }
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        String target = line.substring(4).trim();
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
                            if (driver.find("button_sign_in") != null) {
                                driver.signIn(words[1], words.length > 2 ? words[2] : "");
                            } else {
                                driver.signInPage(words[1], words.length > 2 ? words[2] : "");
                            }
                        } catch (Exception refused) {
                            if (driver.find("cancel_button") == null) {
                                throw refused;
                            }
                            System.out.println("! " + refused.getMessage()); // the page refused: the user cancels
                            driver.tap("cancel_button");
                        }
                        break;
                    case "wait":
                        driver.pump(Long.parseLong(words[1]));
                        break;
                    case "screen":
                        break;
                    case "shot":
                        shot(driver.frontWindow(), words[1]);
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: tap ID|TEXT, type ID TEXT, menu ITEM-ID, back, signin EMAIL PASSWORD, wait MS, screen, shot FILE.png, quit");
                        continue;
                }
                driver.pump(300);
            } catch (Exception | Error e) {
                System.out.println("! " + e);
            }
            System.out.print(driver.screen());
            System.out.print("> ");
            System.out.flush();
        }
    }

    private static void shot(View root, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
