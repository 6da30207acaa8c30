/*
 * Adds two app-wide bindings for release builds on top of DataModule: the app state model backed
 * by the auth persistence preference, and the Play Store rating prompt checker built from five
 * stored preferences. Both are AppScope, so one instance of each is shared per component of that
 * scope.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.annotation.ApplicationVersionCode;
import com.dalvalix.android.di.annotation.AuthPersistence;
import com.dalvalix.android.di.annotation.LastCrashTimestamp;
import com.dalvalix.android.di.annotation.LastSessionTimestamp;
import com.dalvalix.android.di.annotation.PlayStoreDialogAppearTimestamp;
import com.dalvalix.android.di.annotation.ShouldShowPlayStoreRating;
import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.android.model.AppStateModel;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.ui.util.RateInPlayStoreFrequencyChecker;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.BytePreference;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;

import dagger.Provides;

@dagger.Module(includes = DataModule.class)
public class ReleaseDataModule {

    @AppScope
    @Provides
    IAppStateModel provideAppStateModel(@AuthPersistence BytePreference authPersistence) {
        return new AppStateModel(authPersistence);
    }

    @AppScope
    @Provides
    IRateInPlayStoreFrequencyChecker provideRateInPlayStoreFrequencyChecker(
            @LastCrashTimestamp LongPreference lastCrashTimestampPreference,
            @PlayStoreDialogAppearTimestamp LongPreference playStoreDialogAppearTimestampPreference,
            @ShouldShowPlayStoreRating BooleanPreference shouldShowPlayStoreRatingPreference,
            @LastSessionTimestamp LongPreference lastSessionTimestampPreference,
            @ApplicationVersionCode IntPreference applicationVersionCodePreference) {

        // The constructor takes the preferences in a different order than this method's
        // parameters: last crash, last session, dialog appear, version code, then should show. The
        // three LongPreference arguments share a type, so a swap among them would still compile;
        // keep this mapping when changing either signature.
        return new RateInPlayStoreFrequencyChecker(lastCrashTimestampPreference, lastSessionTimestampPreference,
                playStoreDialogAppearTimestampPreference, applicationVersionCodePreference, shouldShowPlayStoreRatingPreference);
    }
}
