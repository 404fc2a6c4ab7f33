package app.model;

import java.util.List;

/**
 * Each display title variant is picked by the stored language code.
 */
public class ServiceType {

    @c.b.c.b0.b_2("service_type_id")
    public Integer serviceTypeId;

    @c.b.c.b0.b_2("type")
    public String type;

    @c.b.c.b0.b_2("uni_type")
    public String uniType;

    @c.b.c.b0.b_2("ch_type")
    public String chType;

    @c.b.c.b0.b_2("phone")
    public List<PhoneNumber> phones = null;

}
