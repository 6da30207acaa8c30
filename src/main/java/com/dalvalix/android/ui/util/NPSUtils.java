/*
 * Maps the environment name stored in the endpoint preference to the matching NPS environment. RC
 * maps to RC1 and ED maps to ED1.
 */
package com.dalvalix.android.ui.util;

import com.pelvaro.nps.controller.NPSController;
import com.dalvalix.android.environment.Environments;
import com.dalvalix.core.preference.StringPreference;

public class NPSUtils {

	public static NPSController.NPSEnvironment getNPSEnvironment( StringPreference endpoint ) {
		String environment = endpoint.get();
		// Comparing from the constant's side lets a null stored value fall through safely. Any
		// unknown or missing name ends in the final branch and selects LIVE.
		if ( Environments.LIVE.getName().equals( environment ) ) {
			return NPSController.NPSEnvironment.LIVE;
		} else if ( Environments.STAGE.getName().equals( environment ) ) {
			return NPSController.NPSEnvironment.STAGE;
		} else if ( Environments.RC.getName().equals( environment ) ) {
			return NPSController.NPSEnvironment.RC1;
		} else if ( Environments.ED.getName().equals( environment ) ) {
			return NPSController.NPSEnvironment.ED1;
		} else {
			return NPSController.NPSEnvironment.LIVE;
		}
	}
}
