/*
 * Declares the Retrofit calls for the live-streaming service. Both take a raw request body.
 * getLiveList returns its entity directly, while changeLiveStatus returns the BaseLiveHttpEntity
 * that BaseLiveObserver expects.
 */
package unnamed;

import com.lansanex.oa.xt.api.LiveApi.BaseLiveHttpEntity;
import com.lansanex.oa.xt.data.entity.LiveListEntity;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Observable;
import okhttp3.RequestBody;

public interface LiveApi {

    /**
     * Paths are relative, so they resolve against the live base URL's living/ segment.
     */
    @POST("app.Living/getList.html")
    Observable<LiveListEntity> getLiveList(@Body RequestBody body);

    /**
     * 开启、结束、修改直播
     * @param body
     * @return
     */
    @POST("app.Living/changeStatus.html")
    Observable<BaseLiveHttpEntity> changeLiveStatus(@Body RequestBody body);
}
