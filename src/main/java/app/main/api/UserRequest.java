package app.main.api;

import app.model.ApiResponse;
import app.model.ServiceListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server: the language a device reported, the report itself, and the service types
 * with their phone numbers.
 */
public interface UserRequest {
    /**
     * Paths are relative to RetrofitClient's base URL, which by default ends in a slash.
     */
    @GET("language")
    Call<ApiResponse> getLanguage(@Query("device_id") String deviceId);

    // the answer is not read
    @FormUrlEncoded
    @POST("language")
    Call<Object> logLanguage(@Field("device_id") String deviceId, @Field("language") String language);

    /**
     * This takes no device id, so every device gets the same list.
     */
    @GET("services")
    Call<ServiceListResponse> getServiceList();
}
