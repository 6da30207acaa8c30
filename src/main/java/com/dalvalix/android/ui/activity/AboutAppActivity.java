package com.dalvalix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;

/**
 * The app's name and version, and the way to the copyright and licence notices.
 */
public class AboutAppActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutAppActivity.class));
    }

    @Override
    protected void inject() {
        ((DalvaLixApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView version = findViewById(R.id.about_app_version);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version name and code fill value_app_version, which is then put into
            // app_version_format.
            version.setText(getString(R.string.app_version_format,
                    getString(R.string.value_app_version, packageInfo.versionName, packageInfo.versionCode)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is left empty and the rest of the
            // screen still works.
            version.setText("");
        }

        findViewById(R.id.about_copyright).setOnClickListener(v -> CopyrightActivity.start(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
