/*
 * Supplies the AnalyticsManager for anything in the AppScope graph, backed by AppsFlyerManager.
 */
package com.dalvalix.android.di

import android.app.Application
import android.content.SharedPreferences
import com.appsflyer.AppsFlyerLib
import com.dalvalix.android.di.scope.AppScope
import com.dalvalix.android.telemetry.analytics.AppsFlyerManager
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager
import com.dalvalix.core.preference.di.annotation.AppPreference
import dagger.Module
import dagger.Provides

@Module
class AnalyticsModule {
	@Provides
	@AppScope
	fun provideAnalyticsManager(application: Application, @AppPreference sharedPreferences: SharedPreferences): AnalyticsManager = AppsFlyerManager(AppsFlyerLib.getInstance(), application, sharedPreferences)
}
