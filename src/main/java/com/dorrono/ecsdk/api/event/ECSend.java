package com.dorrono.ecsdk.api.event;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import timber.log.Timber;

/**
 * Sends a batch of events and writes the server's ids, threads and statuses back into the caller's
 * own event objects.
 */
public class ECSend {
	private JsonObject mParams;
	private final ECAPIListener<List<ECEventBaseData>> mListener;
	private final List<ECEventBaseData> mEvents;

	public ECSend(final Context ctx, ECAPIListener<List<ECEventBaseData>> listener, ECClientData clientData, List<ECEventBaseData> events) {

		// Add listener
		mListener = listener;

		// The caller's list is kept and handed back on completion, not a copy.
		mEvents = events;

		// Set up parameters
		mParams = new JsonObject();

		JsonArray events2d = new JsonArray();

		for (ECEventBaseData baseEvent : events) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("type", baseEvent.eventType);

			JsonObject data = ECUtils.getAsJSONObject(baseEvent);

			if (data != null) {

				// Modify an object before sending it as API call
				if (data.has("replyId")) {
					// A replyId of zero or less means no reply and is left out of the request.
					if (data.get("replyId").getAsInt() <= 0) {
						// Drop a reply id that is not set
						data.remove("replyId");
					}
				}

				if (data.has("type")) {
					// A negative type is sent as 0.
					if (data.get("type").getAsInt() < 0) {
						// Replace a negative type with zero(0)
						data.remove("type");
						data.addProperty("type", 0);
					}
				}

				List<ECMediaData> media = baseEvent.media;

				// Only the first media item's type decides the flag and the default message. Other
				// types remove media without adding a flag.
				if (media != null && !media.isEmpty()) {
					data.remove("media");

					// Flag the media and give a default message for photo or video
					switch (baseEvent.media.get(0).type) {

						case "video":
							data.addProperty("media", 1);
							if (!data.has("message")) {
								data.addProperty("message", "Video Only");
							}
							break;

						case "photo":
							data.addProperty("media", 1);
							if (!data.has("message")) {
								data.addProperty("message", "Photo Only");
							}
							break;
					}

					// This empties the caller's media list, so those objects no longer hold media
					// after the call.
					baseEvent.media.clear();
				}

				// The message is never sent empty-absent. A single space is used when nothing else
				// set it.
				if (!data.has("message")){
					data.addProperty("message"," ");
				}

				jsonObject.add("data", data);
				events2d.add(jsonObject);
			}

		}

		mParams.add("events", events2d);

		// Kick off the request via the SDK
		new ECAPI().sendRequest("/event.send", clientData, mParams, ctx, new ECAPIListener<JsonObject>() {
			@Override
			public void onAPIProgress(long current, long total) {
				if (mListener != null) {
					mListener.onAPIProgress(current, total);
				}
			}

			@Override
			public void onAPICompleted(JsonObject data) {
				processResult(data);
			}

			@Override
			public void onAPIError(ECError error) {
				// Propagate error
				if (mListener != null) {
					mListener.onAPIError(error);
				}
			}
		});
	}

	public void processResult(JsonObject data) {
		// Continue if we have a listener. Otherwise we have no one to report the result to
		if (mListener != null) {

			// Check for an error returned from calling the Endpoint
			ECError error = ECAPI.checkForError(data);
			if (error != null) {
				// An error is returned. Propagate the error
				mListener.onAPIError(error);
			} else {
				try {
					if (data.get("events").isJsonNull()) {
						// Raise Error
						mListener.onAPIError(new ECError("Null Events Returned"));
						return;
					}

					// Match the returned events with the sent ones
					JsonArray events = data.getAsJsonArray("events");

					// This handles a value that is present but not an array.
					if (events == null) {
						// Raise Error
						mListener.onAPIError(new ECError("No Events Returned"));
						return;
					}

					for (JsonElement event : events) {
						String eventType = event.getAsJsonObject().get("type").getAsString();

						JsonElement errorMsg = event.getAsJsonObject().get("error");

						String error2 = errorMsg != null ? errorMsg.getAsString() : null;

						// Rejected events are skipped, so their local objects keep their previous
						// id and status.
						if (error2 != null) {
							continue;
						}

						// Unknown types are parsed as alerts
						Class<? extends ECEventBaseData> eventDataType = ECAlertEventData.class;

						switch (eventType) {
							case "alert":
								eventDataType = ECAlertEventData.class;
								break;

							case "chat":
								eventDataType = ECMessageEventData.class;
								break;

							case "escanner":
								eventDataType = ECReportEventData.class;
								break;

							case "report":
								eventDataType = ECReportEventData.class;
								break;

							case "trigger":
								eventDataType = ECTriggerEventData.class;
								break;

							case "message":
								eventDataType = ECMessageEventData.class;
								break;
						}

						JsonElement element = event.getAsJsonObject().getAsJsonObject("data");

						if (element != null) {

							// Remove media from the returned data unless it is a trigger
							if (element.getAsJsonObject().has("media")) {
								// Only triggers keep the returned media. For other types, parsing
								// leaves media unset.
								if (!eventType.equalsIgnoreCase("trigger")) {
									element.getAsJsonObject().remove("media");
								}
							}

							// Parse from JSON to local model
							ECEventBaseData baseEvent = ECUtils.getFromJSON(element, eventDataType);

							for (ECEventBaseData event2 : mEvents) {
								// Matching relies on the model's equals. An event that matches
								// nothing is ignored.
								if (event2.equals(baseEvent)) {
									// Update same event object
									event2.id = baseEvent.id;

									// An id of 0 means the server did not store the event. It is
									// marked unsent and its retry count goes up by one.
									if (baseEvent.id == 0) {
										event2.sendingStatus = 0;
										event2.retryCount += 1;
									} else {
										event2.thread = baseEvent.thread;  // getting threadId from object and copying to event2
										event2.sendingStatus = 2;

										// Copy media information back over if sending trigger
										if (eventType.equalsIgnoreCase("trigger")) {
											if (baseEvent.media != null) {
												if (!baseEvent.media.isEmpty()) {
													event2.media = baseEvent.media;
												}

											}
										}
									}
								}
							}
						}

					}
					// Propagate result
					mListener.onAPICompleted(mEvents);

				} catch (JsonSyntaxException e) {
					Timber.e(e);

					// Raise error
					mListener.onAPIError(new ECError(e));
				}
			}
		}

	}
}
