package unnamed;

import com.lansanex.oa.xt.api.EarningsApi.BaseEarningsHttpEntity;
import com.lansanex.oa.xt.data.entity.MyEarningsDetailEntity;
import com.lansanex.oa.xt.data.entity.MyEarningsEntity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * These paths start with "/", so Retrofit resolves them from the host root and drops any path in
 * the base URL.
 */
public interface EarningsService {

    @POST("/shop/api/shopEarnings/incomeDetail")
    azw<BaseEarningsHttpEntity<MyEarningsEntity>> getIncomeDetail(@Body cbu body);

    @GET("/shop/api/auth/erp")
    azw<BaseEarningsHttpEntity<String>> getErpAuth(@Query("erpToken") String earningsToken);

    @GET("/shop/api/shopEarnings/earningsDetail")
    azw<BaseEarningsHttpEntity<MyEarningsDetailEntity>> getEarningsDetail(@Query("earningsId") String earningsId);
}
