/*
 * Gson-mapped list reply with a result code, a message, and the ServiceType entries under "data",
 * left null when that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceListResponse {
    @SerializedName("result")
    public Integer result;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ArrayList<ServiceType> data = null;
}
