/*
 * Declares the backend HTTP endpoints the app calls, as a Retrofit service. Retrofit builds the
 * implementation from the annotations. Each method turns its arguments into one request, and the
 * reply is converted into a BaseHttpEntity holding the typed payload and emitted through an RxJava
 * Observable. A session begins with loginWithCode, or with sendLoginCode then checkLoginCode, each
 * returning a UserEntity, and refreshToken renews it. The interface keeps no state, so callers
 * must hold the token and pass it to nearly every method, which sends it as a query parameter or,
 * for the three uploads, as a multipart part.
 */
package unnamed;

import com.lansanex.oa.xt.api.BaseHttpEntity;
import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntity;
import com.lansanex.oa.xt.data.entity.AuthCodeEntity;
import com.lansanex.oa.xt.data.entity.AuthMemberEntity;
import com.lansanex.oa.xt.data.entity.ChannelEntity;
import com.lansanex.oa.xt.data.entity.CoachRecordEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerStatisticEntity;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.data.entity.DealerEntity;
import com.lansanex.oa.xt.data.entity.DealerMarketDetailsEntity;
import com.lansanex.oa.xt.data.entity.DepthInvestigationDetailEntity;
import com.lansanex.oa.xt.data.entity.DynamicFormConfigEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.GoodEntity;
import com.lansanex.oa.xt.data.entity.LearningEvaluationBean;
import com.lansanex.oa.xt.data.entity.MRCalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.MRDailyCalenderEntity;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRGoalBoardEntity;
import com.lansanex.oa.xt.data.entity.MRMyDailyEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingSubjectEntity;
import com.lansanex.oa.xt.data.entity.MarketCauseEntity;
import com.lansanex.oa.xt.data.entity.MeetingApplyEntity;
import com.lansanex.oa.xt.data.entity.MeetingDetailsEntity;
import com.lansanex.oa.xt.data.entity.MeetingDocumentEntity;
import com.lansanex.oa.xt.data.entity.MeetingEntity;
import com.lansanex.oa.xt.data.entity.MemberProjectFormEntity;
import com.lansanex.oa.xt.data.entity.MyTaskEntity;
import com.lansanex.oa.xt.data.entity.OfflineManagerVisitEntity;
import com.lansanex.oa.xt.data.entity.OfflineServiceDetailEntity;
import com.lansanex.oa.xt.data.entity.RecomInfoEntity;
import com.lansanex.oa.xt.data.entity.ServiceTeacherEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.entity.UserEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface XtApi {

    // 保存动态表单的值
    @POST("/dynamicForm/saveDynamicFormValue")
    Observable<BaseHttpEntity<Object>> saveDynamicFormValue(@Query("token") String token, @Body RequestBody body);

    // 查询动态表单及已填写的值
    @POST("/dynamicForm/queryDynamicFormAndValue")
    Observable<BaseHttpEntity<MemberProjectFormEntity>> queryDynamicFormValue(@Query("token") String token,
                                                                                @Body RequestBody body);

    // 登录
    @GET("login/login")
    Observable<BaseHttpEntity<UserEntity>> loginWithCode(@Query("loginCode") String loginCode,
                                                           @Query("pwd") String pwd);

    // 获取验证码
    @GET("login/sendCode")
    Observable<BaseHttpEntity<String>> sendLoginCode(@Query("loginCode") String loginCode);

    /**
     * Second step of the code-based login. sendLoginCode asks the server to issue a code for
     * loginCode, and this call sends loginCode together with that code as query parameters of a
     * GET, so both appear in the request URL rather than in a body. Like the other two login calls
     * it takes no token. It yields a UserEntity, the same payload type as loginWithCode, so both
     * login routes end with the same kind of result.
     */
    @GET("login/checkCode")
    Observable<BaseHttpEntity<UserEntity>> checkLoginCode(@Query("loginCode") String loginCode,
                                                            @Query("code") String code);

    /**
     * Renews the session from the current token. Unlike every other method, the token here is the
     * thing being exchanged rather than a credential for some other action, and the reply is a
     * full UserEntity, just as with the login calls. The token travels in the query string. If the
     * caller passes null, Retrofit drops the parameter and the request reaches the server with no
     * token at all. Nothing in this interface stores the result, so whatever the caller keeps from
     * the returned UserEntity is what later calls will send.
     */
    @GET("login/tokenRefresh")
    Observable<BaseHttpEntity<UserEntity>> refreshToken(@Query("token") String token);

    // 总导 顶部总导信息
    @GET("myDealer/getSummaryList/v290")
    Observable<BaseHttpEntity<List<DealerEntity>>> getDealerSummaryList(@Query("token") String token,
                                                                          @Query("curPageNo") int curPageNo,
                                                                          @Query("recordCountInOnePage") int pageSize);

    // 总导 -- 经销商详情
    @GET("myDealer/getSummaryDetail")
    Observable<BaseHttpEntity<DealerDetailsEntity>> getDealerSummaryDetail(@Query("token") String token,
                                                                             @Query("xtOrderId") Long xtOrderId,
                                                                             @Query("memberId") Long memberId);

    // 经销商信息
    @GET("/myDealer/findDealerInfo")
    Observable<BaseHttpEntity<DealerDetailsEntity>> getDealerInfo(@Query("token") String token,
                                                                    @Query("memberId") long memberId);

    // 总导 -- 经销商客户列表
    @POST("/customer/list")
    Observable<BaseHttpEntity<List<DealerCustomerEntity>>> getCustomerList(@Query("token") String token,
                                                                             @Query("curPageNo") int curPageNo,
                                                                             @Query("recordCountInOnePage") int pageSize,
                                                                             @Body RequestBody body);

    // 总导 -- 经销商客户 -- 搜索
    @POST("/customer/search")
    Observable<BaseHttpEntity<List<DealerCustomerEntity>>> searchCustomers(@Query("token") String token,
                                                                             @Query("curPageNo") int curPageNo,
                                                                             @Query("recordCountInOnePage") int pageSize,
                                                                             @Body RequestBody body);

    // 总导 -- 按位置获取经销商客户列表
    @POST("customer/listWithGeo")
    Observable<BaseHttpEntity<List<DealerCustomerEntity>>> getGeoCustomerList(@Query("token") String token,
                                                                                @Body RequestBody body);

    // 总导 -- 经销商客户列表（有业务）
    @GET("myDealer/getCustomerListIsBusiness/v289")
    Observable<BaseHttpEntity<List<DealerCustomerEntity>>> getBusinessCustomerList(@Query("token") String token,
                                                                                     @Query("xtOrderId") long xtOrderId,
                                                                                     @Query("isVisited") Integer isVisited,
                                                                                     @Query("selfVisited") Integer selfVisited,
                                                                                     @Query("intention") Integer intention,
                                                                                     @Query("attendMtMeeting") Integer attendMtMeeting,
                                                                                     @Query("meetingIds") String meetingIds,
                                                                                     @Query("tagIds") String tagIds,
                                                                                     @Query("curPageNo") int curPageNo,
                                                                                     @Query("recordCountInOnePage") int pageSize);

    // 总导 -- 经销商客户列表（无业务）
    @GET("myDealer/getCustomerListUnBusiness/v289")
    Observable<BaseHttpEntity<List<DealerCustomerEntity>>> getUnBusinessCustomerList(@Query("token") String token,
                                                                                       @Query("xtOrderId") long xtOrderId,
                                                                                       @Query("isVisited") Integer isVisited,
                                                                                       @Query("selfVisited") Integer selfVisited,
                                                                                       @Query("intention") Integer intention,
                                                                                       @Query("attendMtMeeting") Integer attendMtMeeting,
                                                                                       @Query("meetingIds") String meetingIds,
                                                                                       @Query("tagIds") String tagIds,
                                                                                       @Query("curPageNo") int curPageNo,
                                                                                       @Query("recordCountInOnePage") int pageSize);

    // 附近的客户
    @POST("customer/nearbyList")
    Observable<BaseHttpEntity<List<DealerCustomerEntity>>> getNearbyCustomers(@Query("token") String token,
                                                                                @Body RequestBody body);

    // 搜索附近的客户
    @POST("customer/nearbyList/search")
    Observable<BaseHttpEntity<List<DealerCustomerEntity>>> searchNearbyCustomers(@Query("token") String token,
                                                                                   @Body RequestBody body);

    // 依据经销商客户id 查询经销商客户信息
    @GET("myDealer/getCustomerById")
    Observable<BaseHttpEntity<DealerCustomerEntity>> getCustomerById(@Query("token") String token,
                                                                       @Query("customerId") long customerId);

    // 依据根据会员ID 查询经销商客户信息
    @GET("myDealer/getCustomerByMemberId")
    Observable<BaseHttpEntity<DealerCustomerEntity>> getCustomerByMemberId(@Query("token") String token,
                                                                             @Query("memberId") long memberId);

    // 添加客户跟进
    @POST("myDealer/addCustomerFollow/v289")
    Observable<BaseHttpEntity<String>> addCustomerFollow(@Query("token") String token,
                                                           @Body RequestBody body);

    // 添加会员跟进
    @POST("myDealer/addMemberFollow/v289")
    Observable<BaseHttpEntity<String>> addMemberFollow(@Query("token") String token,
                                                         @Body RequestBody body);

    // 线下服务 -- 退回
    @GET("home/doReturnOfflineService")
    Observable<BaseHttpEntity<String>> returnOfflineService(@Query("token") String token,
                                                              @Query("customerFollowOfflineId") long customerFollowOfflineId,
                                                              @Query("memberId") long memberId);

    // 线下服务 -- 派发
    @GET("home/doDispatchOfflineService")
    Observable<BaseHttpEntity<String>> dispatchOfflineService(@Query("token") String token,
                                                                @Query("customerFollowOfflineId") long customerFollowOfflineId,
                                                                @Query("dispatchTargetUserId") int dispatchTargetUserId,
                                                                @Query("memberId") long memberId);

    // 线下服务 -- 获取可派发的服务老师
    @GET("home/getDispatchOfflineServiceTargetUser")
    Observable<BaseHttpEntity<List<ServiceTeacherEntity>>> getDispatchTargetUsers(@Query("token") String token,
                                                                                    @Query("customerFollowOfflineId") long customerFollowOfflineId,
                                                                                    @Query("memberId") long memberId,
                                                                                    @Query("projectId") int projectId,
                                                                                    @Query("isReturn") int isReturn);

    // 线下服务 -- 详情
    @GET("home/getMemberDetailOfflineService")
    Observable<BaseHttpEntity<OfflineServiceDetailEntity>> getOfflineServiceDetail(@Query("token") String token,
                                                                                     @Query("customerFollowOfflineId") long customerFollowOfflineId);

    // 经销商 -- 根据手机号查询
    @GET("myDealer/getCustomerInfo")
    Observable<BaseHttpEntity<DealerCustomerEntity>> getCustomerInfoByMobile(@Query("token") String token,
                                                                               @Query("mobileNo") String mobileNo,
                                                                               @Query("isSysMemberAuth") Integer isSysMemberAuth);

    // 经销商 -- 更新客户地址
    @POST("customer/updateAddress")
    Observable<BaseHttpEntity<String>> updateCustomerAddress(@Query("token") String token,
                                                               @Body RequestBody body);

    // 添加/修改客户
    @GET("myDealer/addOrUpdateCustomer")
    Observable<BaseHttpEntity<Long>> getCustomerById_addOrUpdate(
            @Query("token") String token,
            // 用户姓名
            @Query("userName") String userName,
            // 手机号
            @Query("mobileNo") String mobileNo,
            @Query("cropName") String cropName,
            @Query("isWechatCourse") int isWechatCourse,
            @Query("positive") String positive,
            // 备注
            @Query("remark") String remark,

            // 地址
            @Query("address") String address,
            // 纬度
            @Query("lat") String lat,
            // 经度
            @Query("lng") String lng,
            // 省份
            @Query("province") String province,
            // 城市
            @Query("city") String city,
            // 区县
            @Query("area") String area,

            // 是否知道经销商
            @Query("knowDealer") Integer knowDealer,
            // 门店面积级别
            @Query("shopAreaLevel") Integer shopAreaLevel,
            // 门店装修档次级别
            @Query("decorationLevel") Integer decorationLevel,
            // 理发价格
            @Query("haircutPrice") String haircutPrice,
            // 门头照片附件ID
            @Query("facadeImgId") Long facadeImgId,

            @Query("xtOrderId") Long xtOrderId,
            @Query("customerId") Long customerId,
            @Query("meetingId") Long meetingId,
            @Query("guestNum") Integer guestNum,
            @Query("isPay") Integer isPay,

            @Query("age") Integer age,
            @Query("workingYears") Integer workingYears,
            @Query("employeeNum") Integer employeeNum,
            @Query("dayAvgConsumerFlow") Integer dayAvgConsumerFlow,
            @Query("womanConsumerRatio") String womanConsumerRatio,
            @Query("weChatFriends") Integer weChatFriends,
            @Query("consumerNum") Integer consumerNum
    ) ;

    // 获取用户信息
    @GET("personalCenter/getUserInfo")
    Observable<BaseHttpEntity<UserEntity>> getUserInfo(@Query("token") String token);

    // 修改用户姓名
    @GET("personalCenter/updateUserInfo")
    Observable<BaseHttpEntity<String>> updateUserName(@Query("token") String token,
                                                        @Query("userName") String userName);

    // 修改用户昵称
    @GET("personalCenter/updateUserNickInfo")
    Observable<BaseHttpEntity<String>> updateUserNickname(@Query("token") String token,
                                                            @Query("nick") String nick);

    // 修改自我介绍
    @FormUrlEncoded
    @POST("personalCenter/updateSelfIntroduce")
    Observable<BaseHttpEntity<String>> updateSelfIntroduce(@Query("token") String token,
                                                             @Field("selfIntroduce") String selfIntroduce);

    //修改登录密码
    @GET("personalCenter/updatePwd")
    Observable<BaseHttpEntity<String>> updatePassword(@Query("token") String token,
                                                        @Query("password") String password,
                                                        @Query("surePwd") String surePwd);

    //登出接口
    @GET("personalCenter/logout")
    Observable<BaseHttpEntity<String>> logout(@Query("token") String token);

    // 获取推荐人信息配置
    @GET("myDealer/getRecomInfoConfig")
    Observable<BaseHttpEntity<List<RecomInfoEntity>>> getRecomInfoConfig(@Query("token") String token,
                                                                           @Query("memberType") int memberType,
                                                                           @Query("channel") int channel);

    // 经销商 -- 保存代理商信息
    @GET("/myDealer/saveAgentInfo")
    Observable<BaseHttpEntity<String>> saveAgentInfo(@Query("token") String token,
                                                       @QueryMap Map<String, Object> params);

    // 总导 -- 更新信息
    @POST("myDealer/updateXtDirectorInfo")
    Observable<BaseHttpEntity<String>> updateDirectorInfo(@Query("token") String token,
                                                            @QueryMap Map<String, Object> params);

    // 跟单员 -- 更改服务状态
    @GET("myDealer/updateServiceStateForXtUser")
    Observable<BaseHttpEntity<DealerEntity>> updateDealerServiceStatus(@Query("token") String token,
                                                                         @Query("xtOrderId") long xtOrderId,
                                                                         @Query("serviceStatus") int serviceStatus);

    // 总导 -- 获取授权二维码信息
    @POST("myDealer/getTwoCodeInfoV2")
    @FormUrlEncoded
    Observable<BaseHttpEntity<AuthCodeEntity>> getTwoCodeInfo(@Query("token") String token,
                                                                @Field("xtOrderId") Long xtOrderId,
                                                                @Field("authMemberId") long authMemberId,
                                                                @Field("customerId") Long customerId,
                                                                @Field("projectId") int projectId,
                                                                @Field("memberType") int memberType,
                                                                @Field("levelId") int levelId,
                                                                @Field("recomInfo") String recomInfo,
                                                                @Query("meetingMtApplyId") Long meetingMtApplyId,
                                                                @Query("referer") Integer referer);

    // 总导 -- 根据经销商ID获取客户统计信息
    @GET("customer/statistic")
    Observable<BaseHttpEntity<DealerCustomerStatisticEntity>> getCustomerStatistic(@Query("token") String token,
                                                                                     @Query("dealerId") Long dealerId,
                                                                                     @Query("serviceId") Long serviceId,
                                                                                     @Query("moduleType") int moduleType);

    // 总导 -- 经销商的授权跟单员列表
    @GET("myDealer/getXtOrderAuthList")
    Observable<BaseHttpEntity<List<AuthMemberEntity>>> getOrderAuthMembers(@Query("token") String token,
                                                                             @Query("xtOrderId") Long xtOrderId,
                                                                             @Query("meetingMtApplyId") Long meetingMtApplyId,
                                                                             @Query("referer") Integer referer);

    // 总导 -- 根据ID查询区域信息详情
    @POST("/recordXtDirector/getXtAreaInfoDetail")
    Observable<BaseHttpEntity<AreaBaseInfoEntity>> getAreaInfoDetail(@Query("token") String token,
                                                                       @Query("xtAreaInfoId") Long xtAreaInfoId);

    // 总导 -- 区域信息列表
    @POST("/recordXtDirector/getXtAreaInfoList")
    Observable<BaseHttpEntity<List<AreaBaseInfoEntity>>> getAreaInfoList(@Query("token") String token,
                                                                           @Query("current") long current,
                                                                           @Query("size") long size);

    // 总导 -- 新增区域信息
    @POST("/recordXtDirector/addXtAreaInfo")
    Observable<BaseHttpEntity<String>> addAreaInfo(@Query("token") String token,
                                                     @QueryMap Map<String, Object> params);

    // 内部预约（总导）-- 获取预约列表信息
    @GET("meeting/findMeetingList")
    Observable<BaseHttpEntity<List<MeetingEntity>>> getMeetingList(@Query("token") String token,
                                                                     @Query("curPageNo") int curPageNo,
                                                                     @Query("recordCountInOnePage") int pageSize);

    // 内部预约（总导）-- 获取预约参加客户列表
    @GET("meeting/findMeetGuestList")
    Observable<BaseHttpEntity<List<MeetingDetailsEntity>>> getMeetingGuestList(@Query("token") String token,
                                                                                 @Query("meetingId") long meetingId,
                                                                                 @Query("isPay") int isPay,
                                                                                 @Query("curPageNo") int curPageNo,
                                                                                 @Query("recordCountInOnePage") int pageSize);

    // 内部预约 -- 获取预约已报名 付费 未付费人数
    @GET("meeting/findMeetPayNum")
    Observable<BaseHttpEntity<List<Integer>>> getMeetingPayNum(@Query("token") String token,
                                                                 @Query("meetingId") long meetingId);

    // 内部预约 -- 更新参会人数
    @GET("/meeting/updateMeetingGuestNum")
    Observable<BaseHttpEntity<String>> updateMeetingGuestCount(@Query("token") String token,
                                                                 @Query("type") int type,
                                                                 @Query("memberId") long memberId,
                                                                 @Query("meetingId") long meetingId,
                                                                 @Query("guestNum") int guestNum);

    // 内部预约（跟单员）-- 确认经销商参会信息
    @GET("meeting/sureMeetGuestInfo")
    Observable<BaseHttpEntity<String>> confirmMeetingGuest(@Query("token") String token,
                                                             @Query("meetingGuestId") long meetingGuestId,
                                                             @Query("attendNum") int attendNum,
                                                             @Query("remark") String remark);

    // 内部预约 -- 确认付款
    @GET("meeting/surePay")
    Observable<BaseHttpEntity<List<Integer>>> confirmMeetingPay(@Query("token") String token,
                                                                  @Query("meetingAreaTransactionId") long meetingAreaTransactionId);

    // 内部预约 -- 获取参会客户详情
    @GET("meeting/findMeetGuestDetail")
    Observable<BaseHttpEntity<MeetingApplyEntity>> getMeetingGuestDetail(@Query("token") String token,
                                                                           @Query("meetingGuestId") long meetingGuestId);

    // 备注字典获取
    @GET("myDealer/findAllMarterResult")
    Observable<BaseHttpEntity<List<MarketCauseEntity>>> getAllMarketCauses(@Query("token") String token);

    // 市场总结
    @GET("myDealer/addMarketSummary")
    Observable<BaseHttpEntity<String>> addMarketSummary(@Query("token") String token,
                                                          @Query("xtOrderId") long xtOrderId,
                                                          @Query("content") String content);

    // 获取每日目标（不传时间）
    @GET("home/getCurDayGoalV2")
    Observable<BaseHttpEntity<EverydayTargetDetailsEntity.Target>> getCurrentDayGoal(@Query("token") String token);

    // 获取指定日期的目标
    @GET("home/findDayGoal")
    Observable<BaseHttpEntity<EverydayTargetDetailsEntity>> getDayGoal(@Query("token") String token,
                                                                         @Query("goalDay") String goalDay);

    // 获取指定日期的目标详情
    @GET("home/findDayDetailById")
    Observable<BaseHttpEntity<EverydayTargetDetailsEntity>> getDayDetail(@Query("token") String token,
                                                                           @Query("targetDay") String targetDay);

    // 添加单据关联客户
    @GET("home/addOrderCustomer")
    Observable<BaseHttpEntity<String>> addOrderCustomers(@Query("token") String token,
                                                           @Query("xtOrderId") long xtOrderId,
                                                           @Query("xtCustomerIds") String xtCustomerIds,
                                                           @Query("xtMemberIds") String xtMemberIds,
                                                           @Query("visitDate") String visitDate);

    // 删除单据关联客户
    @GET("home/deleteOrderCustomer")
    Observable<BaseHttpEntity<String>> deleteOrderCustomers(@Query("token") String token,
                                                              @Query("xtOrderId") long xtOrderId,
                                                              @Query("xtCustomerIds") String xtCustomerIds);

    // 更新每日目标
    @GET("home/updateDayTarget")
    Observable<BaseHttpEntity<String>> updateDayTarget(@Query("token") String token,
                                                         @Query("xtTargetDayId") long xtTargetDayId,
                                                         @Query("content") String content);

    // 获取我的任务列表
    @GET("home/getMyMission")
    Observable<BaseHttpEntity<List<MyTaskEntity>>> getMyMissionTasks(@Query("token") String token,
                                                                       @Query("followStatus") Integer followStatus,
                                                                       @Query("curPageNo") int curPageNo,
                                                                       @Query("recordCountInOnePage") int pageSize);

    // 获取全部每日目标
    @GET("home/findAllDayGoal")
    Observable<BaseHttpEntity<List<TodayTargetDataEntity>>> getAllDayGoals(@Query("token") String token);

    //  mr日报
    // region
    @POST("v2/xmrManager/saveOfUpdateXmrDaily")
    Observable<BaseHttpEntity<String>> saveMrDaily(@Query("token") String token,
                                                     @Query("xmrDailyId") String xmrDailyId,
                                                     @Query("xmrDailyDateTime") String dateTime,
                                                     @Body RequestBody body);

    /**
     * Reads the MR daily of a single day. dateTime is passed through unchanged as a query string,
     * and the interface formats nothing, so the date format is entirely up to the caller. The
     * payload is a single MRMyDailyEntity rather than a list. The matching write, saveMrDaily,
     * posts the report as a RequestBody with xmrDailyId and xmrDailyDateTime in the query. A null
     * xmrDailyId is left out of that URL by Retrofit, so the same call serves both when an id is
     * known and when it is not.
     */
    @GET("v2/xmrManager/findAnyDayXmrDaily")
    Observable<BaseHttpEntity<MRMyDailyEntity>> getDailyMrDaily(@Query("token") String token,
                                                                  @Query("dateTime") String dateTime);

    /**
     * Fetches a list of MRDailyCalenderEntity entries but sends only the token. Unlike
     * getMonthlyMrGoals, which names its month through a date parameter, nothing in this request
     * selects a period, so which month the list covers is decided by the server alone. A caller
     * wanting a particular day's content uses getDailyMrDaily, which does take a date.
     */
    @GET("v2/xmrManager/findAnyMonthXmrDaily")
    Observable<BaseHttpEntity<List<MRDailyCalenderEntity>>> getMonthlyMrDailies(@Query("token") String token);

    /**
     * Lists MRDailyReportEntity items for one dateTime, passed as a raw string. Its path differs
     * from the one getMrCustomerFollowRecordList uses: that call is keyed by one customer and
     * paged, while this one is keyed by date. This request carries no curPageNo or
     * recordCountInOnePage, so any limit on how long the returned list is lies with the server,
     * not with the caller.
     */
    @GET("v2/xmrManager/findUserXmrCustomerFollowRecordList")
    Observable<BaseHttpEntity<List<MRDailyReportEntity>>> getMrDailyReports(@Query("token") String token,
                                                                              @Query("dateTime") String dateTime);
    // endregion

    // mr目标
    // region
    @POST("v2/xmrManager/addXmrGoal")
    Observable<BaseHttpEntity<String>> addMrGoal(@Query("token") String token,
                                                   @QueryMap Map<String, String> params);

    /**
     * Fetches the MR goals of a month as calendar entries, and unlike getMonthlyMrDailies the
     * period is chosen by the date string sent here. Goals are created with addMrGoal, which posts
     * no body and puts every entry of its Map<String, String> into the query string. Retrofit
     * rejects a null key or value in such a map with an IllegalArgumentException while building
     * the request, so an absent field must be left out of the map rather than mapped to null.
     */
    @GET("v2/xmrManager/findAnyMonthXmrGoal")
    Observable<BaseHttpEntity<List<MRCalendarTargetEntity>>> getMonthlyMrGoals(@Query("token") String token,
                                                                                 @Query("date") String date);

    /**
     * Reads the MR goal board for dateTime. Its parameters run dateTime first and token second,
     * the reverse of every other method in this interface. Both are Strings, so a call written in
     * the usual token-first order still compiles, and it sends the token as dateTime and the date
     * as token. The server sees only the query names, so care is needed only at Java call sites:
     * getMrGoalBoard(day, token) sends the right values, while getMrGoalBoard(token, day) swaps
     * them.
     */
    @GET("v2/xmrManager/getXmrGoalBoard")
    Observable<BaseHttpEntity<MRGoalBoardEntity>> getMrGoalBoard(@Query("dateTime") String dateTime,
                                                                   @Query("token") String token);
    // endregion

    // mr经销商及客户
    // region
    @GET("v2/xmrManager/findXmrList")
    Observable<BaseHttpEntity<List<MRDealerEntity>>> getMrDealerList(@Query("token") String token,
                                                                       @Query("curPageNo") int curPageNo,
                                                                       @Query("recordCountInOnePage") int pageSize,
                                                                       @Query("dateTime") String dateTime);

    /**
     * Changes the service status of one MR dealer entry through a GET. memberXmrId selects the
     * entry and handleType the action. Both are primitives, so both are always present in the
     * query, and the whole action is carried by the URL with no body. The reply is an
     * MRDealerEntity, the element type of getMrDealerList, so the returned object has the same
     * shape as a row of that list and can take the old row's place.
     */
    @GET("v2/xmrManager/updateServiceStatus")
    Observable<BaseHttpEntity<MRDealerEntity>> updateMrServiceStatus(@Query("token") String token,
                                                                       @Query("memberXmrId") long memberXmrId,
                                                                       @Query("handleType") int handleType);

    /**
     * Lists the customers under one MR dealer, page by page. memberId and memberXmrId are
     * primitive longs, so both always appear in the query and neither can be left out. dateTime is
     * a String and is dropped when null. Paging uses the curPageNo and recordCountInOnePage pair
     * found across this interface: curPageNo 2 with pageSize 20 sends
     * curPageNo=2&recordCountInOnePage=20. Whether the first page is numbered 0 or 1 is fixed by
     * the server, not here.
     */
    @GET("v2/xmrManager/findXmrCustomerList")
    Observable<BaseHttpEntity<List<MRDealerCustomerEntity>>> getMrCustomerList(@Query("token") String token,
                                                                                 @Query("curPageNo") int curPageNo,
                                                                                 @Query("recordCountInOnePage") int pageSize,
                                                                                 @Query("memberId") long memberId,
                                                                                 @Query("memberXmrId") long memberXmrId,
                                                                                 @Query("dateTime") String dateTime);

    /**
     * Creates or updates an MR customer as a POST that sends no body. Every entry of params
     * becomes a URL-encoded query parameter, so the whole record travels in the URL. Values must
     * already be Strings. Retrofit throws IllegalArgumentException for a null key or value when
     * building the request, so an unset field must be absent from the map. The reply is the saved
     * MRDealerCustomerEntity, the element type of getMrCustomerList. Mobile-number checking is the
     * separate checkMobileNumber call; nothing in this method performs it.
     */
    @POST("v2/xmrManager/saveOfUpdateXmrCustomer")
    Observable<BaseHttpEntity<MRDealerCustomerEntity>> saveMrCustomer(@Query("token") String token,
                                                                        @QueryMap Map<String, String> params);

    /**
     * Asks the server about a mobile number and receives a Boolean payload. The number is only
     * URL-encoded, not trimmed or reformatted. The payload type is the boxed Boolean, so unboxing
     * it into a boolean throws NullPointerException if the reply holds no value. Comparing with
     * Boolean.TRUE.equals treats a missing value as false instead. What true means is decided by
     * the server.
     */
    @GET("v2/xmrManager/checkMobileNo")
    Observable<BaseHttpEntity<Boolean>> checkMobileNumber(@Query("token") String token,
                                                            @Query("mobileNo") String mobileNo);

    /**
     * Pages through the follow records of one MR customer, identified by xmrCustomerId as a
     * primitive long. addMrCustomerFollowRecord returns the same OfflineManagerVisitEntity type
     * but takes that id as a String, along with memberXmrId, startTime and endTime. A caller
     * moving between the two calls must therefore convert the id; for example, Long.toString(42L)
     * gives "42". Page number and size use the shared curPageNo and recordCountInOnePage names.
     */
    @GET("v2/xmrManager/findXmrCustomerFollowRecordList")
    Observable<BaseHttpEntity<List<OfflineManagerVisitEntity>>> getMrCustomerFollowRecordList(@Query("token") String token,
                                                                                                @Query("curPageNo") int curPageNo,
                                                                                                @Query("recordCountInOnePage") int pageSize,
                                                                                                @Query("xmrCustomerId") long xmrCustomerId);
    // endregion


    // MT导购
    // region
    //  mt我的界面
    @GET("/meeting/findMtMeetingList")
    Observable<BaseHttpEntity<List<MTMeetingEntity>>> getMtMeetingList(@Query("token") String token,
                                                                         @Query("memberId") long memberId,
                                                                         @Query("type") int type,
                                                                         @Query("userType") Integer userType,
                                                                         @Query("serviceId") Long serviceId,
                                                                         @Query("curPageNo") int curPageNo,
                                                                         @Query("recordCountInOnePage") int recordCountInOnePage);

    // mt会议详情
    @GET("/meeting/findMtMeetingInfo")
    Observable<BaseHttpEntity<MTMeetingEntity>> getMtMeetingInfo(@Query("token") String token,
                                                                   @Query("meetingId") long meetingId,
                                                                   @Query("memberId") long memberId,
                                                                   @Query("type") int type);

    // mt导购 获取经销商的会议列表
    @GET("/meeting/findDealerMeetingList")
    Observable<BaseHttpEntity<List<MTMeetingSubjectEntity>>> getDealerMeetingList(@Query("token") String token,
                                                                                    @Query("dealerId") long dealerId);

    // mt导购 mt项目的基础信息
    @GET("/mtManager/findMeetingDocumentDetail")
    Observable<BaseHttpEntity<MeetingDocumentEntity>> getMeetingDocumentDetail(@Query("token") String token,
                                                                                 @Query("meetingDocumentId") long meetingDocumentId);

    // 留联系方式
    @GET("/mtManager/addMeetingGuestAndSaveCustomer")
    Observable<BaseHttpEntity<String>> addMeetingGuestAndCustomer(@Query("token") String token,
                                                                    @Query("meetingId") Long meetingId,
                                                                    @Query("guestName") String guestName,
                                                                    @Query("guestMobile") String guestMobile,
                                                                    @Query("wechat") String wechat,
                                                                    @Query("guestStoreName") String guestStoreName,
                                                                    @Query("guestNum") Integer guestNum,
                                                                    @Query("isPay") Integer isPay);

    // 获取mt文档列表
    @GET("/mtManager/findMeetingDocumentList")
    Observable<BaseHttpEntity<List<MeetingDocumentEntity>>> getMeetingDocumentList(@Query("token") String token,
                                                                                     @Query("curPageNo") int curPageNo,
                                                                                     @Query("recordCountInOnePage") int recordCountInOnePage);

    // 更新mt服务状态
    @GET("/mtManager/updateMtServiceInfoStatus")
    Observable<BaseHttpEntity<DealerEntity>> updateMtServiceStatus(@Query("token") String token,
                                                                     @Query("mtServiceInfoId") long mtServiceInfoId,
                                                                     @Query("serviceStatus") int serviceStatus);

    // endregion

    // 市场详情
    @GET("myDealer/findMarketDetailById")
    Observable<BaseHttpEntity<DealerMarketDetailsEntity>> getMarketDetail(@Query("token") String token,
                                                                            @Query("xtOrderId") long xtOrderId);

    // 获取mt指标
    @GET("/mtManager/getMtTargetDay")
    Observable<BaseHttpEntity<EverydayTargetDetailsEntity.Target>> getMtTargetDay(@Query("token") String token,
                                                                                    @Query("meetingMtApplyId") long meetingMtApplyId);

    // 填写mt指标
    @GET("/mtManager/addMtTargetDay")
    Observable<BaseHttpEntity<String>> addMtTargetDay(@Query("token") String token,
                                                        @Query("targetConfigId") long targetConfigId,
                                                        @Query("meetingMtApplyId") long meetingMtApplyId);

    // mt项目列表基础信息
    @GET("/mtManager/getSummaryList")
    Observable<BaseHttpEntity<List<DealerEntity>>> getMtSummaryList(@Query("token") String token,
                                                                      @Query("curPageNo") int curPageNo,
                                                                      @Query("recordCountInOnePage") int pageSize);

    // 添加目标日
    @GET("home/addTargetDay")
    Observable<BaseHttpEntity<String>> addTargetDay(@Query("token") String token,
                                                      @Query("xtTargetConfigId") long xtTargetConfigId,
                                                      @Query("xtOrderId") long xtOrderId,
                                                      @Query("targetDay") String targetDay);

    // 获取标签列表
    @GET("/xtUserTag/findAll")
    Observable<BaseHttpEntity<List<DealerCustomerEntity.TagList>>> getUserTags(@Query("token") String token,
                                                                                 @Query("type") Integer type);

    // 为用户添加标签
    @POST("/xtUserTag/addTagsForUser")
    Observable<BaseHttpEntity<String>> addUserTags(@Query("token") String token,
                                                     @Body RequestBody body);

    // 客户详情
    @GET("myDealer/getCustomerDetail")
    Observable<BaseHttpEntity<DealerCustomerEntity>> getCustomerDetail(@Query("token") String token,
                                                                         @Query("customerId") long customerId,
                                                                         @Query("memberId") Long memberId);

    // 客户详情 -- 按会员
    @GET("/myDealer/getCustomerDetail")
    Observable<BaseHttpEntity<DealerCustomerEntity>> getMemberCustomerDetail(@Query("token") String token,
                                                                               @Query("memberId") Long memberId,
                                                                               @Query("memberType") int memberType);

    // 客户详情 --Mt
    @GET("mtManager/getCustomerInfo")
    Observable<BaseHttpEntity<DealerCustomerEntity>> getMtCustomerInfo(@Query("token") String token,
                                                                         @Query("mobileNo") String mobileNo);

    // 获取成员授权渠道
    @GET("myDealer/findMemberOauthChannel")
    Observable<BaseHttpEntity<List<ChannelEntity>>> getMemberOauthChannels(@Query("token") String token,
                                                                             @Query("memberId") long memberId);

    // 获取动态表单字段配置
    @GET("/dynamicForm/listDynamicFormConfig")
    Observable<BaseHttpEntity<DynamicFormConfigEntity>> listDynamicFormConfigs(@Query("token") String token,
                                                                                 @Query("type") int type,
                                                                                 @Query("ver") int ver);

    // 获取经销商的服务项目基础信息
    @GET("/dynamicForm/queryMemberProjectForm")
    Observable<BaseHttpEntity<MemberProjectFormEntity>> getMemberProjectForm(@Query("token") String token,
                                                                               @Query("memberId") Long memberId);

    // 获取客户渠道
    @GET("/dynamicForm/getMemberChannel")
    Observable<BaseHttpEntity<List<Integer>>> getMemberChannels(@Query("token") String token,
                                                                  @Query("memberId") Long memberId);

    // 获取深度调研详情
    @FormUrlEncoded
    @POST("/dynamicForm/getDepthInvestigationDetail")
    Observable<BaseHttpEntity<List<DepthInvestigationDetailEntity>>> getDepthInvestigationDetail(@Query("token") String token,
                                                                                                   @Field("memberId") Long memberId,
                                                                                                   @Field("businessType") Integer businessType,
                                                                                                   @Field("channel") Integer channel,
                                                                                                   @Field("source") Integer source,
                                                                                                   @Field("serviceId") Long serviceId,
                                                                                                   @Field("serviceType") Integer serviceType);

    // 保存跟进
    @POST("v2/xmrManager/addXmrCustomerFollowRecord")
    Observable<BaseHttpEntity<OfflineManagerVisitEntity>> addMrCustomerFollowRecord(@Query("token") String token,
                                                                                      @Query("xmrCustomerId") String xmrCustomerId,
                                                                                      @Query("memberXmrId") String memberXmrId,
                                                                                      @Query("startTime") String startTime,
                                                                                      @Query("endTime") String endTime,
                                                                                      @Body RequestBody body
    );

    /**
     * Lists goods with an optional name filter. goodsName is dropped from the query when null, so
     * the request then carries only token, current and size. Paging here uses the names current
     * and size, as getAreaInfoList does but as int rather than long, instead of curPageNo and
     * recordCountInOnePage. The Java order is still page first, then size. Although declared as a
     * POST, the request has no body and every value sits in the URL.
     */
    @POST("/recordXtDirector/findAllGoods")
    Observable<BaseHttpEntity<List<GoodEntity>>> getGoodsList(@Query("token") String token,
                                                                         @Query("goodsName") String goodsName,
                                                                         @Query("current") int curPage,
                                                                         @Query("size") int pageSize);

    /**
     * Fetches the coaching record of one member at one coachTime. xtMemberId is a boxed Long, so a
     * null value removes it from the query. coachTime is a String sent unchanged, and its format
     * is the caller's choice. As with getGoodsList, this POST carries no body. The payload is a
     * single CoachRecordEntity, whereas saveCoachRecord writes through a map of parameters instead
     * of this type, so an edited record must be turned into that map before saving.
     */
    @POST("/xtAgentCoacheRecord/findCoachRecord")
    Observable<BaseHttpEntity<CoachRecordEntity>> getCoachRecord(@Query("token") String token,
                                                                     @Query("xtMemberId") Long xtMemberId,
                                                                     @Query("coachTime") String coachTime);


    /**
     * Saves a coaching record as a GET whose data is entirely in the query string. Each params
     * value is turned into text with its toString and URL-encoded. Retrofit throws
     * IllegalArgumentException on a null key or value while building the request. Because nothing
     * goes in a body, long free-text fields lengthen the URL itself. The interface does not fix
     * which keys the server reads, so a misspelled key is sent as it is, with no error raised
     * here.
     */
    @GET("/xtAgentCoacheRecord/saveCoachRecord")
    Observable<BaseHttpEntity<String>> saveCoachRecord(@Query("token") String token,
                                                              @QueryMap Map<String,Object> params);

    /**
     * Reads the learning evaluation of one member. Unlike getCoachRecord, xtMemberId here is a
     * primitive long, so it is always sent and cannot be left out. Passing a null Long at a call
     * site throws NullPointerException during unboxing, before any request is built. The result is
     * one LearningEvaluationBean, while the matching write, saveLearningEvaluation, takes a
     * free-form map instead of this type.
     */
    @GET("/xtAgentLearningEvaluation/findLearningEvaluation")
    Observable<BaseHttpEntity<LearningEvaluationBean>> getLearningEvaluation (@Query("token") String token,
                                                                                @Query("xtMemberId") long xtMemberId);

    /**
     * Saves a learning evaluation the same way saveCoachRecord saves a coaching record: a GET with
     * no body, where each Map<String, Object> entry becomes a query parameter through its
     * toString. A null key or value makes Retrofit throw IllegalArgumentException before any
     * request is sent, so unset fields must be left out of the map entirely. A nested object in
     * the map is sent only as its toString text, so a list or bean value arrives as that single
     * string rather than as separate fields.
     */
    @GET("/xtAgentLearningEvaluation/saveLearningEvaluation")
    Observable<BaseHttpEntity<String>> saveLearningEvaluation (@Query("token") String token,
                                                                 @QueryMap Map<String,Object> params);

    // 个人中心 -- 上传头像（token 和图片都作为 multipart 的部分，返回头像地址）
    @retrofit2.http.Multipart
    @POST("personalCenter/uploadHeadImg")
    Observable<BaseHttpEntity<String>> uploadFile(@retrofit2.http.Part("token") RequestBody token,
                                                    @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    // 上传图片（token 和图片都作为 multipart 的部分）
    @retrofit2.http.Multipart
    @POST("common/uploadImage")
    Observable<BaseHttpEntity<com.lansanex.oa.xt.data.entity.UploadImageEntity>> uploadImage(@retrofit2.http.Part("token") RequestBody token,
                                                                                               @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    // 上传视频（token 和视频都作为 multipart 的部分）
    @retrofit2.http.Multipart
    @POST("common/uploadVideo")
    Observable<BaseHttpEntity<com.lansanex.oa.xt.data.entity.UploadVideoEntity>> uploadVideo(@retrofit2.http.Part("token") RequestBody token,
                                                                                               @retrofit2.http.Part okhttp3.MultipartBody.Part file);
}
