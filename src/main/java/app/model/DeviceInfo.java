/*
 * Gson-mapped pair of the device_id and language strings, nested inside ApiResponse.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("language")
    public String language;

}
