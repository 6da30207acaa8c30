/*
 * Shows a fixed layout with an up arrow, injecting only BaseActivity's fields through the app
 * component; tapping up closes the screen.
 */
package com.dalvalix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;

/**
 * Copyright and open source licence notices, opened from the About screen.
 */
public class CopyrightActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CopyrightActivity.class));
    }

    @Override
    protected void inject() {
        ((DalvaLixApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the item id of the up arrow. Every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
