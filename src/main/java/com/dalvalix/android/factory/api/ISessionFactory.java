package com.dalvalix.android.factory.api;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session creation goes through this interface so callers depend on it rather than on the concrete
 * Session class.
 */
public interface ISessionFactory
{
	/**
	 * Creates a session object with the given config info and given audio info
	 * @param jConfig		Session initialization data
	 * @param audioInfo		Audio information for the current session
	 * @return A session object
	 * @throws ApiException
	 */
	ISession createSession(JSONObject jConfig, IAudioInfo audioInfo) throws JSONException, ApiException;
}
