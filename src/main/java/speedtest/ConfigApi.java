package speedtest;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;

import t9.c;

/**
 * Suspend-style calls: each takes a continuation, returns Object, and yields the raw response
 * body.
 */
public interface ConfigApi {
    @GET("api/android/config.php")
    Object fetchAndroidConfig(c<? super Response<ResponseBody>> continuation);

    @GET("speedtest-config.php")
    Object fetchSpeedTestConfig(c<? super Response<ResponseBody>> continuation);

    @GET("speedtest-servers-static.php")
    Object fetchSpeedTestServers(c<? super Response<ResponseBody>> continuation);
}
