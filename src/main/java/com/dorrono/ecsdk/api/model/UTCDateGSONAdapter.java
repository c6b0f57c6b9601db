/*
 * Converts Date values to and from JSON strings for Gson, always writing and reading UTC wall time
 * in one fixed pattern.
 */
package com.dorrono.ecsdk.api.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates travel as UTC text in the API's form, for example "2024-01-31 13:05:09".
 */
public class UTCDateGSONAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static SimpleDateFormat format() {
        // A new formatter on each call because SimpleDateFormat keeps mutable state and is not
        // safe to share between threads. Locale.US keeps the digits and pattern the same whatever
        // the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(format().format(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // A string that does not match the pattern is wrapped as JsonParseException, so Gson
            // reports it as a JSON error.
            return format().parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
