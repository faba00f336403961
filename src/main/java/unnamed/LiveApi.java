package unnamed;

import com.lansanex.oa.xt.api.LiveApi.BaseLiveHttpEntity;
import com.lansanex.oa.xt.data.entity.LiveListEntity;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveApi {

    /**
     * These paths are relative to the live base URL, and the list call returns LiveListEntity
     * without a wrapper.
     */
    @POST("app.Living/getList.html")
    azw<LiveListEntity> getLiveList(@Body cbu body);

    /**
     * 开启、结束、修改直播
     * @param body
     * @return
     */
    @POST("app.Living/changeStatus.html")
    azw<BaseLiveHttpEntity> changeLiveStatus(@Body cbu body);
}
