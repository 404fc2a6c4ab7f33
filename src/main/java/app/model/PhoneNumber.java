/*
 * Gson-mapped phone entry; ItemAdapter shows phoneNumber with a leading "+" and builds Viber URIs
 * from it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {
    @SerializedName("service_type_id")
    public Integer serviceTypeId;

    @SerializedName("small_group_id")
    public String smallGroupId;

    @SerializedName("phone_id")
    public Integer phoneId;
    @SerializedName("phone_number")
    public String phoneNumber;
}
