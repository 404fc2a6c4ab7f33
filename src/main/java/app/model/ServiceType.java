/*
 * Gson-mapped service entry with three title strings, which ItemAdapter chooses between by the
 * stored language code, plus its phone list under "phone".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceType {

    @SerializedName("service_type_id")
    public Integer serviceTypeId;

    @SerializedName("type")
    public String type;

    @SerializedName("uni_type")
    public String uniType;

    @SerializedName("ch_type")
    public String chType;

    @SerializedName("phone")
    public List<PhoneNumber> phones = null;

}
