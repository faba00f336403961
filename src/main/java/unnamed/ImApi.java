package unnamed;

import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.data.entity.IMBaseListEntity;
import com.lansanex.oa.xt.data.entity.IMColleagueDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCombineSearchEntity;
import com.lansanex.oa.xt.data.entity.IMCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterConditionEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;
import com.lansanex.oa.xt.data.entity.IMDepartmentInfoEntity;
import com.lansanex.oa.xt.data.entity.IMDepartmentMemberEntity;
import com.lansanex.oa.xt.data.entity.IMFaceToFaceCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMFaceToFaceJoinGroupEntity;
import com.lansanex.oa.xt.data.entity.IMFileLinkEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupInfoEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.data.entity.IMGroupNoticeEntity;
import com.lansanex.oa.xt.data.entity.IMHxUserEntity;
import com.lansanex.oa.xt.data.entity.IMStatusEntity;
import com.lansanex.oa.xt.data.entity.IMSyncChatRecordEntity;
import com.lansanex.oa.xt.data.entity.IMXTFriendRelationShipListEntity;
import com.lansanex.oa.xt.data.entity.IMXTTeacherDetailsEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

/**
 *  IM Api
 */
public interface ImApi {

    /**
     * 获取环信用户信息
     *
     * @param token
     * @return
     */
    @GET("erp/findImHxUser")
    Observable<BaseIMHttpEntity<IMHxUserEntity>> getHxUser(
            @Query("token") String token
    );

    /**
     * 获取客户详情
     *
     * @param token
     * @param memberId
     * @return
     */
    @GET("erp/findMemberDetails")
    Observable<BaseIMHttpEntity<IMCustomerDetailsEntity>> getMemberDetails(
            @Query("token") String token,
            @Query("memberId")Long memberId
    );

    /**
     * 获取好友关系状态
     *
     * @param token
     * @param crmFriendId
     * @param userId
     * @return
     */
    @GET("erp/findFriendRelationshipStatus")
    Observable<BaseIMHttpEntity<IMStatusEntity>> getFriendRelationshipStatus(
            @Query("token") String token,
            @Query("crmFriendId")Long crmFriendId,
            @Query("userId")Long userId
    );

    /**
     * 好友列表
     *
     * @param token
     * @param memberId
     * @param projectId
     * @param current
     * @param pageSize
     * @return
     */
    @GET("erp/findFriendRelationShipList")
    Observable<BaseIMHttpEntity<IMXTFriendRelationShipListEntity>> getFriendRelationshipList(
            @Query("token") String token,
            @Query("memberId")Long memberId,
            @Query("projectId")Long projectId,
            @Query("current")Integer current,
            @Query("pageSize")Integer pageSize
    );

    /**
     * 同步聊天记录
     *
     * @param token
     * @param fromUser
     * @param toUser
     * @param msgTime
     * @param current
     * @param pageSize
     * @return
     */
    @GET("erp/findImChatRecord")
    Observable<BaseIMHttpEntity<IMBaseListEntity<IMSyncChatRecordEntity>>> getChatRecords(
            @Query("token") String token,
            @Query("fromUser")Long fromUser,
            @Query("toUser")Long toUser,
            @Query("payload")String msgTime,
            @Query("current")Integer current,
            @Query("pageSize")Integer pageSize
    );

    /**
     * 设置群公告
     *
     * @param token
     * @param groupOwnerId
     * @param hxGroupId
     * @return
     */
    @POST("erp/settingGroupNotice")
    Observable<BaseIMHttpEntity<String>> setGroupNotice(
            @Query("token") String token,
            @Query("groupId")Long groupOwnerId,
            @Query("groupNotice")String hxGroupId
    );

    /**
     * 通讯录--多筛选条件 客户列表
     *
     * @param token
     * @param projectType
     * @param memberName 客户Name
     * @param mobileNo 客户号码
     * @param levelId 客户身份
     * @param tag
     * @param tagIds 标签id
     * @param systemTags
     * @param followLevel
     * @param current 当前页
     * @param pageSize
     * @return
     */
    @GET("erp/findMemberInfoList")
    Observable<BaseIMHttpEntity<IMCustomerListEntity>> getMemberList(
            @Query("token") String token,
            @Query("projectType")Long projectType,
            @Query("memberName")String memberName,
            @Query("mobileNo")String mobileNo,
            @Query("levelId")Long levelId,
            @Query("tag")Long tag,
            @Query("tagIds")String tagIds,
            @Query("systemTags")String systemTags,
            @Query("followlevel")Long followLevel,
            @Query("current")Integer current,
            @Query("pageSize")Integer pageSize
    );

    /**
     * 通过 hxUserId 查询客户详情
     *
     * @param token
     * @param hxUserId 环信用户id
     * @return
     */
    @GET("erp/findMemberDetailsByhxUserId")
    Observable<BaseIMHttpEntity<IMCustomerDetailsEntity>> getMemberDetailsByHxUserId(
            @Query("token") String token,
            @Query("hxUserId")String hxUserId
    );

    /**
     * 通讯录综合搜索（通过会员姓名，会员手机号，账号姓名查询）
     *
     * @param token
     * @param parameter
     * @param querySize
     * @return
     */
    @GET("erp/findMemberOrUser")
    Observable<BaseIMHttpEntity<IMCombineSearchEntity>> searchMembersOrUsers(
            @Query("token") String token,
            @Query("queryParameter")String parameter,
            @Query("querySize")Integer querySize
    );

    /**
     * 群聊设置页面GET接口
     *
     * @param token
     * @param hxGroupId
     * @param userId
     * @return
     */
    @GET("erp/findImGroupUserInfo")
    Observable<BaseIMHttpEntity<IMGroupDetailsEntity>> getGroupUserDetails(
            @Query("token") String token,
            @Query("hxGroupId")String hxGroupId,
            @Query("userId")Long userId
    );

    /**
     * 群聊设置页面POST接口
     *
     * @param token
     * @param name
     * @param userId
     * @param groupId
     * @return
     */
    @POST("erp/imGroupSetting")
    Observable<BaseIMHttpEntity<String>> saveGroupSetting(
            @Query("token") String token,
            @Query("groupName")String name,
            @Query("userId")Long userId,
            @Query("groupId")Long groupId
    );

    /**
     * 获取群成员详情
     *
     * @param token
     * @param groupUserId 群成员的环信id
     * @param myHxUserId 环信id
     * @return
     */
    @GET("erp/group/findGroupUserDetails")
    Observable<BaseIMHttpEntity<IMColleagueDetailsEntity>> getGroupMemberDetails(
            @Query("token") String token,
            @Query("groupUserId")String groupUserId,
            @Query("myHxUserId")String myHxUserId
    );

    /**
     * 推送官方信息
     *
     * @param token
     * @param teacherHxId 老师环信id
     * @param customerHxId 会员环信id
     * @param msgType 推送类型
     * @return
     */
    @POST("erp/officialPush/pushOfficialMsg")
    Observable<BaseIMHttpEntity<String>> pushOfficialMessage(
            @Query("token") String token,
            @Query("teacherHxId")String teacherHxId,
            @Query("customerHxId")String customerHxId,
            @Query("msgType")Integer msgType
    );

    /**
     * 管理员移除群成员
     *
     * @param token
     * @param hxUserIds 被踢者环信id
     * @param hxGroupId 群id
     * @param groupOwnerId 群主id
     * @return
     */
    @GET("erp/group/removeGroupUser")
    Observable<BaseIMHttpEntity<String>> removeGroupUsers(
            @Query("token") String token,
            @Query("hxUserIds")String hxUserIds,
            @Query("hxGroupId")String hxGroupId,
            @Query("groupOwnerId")String groupOwnerId
    );

    /**
     * 查询筛选条件
     *
     * @param token
     * @return
     */
    @GET("common/getSearchInfoList")
    Observable<BaseIMHttpEntity<IMCustomerFilterConditionEntity>> getSearchFilterConditions(
            @Query("token") String token
    );

    /**
     * 获取部门以及该部门下的用户
     *
     * @param token
     * @param departmentId
     * @return
     */
    @GET("erp/findDepartmentList")
    Observable<BaseIMHttpEntity<IMDepartmentMemberEntity>> getDepartmentMembers(
            @Query("token") String token,
            @Query("departmentId")Long departmentId
    );

    /**
     * 加入面对面临时群组
     *
     * @param token
     * @param codeId
     * @param hxUserId
     * @return
     */
    @GET("erp/group/joinGroups")
    Observable<BaseIMHttpEntity<IMFaceToFaceJoinGroupEntity>> joinTempGroup(
            @Query("token") String token,
            @Query("tempGroupId")Long codeId,
            @Query("hxUserId")String hxUserId
    );

    /**
     * 更新个人简介
     *
     * @param token
     * @param selfIntroduce
     * @return
     */
    @FormUrlEncoded
    @POST("erp/sysAccount/update")
    Observable<BaseIMHttpEntity<String>> updateSelfIntroduce(
            @Query("token") String token,
            @Field("selfIntroduce")String selfIntroduce
    );

    /**
     * 退出临时群组
     *
     * @param token
     * @param hxUserId
     * @param codeId
     * @return
     */
    @POST("erp/group/exitTempGroup")
    Observable<BaseIMHttpEntity<String>> exitTempGroup(
            @Query("token") String token,
            @Query("hxUserId")String hxUserId,
            @Query("tempGroupId")Long codeId
    );

    /**
     * 建群
     *
     * @param token
     * @param hxUserId 群主环信id
     * @param userIds 成员环信id
     * @return
     */
    @FormUrlEncoded
    @POST("erp/group/buildGroup")
    Observable<BaseIMHttpEntity<IMCreateGroupEntity>> buildGroup(
            @Query("token") String token,
            @Field("groupOwner")String hxUserId,
            @Field("hxUserIds")String userIds
    );

    /**
     * 群组增员
     *
     * @param token
     * @param hxUserIds 环信id
     * @param hxGroupId 群id
     * @param inviterHxUserId 邀请人环信id
     * @return
     */
    @GET("erp/group/addGroupUser")
    Observable<BaseIMHttpEntity<String>> addGroupUsers(
            @Query("token") String token,
            @Query("hxUserIds")String hxUserIds,
            @Query("hxGroupId")String hxGroupId,
            @Query("inviterHxUserId")String inviterHxUserId
    );

    /**
     * 获取小易老师详情
     *
     * @param token
     * @return
     */
    @GET("erp/sysAccount/findSysUserInfo")
    Observable<BaseIMHttpEntity<IMXTTeacherDetailsEntity>> getSysUserInfo(
            @Query("token") String token
    );

    /**
     * 获取部门信息
     *
     * @param token
     * @param userId
     * @return
     */
    @GET("erp/findDepartmentInfo")
    Observable<BaseIMHttpEntity<IMDepartmentInfoEntity>> getDepartmentInfo(
            @Query("token") String token,
            @Query("userId")Long userId
    );

    /**
     * 退群
     *
     * @param token
     * @param groupUserId
     * @param userId
     * @return
     */
    @POST("erp/exitGroup")
    Observable<BaseIMHttpEntity<String>> exitGroup(
            @Query("token") String token,
            @Query("groupId")Long groupUserId,
            @Query("hxUserId")String userId
    );

    /**
     * 获取文件下载地址
     *
     * @param token
     * @param key
     * @return
     */
    @POST("imFileDown/getFileUrl")
    Observable<BaseIMHttpEntity<IMFileLinkEntity>> getFileUrl(
            @Query("token") String token,
            @Query("key")String key
    );

    /**
     * 获取群信息
     *
     * @param token
     * @param hxGroupId
     * @param hxUserId
     * @return
     */
    @GET("erp/group/findGroupInfo")
    Observable<BaseIMHttpEntity<IMGroupInfoEntity>> getGroupInfo(
            @Query("token") String token,
            @Query("hxGroupId")String hxGroupId,
            @Query("hxUserId")String hxUserId
    );

    /**
     * 获取失效号信息
     *
     * @param token
     * @return
     */
    @GET("erp/findInvalidUserList")
    Observable<BaseIMHttpEntity<List<IMColleagueEntity>>> getInvalidUsers(
            @Query("token") String token
    );

    /**
     * 通过userId查询群组信息
     *
     * @param token
     * @param chatId
     * @return
     */
    @GET("erp/findImGroupByUserId")
    Observable<BaseIMHttpEntity<List<IMGroupEntity>>> getGroupsByUserId(
            @Query("token") String token,
            @Query("userId")Long chatId
    );

    /**
     * 根据MsgId获取聊天记录
     *
     * @param token
     * @param msgId
     * @return
     */
    @GET("erp/findImChatRecordByMsgId")
    Observable<BaseIMHttpEntity<IMSyncChatRecordEntity>> getChatRecordByMsgId(
            @Query("token") String token,
            @Query("msgId")String msgId
    );

    /**
     * 面对面建群接口
     *
     * @param token
     * @param groupCode
     * @param hxUserId
     * @return
     */
    @GET("erp/group/faceToFaceCreateGroups")
    Observable<BaseIMHttpEntity<IMFaceToFaceCreateGroupEntity>> createFaceToFaceGroups(
            @Query("token") String token,
            @Query("groupCode")String groupCode,
            @Query("hxUserId")String hxUserId
    );

    /**
     * 获取面对面临时群组信息
     *
     * @param token
     * @param userId
     * @return
     */
    @GET("erp/group/findTempGroup")
    Observable<BaseIMHttpEntity<IMFaceToFaceCreateGroupEntity>> getTempGroup(
            @Query("token") String token,
            @Query("tempGroupId")Long userId
    );

    /**
     * 搜索用户
     *
     * @param token
     * @param name
     * @return
     */
    @GET("erp/findUserList")
    Observable<BaseIMHttpEntity<List<IMColleagueEntity>>> searchUsers(
            @Query("token") String token,
            @Query("nick")String name
    );

    /**
     * 解散群聊
     *
     * @param token
     * @param hxUserId
     * @param hxGroupId
     * @return
     */
    @POST("erp/group/dismissGroup")
    Observable<BaseIMHttpEntity<String>> dismissGroup(
            @Query("token") String token,
            @Query("groupOwnerId")String hxUserId,
            @Query("hxGroupId")String hxGroupId
    );

    /**
     * 获取群公告
     *
     * @param token
     * @param hxGroupId
     * @return
     */
    @GET("erp/findGroupNoticeInfo")
    Observable<BaseIMHttpEntity<IMGroupNoticeEntity>> getGroupNotice(
            @Query("token") String token,
            @Query("hxGroupId")String hxGroupId
    );

    /**
     * 获取群成员
     *
     * @param token
     * @param hxGroupId
     * @return
     */
    @GET("erp/findImGroupUserList")
    Observable<BaseIMHttpEntity<List<IMGroupMemberEntity>>> getGroupMembers(
            @Query("token") String token,
            @Query("hxGroupId")String hxGroupId
    );
}
