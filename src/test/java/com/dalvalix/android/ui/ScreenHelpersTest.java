/*
 * Each test builds one helper on a context wrapped in the app's AppTheme, so views and menus
 * inflate with the styles the screens use. The result is then read back through the platform: the
 * clipboard service, the menu's items, bitmap dimensions, the selection index, or callbacks
 * counted in one-element arrays. The tests share nothing but that freshly wrapped context.
 */
package com.dalvalix.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.dalvalix.android.R;
import com.dalvalix.android.presentation.outofsession.manualjoincontrol.InstantAutoCompleteTextView;
import com.dalvalix.android.ui.util.CircleTransform;
import com.dalvalix.android.ui.util.ClipboardUtils;
import com.dalvalix.android.ui.util.PopupMenuUtils;
import com.dalvalix.android.ui.view.SessionContentLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The small helpers the screens use: clipboard, popup menus, the avatar crop, the join input's
 * cursor and the shared screen's touch callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenHelpersTest {

    private Context context;

    @Before
    public void setUp() {
        // Wrapping in AppTheme gives the widgets and menu styles the theme attributes they read
        // while inflating.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    @Test
    public void clipboardHoldsTheCopiedText() {
        assertTrue(ClipboardUtils.copy(context, "Email", "jane@example.com"));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text and the label are read back from the system clipboard service rather than from
        // the helper.
        assertEquals("jane@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Email", clipboard.getPrimaryClip().getDescription().getLabel().toString());
    }

    @Test
    public void popupMenuIsFilledFromTheMenuResourceAndShows() {
        View anchor = new View(context);
        PopupMenu popupMenu = PopupMenuUtils.createPopupMenu(anchor, R.style.MoreOptionPopupTheme, R.menu.menu_meeting_more_options);
        assertNotNull(popupMenu.getMenu().findItem(R.id.action_meeting_delete));
        // Eight is the number of items this menu resource holds; ScreenResourcesTest lists the
        // same eight ids.
        assertEquals(8, popupMenu.getMenu().size());
        // Shows whether or not the icon helper can be reached.
        PopupMenuUtils.showPopupMenuWithForceShowIcon(context, popupMenu, anchor);
    }

    @Test
    public void avatarIsCroppedToACentredSquareCircle() {
        // A 40 by 20 source has a shorter side of 20, so the centred square, and the circle cut
        // from it, is 20 by 20.
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        CircleTransform transform = new CircleTransform();
        Bitmap circle = transform.transform(source);
        assertEquals(20, circle.getWidth());
        assertEquals(20, circle.getHeight());
        // key() gives the transform's fixed name, "circle".
        assertEquals("circle", transform.key());
    }

    @Test
    public void joinInputCursorStaysWithinTheText() {
        InstantAutoCompleteTextView input = new InstantAutoCompleteTextView(context);
        input.setText("123-456");
        // "123-456" is seven characters long, so positions clamp into 0..7: 3 stays 3, 99 becomes
        // 7 and -1 becomes 0.
        input.setCursorPosition(3);
        assertEquals(3, input.getSelectionStart());
        input.setCursorPosition(99);
        assertEquals(7, input.getSelectionStart());
        input.setCursorPosition(-1);
        assertEquals(0, input.getSelectionStart());
    }

    @Test
    public void sharedScreenReportsTouchDownAndTap() {
        SessionContentLayout layout = new SessionContentLayout(context);
        final int[] downs = {0};
        // One-element arrays let the anonymous callback count, since Java lambdas and inner
        // classes capture only effectively final locals.
        final int[] taps = {0};
        layout.setCallBack(new SessionContentLayout.OnScreenUpdatedCallback() {
            @Override
            public void onSingleTapConfirmed() {
                taps[0]++;
            }

            @Override
            public void onDown() {
                downs[0]++;
            }
        });
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make one tap.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The tap is confirmed once the double-tap window has passed.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, downs[0]);
        assertEquals(1, taps[0]);

        // Once the callback is cleared, a later down reaches no counter, so downs stays at 1, and
        // dispatching without a callback throws nothing.
        layout.setCallBack(null);
        layout.dispatchTouchEvent(MotionEvent.obtain(now + 2000, now + 2000, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(1, downs[0]);
    }
}
