/*
 * Gson-mapped reply holding a numeric result, a message, and a nested DeviceInfo read from the
 * "language" key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {


    @SerializedName("result")
    public Integer result;

    @SerializedName("message")
    public String message;

    @SerializedName("language")
    public DeviceInfo language;
}
