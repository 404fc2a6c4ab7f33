package app.model;

/**
 * The phone number is shown with a leading plus added by the list adapter.
 */
public class PhoneNumber {
    @c.b.c.b0.b_2("service_type_id")
    public Integer serviceTypeId;

    @c.b.c.b0.b_2("small_group_id")
    public String smallGroupId;

    @c.b.c.b0.b_2("phone_id")
    public Integer phoneId;
    @c.b.c.b0.b_2("phone_number")
    public String phoneNumber;
}
