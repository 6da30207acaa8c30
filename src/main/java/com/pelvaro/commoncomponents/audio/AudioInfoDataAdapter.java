/*
 * Turns a JSON audio-info response into an IMCCAudioInfo. It accepts both an older layout (an
 * accessCodes map, and connectionParameters with a nested voiceConferenceBridge) and a newer flat
 * layout (accessCode, voipTickets, voiceGateway, top-level codecs and flags). The single static
 * method reads the old-format blocks first and the top-level keys afterwards, so where both carry
 * a value the later top-level one wins. Lists whose key is absent stay null rather than empty. Any
 * failure while reading is logged and surfaced as an ApiException.
 */
package com.pelvaro.commoncomponents.audio;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.audio.data.AudioServer;
import com.pelvaro.commoncomponents.audio.data.Codec;
import com.pelvaro.commoncomponents.audio.data.FrontEndProcessor;
import com.pelvaro.commoncomponents.audio.data.MCCAudioInfo;
import com.pelvaro.commoncomponents.audio.data.PhoneNumber;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;
import com.pelvaro.commoncomponents.audio.data.api.ICodec;
import com.pelvaro.commoncomponents.audio.data.api.IFrontEndProcessor;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;
import com.pelvaro.commoncomponents.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioInfoDataAdapter {

	/**
	 * The response must be non-null; sessionId and organizerToken are not inspected, only passed
	 * into the result.
	 */
	public static IMCCAudioInfo parseAudioInfo(JSONObject response,
			String sessionId, String organizerToken) throws ApiException {
		try {
			// If neither accessCode nor accessCodes is present, these defaults reach the result
			// unchanged.
			String accessCode = "";
			IAudioInfo.AccessCodeType accessCodeType = IAudioInfo.AccessCodeType.SPEAKER;
			// These stay null unless their key appears, so the result gets null, not an empty
			// list, for absent data.
			List<IPhoneNumber> phoneNumbers = null;
			Integer audioPin = null;
			String itfBillingId = null;
			List<ICodec> codecs = null;
			List<IFrontEndProcessor> feps = null;
			List<IAudioServer> audioServers = null;
			String voipTicket = null;

			boolean asUpdates = false;
			boolean rtUpdates = false;
			boolean dtx = false;

			boolean disableUdp = false;

			// Backwards compatibility code, two possible formats for the
			// audioInfo parameter may be received.
			if (response.has("accessCode")) {
				// New Format includes accessCode in audioInfo
				accessCode = response.getString("accessCode");
				accessCodeType = IAudioInfo.AccessCodeType.SPEAKER;
			} else if (response.has("accessCodes")) {

				// Only the first matching role key is used, checked in the order moderator,
				// speaker, listener, each lower case before upper case. For example, {speaker: A,
				// LISTENER: B} yields code A with type SPEAKER. If no key matches, the defaults
				// remain.
				JSONObject accessCodes = response.getJSONObject("accessCodes");

				// Old Format
				// Need to check case for both upper and lower case as older audioInfo format leveraged lower case keys
				if (accessCodes.has("moderator")) {
					accessCode = accessCodes.getString("moderator");
					accessCodeType = IAudioInfo.AccessCodeType.MODERATOR;
				} else if (accessCodes.has("MODERATOR")) {
					accessCode = accessCodes.getString("MODERATOR");
					accessCodeType = IAudioInfo.AccessCodeType.MODERATOR;
				} else if (accessCodes.has("speaker")) {
					accessCode = accessCodes.getString("speaker");
					accessCodeType = IAudioInfo.AccessCodeType.SPEAKER;
				} else if (accessCodes.has("SPEAKER")) {
					accessCode = accessCodes.getString("SPEAKER");
					accessCodeType = IAudioInfo.AccessCodeType.SPEAKER;
				} else if (accessCodes.has("listener")) {
					accessCode = accessCodes.getString("listener");
					accessCodeType = IAudioInfo.AccessCodeType.LISTENER;
				} else if (accessCodes.has("LISTENER")) {
					accessCode = accessCodes.getString("LISTENER");
					accessCodeType = IAudioInfo.AccessCodeType.LISTENER;
				}
			}

			if (response.has("phoneNumbers")) {
				JSONArray inPhoneNumbers = response.getJSONArray("phoneNumbers");
				int noOfPhoneNumbers = inPhoneNumbers.length();
				phoneNumbers = new ArrayList<IPhoneNumber>(noOfPhoneNumbers);
				for (int i = 0; i < noOfPhoneNumbers; i++) {
					JSONObject inPhoneNumber = inPhoneNumbers.getJSONObject(i);
					String displayNo;
					String countryCode = null;
					// displayNumber is preferred; without it, number is required, and its absence
					// throws and fails the whole parse.
					if (inPhoneNumber.has("displayNumber"))
						displayNo = inPhoneNumber.getString("displayNumber");
					else
						// old format
						displayNo = inPhoneNumber.getString("number");

					// Removes every occurrence of " (0)", e.g. "+44 (0) 123" becomes "+44 123";
					// when there is nothing to remove, the contains check skips the replace.
					if (displayNo.contains(" (0)"))
						displayNo = displayNo.replace(" (0)", "");
					if (inPhoneNumber.has("country"))
						countryCode = inPhoneNumber.getString("country");

					phoneNumbers.add(new PhoneNumber(displayNo, countryCode));
				}
			}

			if (response.has("connectionParameters")) {
				// Once this block exists, its audioPin must be an integer or parsing fails. Values
				// read here for audioPin, voipTicket, billing id, flags and codecs can be replaced
				// by top-level keys processed afterwards.
				JSONObject connectionParameters = response.getJSONObject("connectionParameters");

				// old format
				audioPin = connectionParameters.getInt("audioPin");
				if (connectionParameters.has("voipTicket"))
					voipTicket = connectionParameters.getString("voipTicket");

				// A top-level billingId takes precedence over the itfBillingId nested here.
				if (response.has("billingId"))
					itfBillingId = response.getString("billingId");
				else if (connectionParameters.has("itfBillingId"))
					itfBillingId = connectionParameters.getString("itfBillingId");

				if (connectionParameters.has("voiceConferenceBridge")) {

					JSONObject voiceConferenceBridge = connectionParameters.getJSONObject("voiceConferenceBridge");

					// All three flags are mandatory inside voiceConferenceBridge; a missing one
					// throws.
					asUpdates = voiceConferenceBridge.getBoolean("activeSpeakerUpdates");
					rtUpdates = voiceConferenceBridge.getBoolean("realTimeUpdates");
					dtx = voiceConferenceBridge.getBoolean("discontinuousTransmission");

					if (voiceConferenceBridge.has("codecs")) {

						JSONArray inCodecs = voiceConferenceBridge.getJSONArray("codecs");
						int noOfCodecs = inCodecs.length();
						codecs = new ArrayList<ICodec>(noOfCodecs);
						for (int i = 0; i < noOfCodecs; i++) {
							JSONObject codecObject = inCodecs.getJSONObject(i);
							// Every codec field is required, so one incomplete entry fails the
							// whole parse instead of being skipped.
							Codec newCodec = new Codec(codecObject.getString("name"),
								codecObject.getInt("payloadType"),
								codecObject.getInt("frameLength"),
								codecObject.getInt("samplingRate"),
								codecObject.getInt("bitrate"),
								codecObject.getInt("channels"));

							codecs.add(newCodec);
						}

					}
					if (voiceConferenceBridge.has("frontEndProcessors")) {
						JSONArray inFeps = voiceConferenceBridge.getJSONArray("frontEndProcessors");
						int noOfFeps = inFeps.length();
						feps = new ArrayList<IFrontEndProcessor>(noOfFeps);

						for (int i = 0; i < noOfFeps; i++) {
							// Unlike the voiceGateway ports read with getInt, each port here is
							// cast to Integer. An element that is not already an Integer throws a
							// ClassCastException, which the outer catch turns into an
							// ApiException.
							JSONObject inFep = (JSONObject) inFeps.get(i);
							String ip = inFep.getString("ipAddress");
							List<Integer> ports = new ArrayList<Integer>();
							JSONArray portArray = inFep.getJSONArray("ports");
							for (int j = 0; j < portArray.length(); j++) {
								ports.add((Integer) portArray.get(j));
							}

							feps.add(new FrontEndProcessor(ip, ports));
						}
					}
				}
			}

			// A voipTickets entry replaces any voipTicket from connectionParameters, using the
			// same role order as accessCodes. If no role key matches, the earlier ticket is kept.
			if (response.has("voipTickets")) {
				// new format
				JSONObject tickets = response.getJSONObject("voipTickets");
				// Need to check case for both upper and lower case as
				// older audioInfo format leveraged lower case keys
				if (tickets.has("moderator")) {
					voipTicket = tickets.getString("moderator");
				} else if (tickets.has("MODERATOR")) {
					voipTicket = tickets.getString("MODERATOR");
				} else if (tickets.has("speaker")) {
					voipTicket = tickets.getString("speaker");
				} else if (tickets.has("SPEAKER")) {
					voipTicket = tickets.getString("SPEAKER");
				} else if (tickets.has("listener")) {
					voipTicket = tickets.getString("listener");
				} else if (tickets.has("LISTENER")) {
					voipTicket = tickets.getString("LISTENER");
				}
			}

			// Read after the bridge block, so each top-level flag overrides the bridge value when
			// both are present.
			if (response.has("dtx"))
				dtx = response.getBoolean("dtx");
			if (response.has("asUpdates"))
				asUpdates = response.getBoolean("asUpdates");
			if (response.has("rtUpdates"))
				rtUpdates = response.getBoolean("rtUpdates");
			if (response.has("disableUdp"))
				disableUdp = response.getBoolean("disableUdp");
			// if the billingId is not under connectionParameters
			if (response.has("billingId"))
				itfBillingId = response.getString("billingId");
			else if (response.has("itfBillingId"))
				itfBillingId = response.getString("itfBillingId");

			if (response.has("audioPin"))
				audioPin = response.getInt("audioPin");

			if (response.has("voiceGateway")) {
				JSONObject voiceGateway = response.getJSONObject("voiceGateway");
				// udpEnabled is required and overrides any disableUdp read above: false sets
				// disableUdp to true, and true clears it.
				if (!voiceGateway.getBoolean("udpEnabled"))
					disableUdp = true;
				else
					disableUdp = false;

				// servers is required, as are each server's name, ipAddress and ports; ports go
				// through getInt.
				JSONArray inVgws = voiceGateway.getJSONArray("servers");
				int noOfVgws = inVgws.length();
				audioServers = new ArrayList<IAudioServer>(noOfVgws);

				for (int i = 0; i < noOfVgws; i++) {
					JSONObject inVgw = inVgws.getJSONObject(i);
					String name = inVgw.getString("name");
					String ip = inVgw.getString("ipAddress");
					JSONArray portsArray = inVgw.getJSONArray("ports");
					int noOfPorts = portsArray.length();
					List<Integer> ports = new ArrayList<Integer>(noOfPorts);
					for (int j = 0; j < noOfPorts; j++) {
						int port = portsArray.getInt(j);
						ports.add(port);
					}

					audioServers.add(new AudioServer(name, ip, ports));
				}
			}

			// Backwards compatibility code, two possible formats for the
			// codecs parameter may be received.
			if (response.has("codecs")) {
				// A top-level codecs array replaces, rather than merges with, any list built from
				// voiceConferenceBridge.
				JSONArray inCodecs = response.getJSONArray("codecs");
				int noOfCodecs = inCodecs.length();
				codecs = new ArrayList<ICodec>(noOfCodecs);
				for (int i = 0; i < noOfCodecs; i++) {
					JSONObject codecObject = inCodecs.getJSONObject(i);
					Codec newCodec = new Codec(codecObject.getString("name"),
								codecObject.getInt("payloadType"),
								codecObject.getInt("frameLength"),
								codecObject.getInt("samplingRate"),
								codecObject.getInt("bitrate"),
								codecObject.getInt("channels"));

					codecs.add(newCodec);

				}
			}

			String audioType = null;
			if (response.has("audioType"))
				audioType = response.getString("audioType");

			String privateMessage = null;
			if (response.has("privateMessage"))
				privateMessage = response.getString("privateMessage");

			// Arguments are positional and must follow the MCCAudioInfo constructor's order; the
			// three trailing slots are passed as null.
			final IMCCAudioInfo ret = new MCCAudioInfo(accessCode, accessCodeType, phoneNumbers,
					audioPin, itfBillingId, asUpdates, rtUpdates, dtx, codecs, feps, disableUdp,
					audioServers, voipTicket, audioType, privateMessage, sessionId, organizerToken, null, null, null);

			return ret;
		} catch (Exception e) {
			// Catches every Exception from the body, including JSON lookups and casts. The cause
			// is only logged, and the thrown ApiException carries a generic message without it.
			Log.error("Could not construct AudioInfo object", e);
			throw new ApiException("Could not construct Domain objects");
		}
	}
}
