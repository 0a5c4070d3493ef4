/*
 * Declares three Retrofit GET calls, written as Kotlin suspend functions seen from Java, each
 * fetching a path relative to the client's base URL and returning the raw response body.
 */
package speedtest;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;

import kotlin.coroutines.Continuation;

public interface ConfigApi {
    @GET("api/android/config.php")
    Object fetchAndroidConfig(Continuation<? super Response<ResponseBody>> continuation);

    @GET("speedtest-config.php")
    Object fetchSpeedTestConfig(Continuation<? super Response<ResponseBody>> continuation);

    @GET("speedtest-servers-static.php")
    Object fetchSpeedTestServers(Continuation<? super Response<ResponseBody>> continuation);
}
