package app.model;

public class DeviceInfo {
    /**
     * The JSON key names map these fields to the request and response payloads.
     */
    @c.b.c.b0.b_2("device_id")
    public String deviceId;

    @c.b.c.b0.b_2("language")
    public String language;

}
