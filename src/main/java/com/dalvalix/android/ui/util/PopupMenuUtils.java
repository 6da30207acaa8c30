/*
 * Builds a PopupMenu themed through a wrapped context and filled from a menu resource. When it is
 * shown, reflection reaches the popup's helper and turns on its icon display. If the reflection
 * fails, the menu still shows, without icons.
 */
package com.dalvalix.android.ui.util;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.MenuRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import java.lang.reflect.Field;

/**
 * Popup menus with icons. PopupMenu hides item icons unless its helper is told to show them, and
 * the helper is only reachable through the popup's private field.
 */
public class PopupMenuUtils {

    private PopupMenuUtils() {
    }

    /**
     * A popup anchored to the view, themed with the given style and filled from the menu resource.
     */
    public static PopupMenu createPopupMenu(View anchor, @StyleRes int styleRes, @MenuRes int menuRes) {
        // The style reaches the popup only through this wrapped context, which PopupMenu takes its
        // theme from.
        Context themedContext = new ContextThemeWrapper(anchor.getContext(), styleRes);
        PopupMenu popupMenu = new PopupMenu(themedContext, anchor);
        // Fills the popup's own menu, so the items are in place before the popup is shown.
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        return popupMenu;
    }

    /**
     * Shows the popup with its item icons. If the helper can't be reached the popup is shown
     * without icons.
     */
    public static void showPopupMenuWithForceShowIcon(Context context, PopupMenu popupMenu, View anchor) {
        try {
            // Looked up by its declared name; if the field is absent, the catch below lets the
            // popup show without icons.
            Field popupField = PopupMenu.class.getDeclaredField("mPopup");
            popupField.setAccessible(true);
            Object helper = popupField.get(popupMenu);
            // instanceof is also false for a null helper, which leaves the icons off.
            if (helper instanceof MenuPopupHelper) {
                ((MenuPopupHelper) helper).setForceShowIcon(true);
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // Icons stay hidden.
        }
        // Called last, so the flag is already on the helper when the popup appears; it also runs
        // when the reflection failed.
        popupMenu.show();
    }
}
