/*
 * Puts a plain-text clip with a label on the clipboard and reports whether the system clipboard
 * service was available.
 */
package com.dalvalix.android.ui.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the clipboard.
 */
public class ClipboardUtils {

    /**
     * Static methods only; not to be instantiated.
     */
    private ClipboardUtils() {
    }

    /**
     * @param label the user-visible description of the copied text
     * @return whether the clipboard service was there to take it
     */
    public static boolean copy(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // False when the context returns no clipboard service; the caller decides what to tell the
        // user.
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        return true;
    }
}
