/*
 * Forwards startRuntime, with its Android Context, to an RtcRuntimeManager and reuses the
 * manager's emitter field for events.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Context;

import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;

public class RtcRuntime extends EventSubscriber implements IRtcRuntime {
	
	private RtcRuntimeManager  rtcRuntimeManager;
	
	public RtcRuntime(RtcRuntimeManager rtcRuntimeManager)
	{
		this.rtcRuntimeManager = rtcRuntimeManager;
		_emitter = this.rtcRuntimeManager.emitter;
	}

	@Override
	public void startRuntime(Context context) {
		rtcRuntimeManager.startRuntime(context);
	}

}
