/*
 * Holds shared timeouts and base URLs for the app's services. The live-streaming URL is picked
 * from the application's debug flag when these fields are first initialised, so the application
 * instance must exist by then.
 */
package unnamed;

import com.lansanex.oa.xt.app.AppApplication;

public interface ApiUrls {

    /**短超时*/
    int SHORT_TIMEOUT_SECONDS = 15;
    /**长超时*/
    int LONG_TIMEOUT_SECONDS = 30;

    String CRM_BASE_URL = "https://crm.app.example/";
    String IM_BASE_URL = "https://im.app.example/";
    String YOUPIN_BASE_URL = "https://m.shop.app.example/";

    /*直播域名*/
    String LIVING_BASE_URL = AppApplication.getInstance().isDebug() ?
            "https://live-test.app.example/living/" :
            "https://live.app.example/living/";

}
