/*
 * Forwards HTML activity queries to an HtmlActivityManager and takes the manager's emitter for
 * event delivery.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.htmlactivity.ActivityParticipantInfo;
import com.pelvaro.commoncomponents.htmlactivity.HtmlActivityManager;

import java.util.Map;

/**
 * Api for HTML activity in a session
 *
 */
public class HtmlActivity extends EventSubscriber implements IHtmlActivity {
	
    private HtmlActivityManager _htmlActivityManager;

    public HtmlActivity(HtmlActivityManager htmlActivityManager)
    {
        _htmlActivityManager = htmlActivityManager;
        _emitter = _htmlActivityManager.getEmitter();
    }
    
	@Override
	public Map<Integer, ActivityParticipantInfo> getMyActivityParticipantInfoMap() {
		// Returns the manager's Integer-keyed map as it is, without copying or filtering it.
		return _htmlActivityManager.getMyActivityParticipantInfoMap();
	}
}
