/*
 * Declares the Retrofit calls for the shop earnings endpoints. Each returns an Observable of
 * BaseEarningsHttpEntity, the type BaseEarningsObserver casts every item to.
 */
package unnamed;

import com.lansanex.oa.xt.api.EarningsApi.BaseEarningsHttpEntity;
import com.lansanex.oa.xt.data.entity.MyEarningsDetailEntity;
import com.lansanex.oa.xt.data.entity.MyEarningsEntity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;
import okhttp3.RequestBody;

public interface EarningsService {

    @POST("/shop/api/shopEarnings/incomeDetail")
    Observable<BaseEarningsHttpEntity<MyEarningsEntity>> getIncomeDetail(@Body RequestBody body);

    /**
     * The earnings token goes out as the erpToken query parameter, and the response data is a
     * plain String.
     */
    @GET("/shop/api/auth/erp")
    Observable<BaseEarningsHttpEntity<String>> getErpAuth(@Query("erpToken") String earningsToken);

    @GET("/shop/api/shopEarnings/earningsDetail")
    Observable<BaseEarningsHttpEntity<MyEarningsDetailEntity>> getEarningsDetail(@Query("earningsId") String earningsId);
}
