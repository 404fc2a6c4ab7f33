package app.model;

import java.util.ArrayList;

/**
 * The data list stays null when the payload omits it.
 */
public class ServiceListResponse {
    @c.b.c.b0.b_2("result")
    public Integer result;

    @c.b.c.b0.b_2("message")
    public String message;

    @c.b.c.b0.b_2("data")
    public ArrayList<ServiceType> data = null;
}
