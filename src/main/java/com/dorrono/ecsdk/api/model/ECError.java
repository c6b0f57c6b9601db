/*
 * Describes a failure as a numeric errorCode and a text errorMessage, built from a server JSON
 * reply, a plain message, an exception or a parcel. Codes from the server are kept as sent, while
 * the constants in the 300s mark errors raised on the device. Any field a constructor does not set
 * keeps the defaults GENERIC_ERROR and "There was an error".
 */
package com.dorrono.ecsdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

/*When an error occurs in the api
    {
        "error": {
            "code": -32000, -> error codes
            "message": "Bad Auth token"
        }
    }
*/

public class ECError implements Parcelable {

    //error codes

    //generic error
    public static final int GENERIC_ERROR = 300;

    //local device error
    public static final int NO_HTTP_RESPONSE_ERROR = 301;

    public static final int JSON_SYNTAX_ERROR = 302;

    public static final int NOT_REGISTERED_ERROR = 303;

    //organization errors
    public static final int ESCORT_NOT_MONITORED = 310;

    @Expose
    public int errorCode = GENERIC_ERROR;

    @Expose
    public String errorMessage = "There was an error";

    public Exception mException;

    /**
     * Handles three shapes. A null object gives NO_HTTP_RESPONSE_ERROR. An "error" object supplies
     * the code and the message, e.g. -32000 with "Bad Auth token". A bare "error" string sets only
     * the message and leaves the code at 300. Any other object keeps both defaults.
     */
    public ECError(JsonObject error) {
        if (error == null) {
            errorCode = NO_HTTP_RESPONSE_ERROR;
            errorMessage = "No response object";
        } else if (error.has("error") && error.get("error").isJsonObject()){
            JsonObject errorObject = error.getAsJsonObject("error");
            if (errorObject.has("code"))
                errorCode = errorObject.get("code").getAsInt();
            if (errorObject.has("message"))
                errorMessage = errorObject.get("message").getAsString();
        } else if (error.has("error") && error.get("error").isJsonPrimitive()) {
            errorMessage = error.getAsJsonPrimitive("error").getAsString();
        }
    }

    public ECError(String message) {
        errorMessage = message;
    }

    public ECError(String errorMessage, int errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public ECError(Parcel in) {
        errorCode = in.readInt();
        errorMessage = in.readString();
    }

    /**
     * Only a JsonSyntaxException gets JSON_SYNTAX_ERROR, and other exceptions keep GENERIC_ERROR.
     * The message is the exception's own, which may be null.
     */
    public ECError(Exception e) {
        mException = e;
        if (e instanceof JsonSyntaxException)
            errorCode = JSON_SYNTAX_ERROR;
        errorMessage = e.getMessage();
    }

    public static final Creator<ECError> CREATOR = new Creator<ECError>() {
        @Override
        public ECError createFromParcel(Parcel in) {
            return new ECError(in);
        }

        @Override
        public ECError[] newArray(int size) {
            return new ECError[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mException is not written, so an ECError read back from a parcel has only its code and
        // message.
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }
}
