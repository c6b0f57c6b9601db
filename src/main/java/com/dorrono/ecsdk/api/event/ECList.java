/*
 * Fetches events from the /event.list endpoint and turns them into a flat list of typed event
 * models for the listener. The constructor builds the request and sends it at once: the after
 * date, plus a type filter when alertsOnly is set. The anonymous callback forwards progress and
 * errors, and hands a successful response to processResult. That method checks for an API error,
 * then maps each event's type to a model class, strips placeholder media, and fills in missing
 * thread ids and author details before reporting the list. Nothing is reported when the listener
 * is null.
 */
package com.dorrono.ecsdk.api.event;

import android.content.Context;

import com.dorrono.ecsdk.R;
import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.UTCDateGSONAdapter;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class ECList {
	private JsonObject mParams;
	private ECAPIListener<List<ECEventBaseData>> mListener;
	/**
	 * Kept so processResult can look up the localized author strings after the response arrives.
	 */
	private Context mCtx;

	public ECList(final Context ctx, ECAPIListener<List<ECEventBaseData>> listener, ECClientData clientData, Date after, Boolean alertsOnly) {

		// Add listener
		mListener = listener;

		// Set up parameters
		mParams = new JsonObject();
		mCtx = ctx;

		// The date goes through UTCDateGSONAdapter; Gson turns a null date into JSON null, so
		// "after" is always present in the request.
		JsonElement afterObject = new GsonBuilder().registerTypeAdapter(Date.class, new UTCDateGSONAdapter()).excludeFieldsWithoutExposeAnnotation().create().toJsonTree(after);
		mParams.add("after", afterObject);

		// Check option to pull only for alerts, reports and trigers
		if (alertsOnly) {
			// Only request alerts, reports and triggers
			JsonArray types = new JsonArray();
			types.add("alerts");
			types.add("reports");
			types.add("triggers");
			mParams.add("type", types);
		}

		// Kick off the request via the SDK
		new ECAPI().sendRequest("/event.list", clientData, mParams, ctx, new ECAPIListener<JsonObject>() {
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

	/**
	 * Matches whole strings only, so both the http and https form of each placeholder are listed;
	 * a URL with extra query text would not match.
	 */
	private boolean isIgnoreListImage(String url) {

		List<String> ignoreImages = new ArrayList<>(Arrays.asList(
				"http://s3.amazonaws.com/img_dorrono/report_images/logos/report-chat-thumb.png",
				"https://s3.amazonaws.com/img_dorrono/report_images/logos/report-chat-thumb.png",
				"http://s3.amazonaws.com/img_dorrono/report_images/logos/no-image-large.jpg",
				"https://s3.amazonaws.com/img_dorrono/report_images/logos/no-image-large.jpg",
				"http://s3.amazonaws.com/img_dorrono/report_images/logos/ic-lockdown-reason.png",
				"https://s3.amazonaws.com/img_dorrono/report_images/logos/ic-lockdown-reason.png",
				"http://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-image.png",
				"https://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-image.png",
				"https://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-media.png",
				"http://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-media.png",
				"http://s3.amazonaws.com/img_dorrono/report_images/logos/image_place_holder.png",
				"https://s3.amazonaws.com/img_dorrono/report_images/logos/image_place_holder.png"));

		return ignoreImages.contains(url);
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
					JsonArray events = data.getAsJsonArray("events");
					List<ECEventBaseData> sortedEvents = new ArrayList<>();

					for (JsonElement event : events) {
						JsonObject eventAsObject = event.getAsJsonObject();

						if (eventAsObject == null) {
							continue;
						}

						String eventType = eventAsObject.get("type").getAsString();

						// Unknown types are parsed as alerts
						Class<? extends ECEventBaseData> eventDataType = ECAlertEventData.class;

						// "escanner" and "report" share the report model and "chat" and "message"
						// share the message model; any other type keeps the alert default.
						switch (eventType) {
							case "alert":
								eventDataType = ECAlertEventData.class;
								break;

							case "chat":
								eventDataType = ECMessageEventData.class;
								break;

							case "escanner":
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

						// Each item of the data array becomes its own model, so one event can add
						// several entries; an event without a data array adds none.
						JsonArray eventData = eventAsObject.getAsJsonArray("data");

						if (eventData == null) {
							continue;
						}

						for (JsonElement element : eventData) {

							JsonObject jsonElement = element.getAsJsonObject();

							JsonArray mediaObject = jsonElement.getAsJsonArray("media");

							// Remove placeholder images from the media array
							if (mediaObject != null) {
								// Builds a new array holding only the media entries whose url is
								// not a placeholder, then swaps it in for the original under the
								// same key.
								JsonArray modifiedMediaArray = new JsonArray();

								for (JsonElement mediaElement : mediaObject) {
									JsonObject mediaJsonObject = mediaElement.getAsJsonObject();
									String url = mediaJsonObject.get("url").getAsString();

									if (url != null && !isIgnoreListImage(url)) {
										modifiedMediaArray.add(mediaElement);
									}
								}
								element.getAsJsonObject().remove("media");
								element.getAsJsonObject().add("media", modifiedMediaArray);
							}

							// Read before a thread is added below, so it records whether the
							// server supplied one.
							boolean hasThread = element.getAsJsonObject().has("thread");

							if (!hasThread) {
								// A random id gives each thread-less item a thread of its own, so
								// such items never group together.
								UUID myUUID = UUID.randomUUID();
								// Add thread parameter
								element.getAsJsonObject().addProperty("thread", myUUID.toString());
							}

							// Parse from JSON to local model
							ECEventBaseData baseEvent = ECUtils.getFromJSON(element, eventDataType);

							// Correcting the expire date on alerts.
							if (baseEvent.eventType == "alert" && hasThread && ((ECAlertEventData) baseEvent).expiresTimestamp != null) {
								// Calendar.set(year, month, day) keeps the current time of day, so
								// the result is 30 December 2100 at the present clock time.
								Calendar cal = Calendar.getInstance();
								int year2100 = 2100;
								int dec = Calendar.DECEMBER;
								int day = 30;

								cal.set(year2100, dec, day);
								((ECAlertEventData) baseEvent).expiresTimestamp = cal.getTime();
							}

							// Add Author if regular report
							if (baseEvent.eventType == "report" && baseEvent.escanner == false) {
								// Marks the report as outgoing, as sent from this device.
								baseEvent.incoming = false;

								// Only reports that arrive without an author name get a localized
								// name, chosen by the anonymous flag, along with a sending status
								// and a viewed time.
								if (baseEvent.authorName == null) {
									String myName;
									if (((ECReportEventData) baseEvent).anonymous) {
										myName = mCtx.getString(R.string.event_author_anonymous);
									} else {
										myName = mCtx.getString(R.string.event_author_myself);
									}

									baseEvent.authorName = myName;
									// 2 is the same status event.ECSend sets on events the server
									// accepted with a nonzero id.
									baseEvent.sendingStatus = 2;
									baseEvent.viewedTimestamp = baseEvent.timestamp;
								}
							}

							// Entries keep the order of the response; nothing here sorts them.
							sortedEvents.add(baseEvent);

						}
					}

					// Propagate result
					mListener.onAPICompleted(sortedEvents);

				} catch (JsonSyntaxException e) {
					// Only JSON parsing failures are caught; the listener gets an ECError that
					// wraps the exception.
					Timber.e(e);

					// Raise error
					mListener.onAPIError(new ECError(e));
				}
			}
		}
	}
}
