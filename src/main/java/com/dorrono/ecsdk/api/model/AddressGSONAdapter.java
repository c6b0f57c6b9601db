/*
 * Converts android.location.Address to and from a JSON object for Gson. serialize writes the
 * Address fields plus extra derived or duplicated keys (isoCountryCode, addressDictionary, street,
 * country). deserialize reads back only locale, the plain fields, lat, lon and formattedAddress,
 * and ignores the extra keys. Used as a pair, the two methods round-trip the fields they share,
 * with address lines kept in order.
 */
package com.dorrono.ecsdk.api.model;

import android.location.Address;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class AddressGSONAdapter implements JsonSerializer<Address>, JsonDeserializer<Address> {

    @Override
    public Address deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = ((JsonObject) json);

        // locale has no has() check, so it must be present; its whole string is passed to the
        // Locale constructor as the language.
        String locale = jsonObject.get("locale").getAsString();
        Address address = new Address(new Locale(locale));

        // Every key from here on is optional, and a missing key leaves that Address field unset.
        if (jsonObject.has("postalCode"))
            address.setPostalCode(jsonObject.get("postalCode").getAsString());
        if (jsonObject.has("name"))
            address.setFeatureName(jsonObject.get("name").getAsString());
        if (jsonObject.has("countryCode"))
            address.setCountryCode(jsonObject.get("countryCode").getAsString());
        if (jsonObject.has("administrativeArea"))
            address.setAdminArea(jsonObject.get("administrativeArea").getAsString());
        if (jsonObject.has("subAdministrativeArea"))
            address.setSubAdminArea(jsonObject.get("subAdministrativeArea").getAsString());
        if (jsonObject.has("locality"))
            address.setLocality(jsonObject.get("locality").getAsString());

        if (jsonObject.has("subLocality"))
            address.setSubLocality(jsonObject.get("subLocality").getAsString());

        if (jsonObject.has("thoroughfare"))
            address.setThoroughfare(jsonObject.get("thoroughfare").getAsString());

        if (jsonObject.has("subThoroughfare"))
            address.setSubThoroughfare(jsonObject.get("subThoroughfare").getAsString());

        if (jsonObject.has("phone"))
            address.setPhone(jsonObject.get("phone").getAsString());

        if (jsonObject.has("premises"))
            address.setPremises(jsonObject.get("premises").getAsString());

        // lat and lon may be JSON numbers or numeric strings, which is how serialize writes them,
        // because Gson's getAsDouble parses either.
        if (jsonObject.has("lat"))
            address.setLatitude(jsonObject.get("lat").getAsDouble());

        if (jsonObject.has("lon"))
            address.setLongitude(jsonObject.get("lon").getAsDouble());

        if (jsonObject.has("formattedAddress")) {
            JsonArray array = jsonObject.get("formattedAddress").getAsJsonArray();

            for (int i = 0; i < array.size(); i++) {
                address.setAddressLine(i, array.get(i).getAsString());
            }
        }

        return address;
    }


    @Override
    public JsonElement serialize(Address src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("postalCode", src.getPostalCode());
        object.addProperty("name", src.getFeatureName());
        // The country code goes under both isoCountryCode and countryCode with the same value, and
        // only countryCode is read back.
        object.addProperty("isoCountryCode", src.getCountryCode());
        object.addProperty("countryCode", src.getCountryCode());
        object.addProperty("administrativeArea", src.getAdminArea());
        object.addProperty("subAdministrativeArea", src.getSubAdminArea());
        object.addProperty("locality", src.getLocality());
        object.addProperty("subLocality", src.getSubLocality());
        object.addProperty("thoroughfare", src.getThoroughfare());
        object.addProperty("subThoroughfare", src.getSubThoroughfare());
        object.addProperty("locale", src.getLocale().toString());
        object.addProperty("phone", src.getPhone());
        object.addProperty("premises", src.getPremises());
        // Coordinates are written as strings rather than JSON numbers, e.g. a latitude of 51.5
        // becomes "51.5".
        object.addProperty("lon", Double.toString(src.getLongitude()));
        object.addProperty("lat", Double.toString(src.getLatitude()));
        JsonArray array = new JsonArray();
        // getMaxAddressLineIndex is inclusive and is -1 when the address has no lines, so the loop
        // then writes an empty array.
        for (int i = 0; i <= src.getMaxAddressLineIndex(); i++) {
            JsonPrimitive primitive = new JsonPrimitive(src.getAddressLine(i));
            array.add(primitive);
        }
        object.add("formattedAddress", array);
        JsonObject addressDictionary = new JsonObject();
        // The same array instance is attached both as formattedAddress and inside
        // addressDictionary under FormattedAddressLines.
        addressDictionary.add("FormattedAddressLines", array);
        object.add("addressDictionary", addressDictionary);
        // street joins subThoroughfare and thoroughfare with a space, e.g. "12" and "Main St" give
        // "12 Main St".
        object.addProperty("street", src.getSubThoroughfare() + " " + src.getThoroughfare());
        object.addProperty("country", src.getCountryName());
        return object;
    }
}
