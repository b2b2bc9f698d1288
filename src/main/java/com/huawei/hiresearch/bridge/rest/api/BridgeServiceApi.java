package com.huawei.hiresearch.bridge.rest.api;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileBindInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfos;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsentsRet;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.device.DeviceTokenInfoReq;
import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * BridgeServiceApi定义项目模块中需要使用的api列表。
 */
public interface BridgeServiceApi {

    /**
     * 使用华为账号登录项目
     *
     * @param signIn 登录信息
     * @return 用户会话
     */
    @POST("authservice/v1/auth/signInByHwAccount")
    Observable<UserSessionInfo> signInByHwAccount(@Body HWSignIn signIn);

    /**
     * 获取project模块相关的文章
     *
     * @param currPage    当前页数
     * @param currPageNum 每页条数
     * @param categoryId  文章类型
     * @return 文章列表
     */
    @GET("bridgeservice/v1/articles")
    Observable<ArticleInfos> getArticles(@Query("currPage") int currPage, @Query("pageSize") int currPageNum,
                                      @Query("articleType") String categoryId);

    /**
     * 查询所有问卷列表接口。
     *
     * @return 问卷列表
     */
    @GET("bridgeservice/v1/questionnaires/fullinfo")
    Observable<QuestionnaireInfos> getFullQuestionnaires();

    /**
     * 查询所有轮播图接口。
     *
     * @return 轮播图 列表
     */
    @GET("bridgeservice/v1/articles/banners")
    Observable<ArticleInfos> getBanners();

    /**
     * 查询排期策略中的指定资源。
     *
     * @param resType 资源类型
     * @param id      资源id
     * @return 问卷信息
     */
    @GET("bridgeservice/v1/schedulestrategy/specificresource")
    Observable<QuestionnaireInfos> getSpecificResource(@Query("restype") String resType, @Query("resourceid") String id);

    /**
     * 获取文章图片下载链接
     *
     * @param id   文章id
     * @param type 图片类型
     * @return 图片下载链接
     */
    @GET("bridgeservice/v1/articles/{id}/images/downloadurl")
    Observable<PresignConstrainedUrlInfo> getArticleImageDownloadUrl(@Path("id") String id, @Query("type") String type);


    /**
     * 获取弹窗文章
     *
     * @return 弹窗文章
     */
    @GET("bridgeservice/v1/articles/dialogs")
    Observable<ArticleInfo> getDialogs();

    /**
     * 从后台拉取个人信息
     *
     * @return 个人信息
     */
    @GET("bridgeservice/v1/user/info")
    Observable<PersonalInfo> getUserInfo();

    /**
     * 修改个人信息
     *
     * @param personalInfo 个人信息
     */
    @POST("bridgeservice/v1/user/info")
    Observable<MessageResponse> updateUserInfo(@Body PersonalInfo personalInfo);

    /**
     * 获取上传元数据
     *
     * @param dataType 数据类型
     * @param version  版本号
     * @param metaType 元数据类型
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Observable<TopicInfo> getUploadMeta(@Query("dataType") String dataType, @Query("version") String version,
                                     @Query("metaType") String metaType);

    /**
     * 发送用户加入临床试验申请
     *
     * @param joinInfo 提交加入临床试验的信息
     * @return 调用结果
     */
    @POST("authservice/v1/study/joinByMobile")
    Observable<JoinInfo> joinByMobile(@Body MobileJoinInfo joinInfo);

    /**
     * 发送用户加入临床试验申请，华为账号版
     *
     * @param joinInfo 提交加入临床试验的信息
     * @return 调用结果
     */
    @POST("authservice/v1/study/joinByHwAccount")
    Observable<JoinInfo> joinByHwAccount(@Body HWMobileJoinIn joinInfo);

    /**
     * 获取上传元数据
     *
     * @param dataType   数据类型
     * @param version    版本
     * @param metaType   元数据类型
     * @param systemMeta 是否为系统元数据
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Observable<TopicInfo> getUploadMetaWithSystemFlag(@Query("dataType") String dataType, @Query("version") String version,
                                                   @Query("metaType") String metaType,
                                                   @Query("systemMeta") boolean systemMeta);

    /**
     * 获取问卷记录信息
     *
     * @return 问卷记录信息
     */
    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Observable<TopicInfo> getQuestionnaireAnswersMeta();

    /**
     * 获取问卷记录信息
     *
     * @return 问卷记录信息
     */
    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Call<TopicInfo> getQuestionnaireAnswersMetaCall();

    /**
     * 获取上传元数据
     *
     * @param dataType   数据类型
     * @param version    版本
     * @return 上传元数据
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> getUploadMetaCall(@Query("dataType") String dataType, @Query("version") String version);

    /**
     * 获取排期计划表中所有数据
     *
     * @return  排期计划表中所有数据
     */
    @GET("bridgeservice/v1/sdk/schedulestrategy")
    Observable<ScheduleStrategyInfos> getScheduleStrategy();

    /**
     * 上传知情同意数据
     *
     * @param informedConsentsList 同意或者反悔同意的记录
     */
    @POST("authservice/v1/users/informedConsents")
    Observable<MessageResponse> uploadInformedConsents(@Body UserInformedConsentReqList informedConsentsList);

    /**
     * 获取最新的知情同意记录
     *
     * @return 最新的知情同意
     */
    @GET("authservice/v1/users/informedConsents/latest")
    Observable<InformedConsentsRet> getLatestInformedConsents();

    /**
     * 上传deviceToken
     *
     * @param deviceTokenReq deviceToken相关信息
     */
    @POST("authservice/v1/users/devicetoken")
    Observable<MessageResponse> uploadDeviceToken(@Body DeviceTokenInfoReq deviceTokenReq);

    /**
     * 退出研究
     */
    @DELETE("authservice/v1/study/quit")
    Observable<MessageResponse> quitStudy();

    /**
     * 获取临时头像上传链接
     *
     * @return 头像上传临时链接
     */
    @GET("bridgeservice/v1/user/avatar/uploadurl")
    Observable<Avatar> getAvatarUploadUrl();

    /**
     * 不使用验证码通过华为账号加入项目
     *
     * @param joinInfo 加入信息
     * @return 加入结果
     */
    @POST("authservice/v1/study/joinByHwAccountWithoutVerificationCode")
    Observable<JoinInfo> joinByHwAccountWithoutCode(@Body HWJoinInfo joinInfo);


    /**
     * 发送绑定华为账号的申请
     *
     * @param bindHwAccountInfo 提交信息
     * @return 调用结果
     */
    @POST("authservice/v1/study/bindHwAccount")
    Observable<MessageResponse> bindHwAccount(@Body BindHwAccountInfo bindHwAccountInfo);

    /**
     * 发送绑定手机号的申请
     *
     * @param bindInfo 绑定信息
     * @return 调用结果
     */
    @POST("authservice/v1/study/bindMobile")
    Observable<MessageResponse> bindMobile(@Body MobileBindInfo bindInfo);
}
