// Stand-in for the flipboard bottomsheet library's MenuSheetView (com.flipboard:bottomsheet-commons),
// which no registry here serves. It lists the items of a menu resource under a title; a tap on a
// visible item goes to the listener.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class MenuSheetView extends FrameLayout {

    public enum MenuType {
        LIST,
        GRID
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Menu menu;
    private final String title;
    private final OnMenuItemClickListener listener;
    private final LinearLayout list;

    /**
     * menuType is ignored here, so GRID still gives a plain vertical list, unlike the library,
     * which lays GRID items out in a grid.
     */
    public MenuSheetView(Context context, MenuType menuType, CharSequence title,
                         OnMenuItemClickListener listener) {
        super(context);
        this.menu = new PopupMenu(context, this).getMenu();
        this.title = title == null ? null : title.toString();
        this.listener = listener;
        this.list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        updateMenu();
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * Rows show only item titles; the icons that the library draws beside them are left out.
     */
    public void updateMenu() {
        list.removeAllViews();
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            list.addView(titleView);
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView itemView = new TextView(getContext());
            itemView.setText(item.getTitle());
            itemView.setEnabled(item.isEnabled());
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMenuItemClick(item);
                }
            });
            list.addView(itemView);
        }
    }
}
