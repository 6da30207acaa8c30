/*
 * Runs account creation off the main thread as an IntentService. start packs a serializable
 * request into an intent, onCreate injects the task through the app component, and onHandleIntent
 * casts the extra back and hands it to the task.
 */
package com.dalvalix.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.networking.request.CreateAccountRequest;
import com.dalvalix.android.networking.task.api.ICreateAccountTask;

import java.io.Serializable;

import javax.inject.Inject;

public class SignupService extends IntentService {
    private static final String EXTRA_DATA = "EXTRA_DATA";

    @Inject
    ICreateAccountTask createAccountTask;

    /**
     * With null data no extra is added, so the resulting intent is ignored by onHandleIntent.
     */
    public static void start(@NonNull Context context, Serializable data) {
        Intent intent = new Intent(context, SignupService.class);
        if(data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        context.startService(intent);
    }

    public SignupService() {
        super("SignupService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DalvaLixApp app = DalvaLixApp.get(this);
        // Injection must finish here, before any intent is handled, because createAccountTask
        // stays null until then.
        app.getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null && intent.hasExtra(EXTRA_DATA)) {
            // The cast expects a CreateAccountRequest; any other Serializable passed to start
            // throws ClassCastException here.
            CreateAccountRequest request = (CreateAccountRequest) intent.getSerializableExtra(EXTRA_DATA);
            createAccountTask.createAccount(request);
        }
    }
}
