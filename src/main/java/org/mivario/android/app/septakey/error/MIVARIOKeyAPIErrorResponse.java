/*
 * Holds the four parts of an API error body, which Gson reads and writes under the @SerializedName
 * keys. equals and hashCode both cover all four fields, so two responses with the same codes and
 * message compare equal and hash alike.
 */
package org.mivario.android.app.septakey.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of an error body from the MIVARIO Key API. Every field, including http_code, is kept as
 * a String.
 */
public class MIVARIOKeyAPIErrorResponse implements Serializable {

    @Expose
    @SerializedName("http_code")
    private String httpCode;

    @Expose
    @SerializedName("error_code")
    private String errorCode;

    @Expose
    @SerializedName("sub_error_code")
    private String subErrorCode;

    @Expose
    @SerializedName("error_msg")
    private String errorMsg;

    /**
     * Gson can create instances through this no-argument constructor before filling in the fields.
     */
    public MIVARIOKeyAPIErrorResponse() {}

    public MIVARIOKeyAPIErrorResponse(String httpCode, String errorCode, String subErrorCode, String errorMsg) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMsg = errorMsg;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSubErrorCode() {
        return subErrorCode;
    }

    public void setSubErrorCode(String subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Compares all four fields by value, with two nulls counting as equal; getClass rather than
     * instanceof means an instance of a subclass never equals an instance of this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MIVARIOKeyAPIErrorResponse that = (MIVARIOKeyAPIErrorResponse) obj;

        if (this.httpCode != null ? !this.httpCode.equals(that.httpCode) : that.httpCode != null) {
            return false;
        }

        if (this.errorCode != null ? !this.errorCode.equals(that.errorCode) : that.errorCode != null) {
            return false;
        }

        if (this.subErrorCode != null ? !this.subErrorCode.equals(that.subErrorCode) : that.subErrorCode != null) {
            return false;
        }

        return (this.errorMsg != null ? this.errorMsg.equals(that.errorMsg) : that.errorMsg == null);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 and each step multiplies by 31; with httpCode "4" (hash 52) and
        // the rest null, the result is 52 × 31³ = 1549132, while all nulls give 0.
        int result = this.httpCode != null ? this.httpCode.hashCode() : 0;
        result = 31 * result + (this.errorCode != null ? this.errorCode.hashCode() : 0);
        result = 31 * result + (this.subErrorCode != null ? this.subErrorCode.hashCode() : 0);
        result = 31 * result + (this.errorMsg != null ? this.errorMsg.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'.
        return "MIVARIOKeyAPIErrorResponse{" +
            "httpCode='" + httpCode + '\'' +
            ", errorCode='" + errorCode + '\'' +
            ", subErrorCode='" + subErrorCode + '\'' +
            ", errorMsg='" + errorMsg + '\'' +
            '}';
    }
}
