package app.model;

/**
 * Result and message arrive alongside a nested language object.
 */
public class ApiResponse {


    @c.b.c.b0.b_2("result")
    public Integer result;

    @c.b.c.b0.b_2("message")
    public String message;

    @c.b.c.b0.b_2("language")
    public DeviceInfo language;
}
