/*
 * Supplies ISession instances by building a Session from the given JSON config and audio info,
 * passing on any JSONException or ApiException that the Session constructor throws.
 */
package com.dalvalix.android.factory;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.api.Session;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.dalvalix.android.factory.api.ISessionFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionFactory implements ISessionFactory
{
	@Override
	public ISession createSession(final JSONObject jConfig, final IAudioInfo audioInfo) throws JSONException, ApiException
	{
		return new Session(jConfig, audioInfo);
	}
}
