/*
 * Defines the app's HTTP endpoints as Retrofit interfaces, each paired with a static getter that
 * asks RetrofitManager for a Retrofit bound to a base URL and returns a proxy for that interface.
 * A caller takes a getter, calls the endpoint method, and subscribes to the returned RxJava
 * Observable; the request is sent only on subscription. Most endpoints use one shared API host, a
 * few use a separate forum or quiz host, and three getters take their base URL from the caller.
 * Where an endpoint needs credentials, the caller passes the Authorization header value as an
 * argument. The class keeps no state, and each getter call builds a new proxy.
 */
package com.torlevio.student_client.manager;

import android.support.annotation.Nullable;

import com.jalrelix.ttky.data.AvatarResponse;
import com.torlevio.student_client.course.StsResponse;
import com.torlevio.student_client.course.domain.CourseComment;
import com.torlevio.student_client.course.domain.CourseCommentRequestBody;
import com.torlevio.student_client.course.domain.CourseDetail;
import com.torlevio.student_client.course.domain.CourseLiveDetail;
import com.torlevio.student_client.course.domain.CourseLiveList;
import com.torlevio.student_client.course.domain.CoursePalyData;
import com.torlevio.student_client.course.domain.CoursePlayback;
import com.torlevio.student_client.course.domain.CourseProject;
import com.torlevio.student_client.course.domain.Document;
import com.torlevio.student_client.course.domain.MineCourse;
import com.torlevio.student_client.course.domain.ModifyNickNameRequestBody;
import com.torlevio.student_client.course.domain.SignUpRequestBody;
import com.torlevio.student_client.data.LoginResponseData;
import com.torlevio.student_client.data.domin.CheckInListItem;
import com.torlevio.student_client.data.domin.CheckInResult;
import com.torlevio.student_client.data.domin.CheckoutSmsCode;
import com.torlevio.student_client.data.domin.Mine;
import com.torlevio.student_client.data.domin.ModifyAvatarResponse;
import com.torlevio.student_client.data.domin.ModifyPsdResponse;
import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponse;
import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponseCap;
import com.torlevio.student_client.data.domin.Photo;
import com.torlevio.student_client.data.domin.SignUpResponse;
import com.torlevio.student_client.data.domin.SplashEntity;
import com.torlevio.student_client.data.domin.StudyCenter;
import com.torlevio.student_client.data.domin.Voice;
import com.torlevio.student_client.data.requsetbody.CollectionRequestBody;
import com.torlevio.student_client.data.requsetbody.InfoCommentSendRequestBody;
import com.torlevio.student_client.data.requsetbody.QuanziArticleCommentRequestBody;
import com.torlevio.student_client.data.requsetbody.RegisterRequestBody;
import com.torlevio.student_client.data.requsetbody.UpdateUserInfoRequestBody;
import com.torlevio.student_client.data.requsetbody.UserFeedBackRequestBody;
import com.torlevio.student_client.generic.domain.InfoComment;
import com.torlevio.student_client.home.entity.SysMessage;
import com.torlevio.student_client.homework.data.Homework;
import com.torlevio.student_client.homework.data.StatusResponse;
import com.torlevio.student_client.information.entity.ArticleSearch;
import com.torlevio.student_client.information.entity.WenKuSearch;
import com.torlevio.student_client.login.domain.ClassData;
import com.torlevio.student_client.login.domain.ClassDetail;
import com.torlevio.student_client.login.domain.SignUpContact;
import com.torlevio.student_client.practice.data.DailyPractice;
import com.torlevio.student_client.qa.entity.QuestionComment;
import com.torlevio.student_client.quanzi.bean.QuanziArticleCommentLike;
import com.torlevio.student_client.quanzi.bean.QuanziArticleCommentList;
import com.torlevio.student_client.setting.domin.MineCollection;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 注册全部接口注册方法
 */
public class ApiManager {
    /**
     * 刷新token接口
     */
    public static RefreshTokenApi getRefreshTokenApi() {
        // Retrofit.create returns a new proxy object on every call, so a caller that needs the API
        // repeatedly can keep the returned instance instead of calling this getter again.
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(RefreshTokenApi.class);
    }

    /**
     * Posts grant_type and refresh_token as form fields to the same relative path that LoginApi
     * uses; the two interfaces differ only in the fields they send.
     */
    public interface RefreshTokenApi {
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("oauth/token")
        Observable<SplashEntity> refreshToken(@Header("Authorization") String authorization, @Field("grant_type") String grant_type,
                                              @Field("refresh_token") String refresh_token);
    }

    /**
     * Same pattern as the refresh getter: the main host, with a new LoginApi proxy per call.
     */
    public static LoginApi getLoginApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(LoginApi.class);
    }

    /**
     * Sends username, password and grant_type as form fields, together with an Authorization
     * header built by the caller, and maps the reply to LoginResponseData.
     */
    public interface LoginApi {
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("oauth/token")
        Observable<LoginResponseData> getLoginResponseData(@Header("Authorization") String authorization,
                                                           @Field("username") String username, @Field("password") String password,
                                                           @Field("grant_type") String grant_type);
    }

    /**
     * Returns a proxy for member registration on the main host.
     */
    public static RegisterApi getRegisterApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(RegisterApi.class);
    }


    /**
     * RegisterRequestBody is written as the request body by the converter on RetrofitManager's
     * Retrofit. There is no Authorization parameter, so the call needs no token.
     */
    public interface RegisterApi {
        @Headers("Content-Type:application/json")
        @POST("member")
        Observable<MsgAndStatusCodeResponse> getRegisterApiResponse(@Body RegisterRequestBody body);
    }


    public static VerifyPhoneApi getVerifyPhoneApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(VerifyPhoneApi.class);
    }

    /**
     * A GET carries no body, so the mobile query parameter is the only data sent, and the
     * Content-Type header is sent as given.
     */
    public interface VerifyPhoneApi {
        @GET("member/mobile/check")
        @Headers("Content-Type:application/json")
        Observable<MsgAndStatusCodeResponse> getVerifyPhoneResponse(@Query("mobile") String mobile);
    }


    public static StudyCenterApi getStudyCenterApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(StudyCenterApi.class);
    }


    /**
     * Takes no arguments and no token; the reply is mapped to a List of StudyCenter.
     */
    public interface StudyCenterApi {
        @GET("member/agent/list")
        Observable<List<StudyCenter>> getStudyCenterList();
    }


    public static MineApi getMineApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(MineApi.class);
    }

    /**
     * Fetches the member profile. The relative path matches RegisterApi's, and the two calls
     * differ only by HTTP method: GET here, POST there.
     */
    public interface MineApi {
        @GET("member")
        Observable<Mine> getMineData(@Header("Authorization") String authorization);
    }


    public static ModifyPasswordApi getModifyPasswordApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(ModifyPasswordApi.class);
    }

    public interface ModifyPasswordApi {


        /**
         * A PUT with no body. The old password and the new password, given twice, travel as query
         * parameters, so all three appear in the request URL.
         */
        @PUT("member/password/update")
        Observable<ModifyPsdResponse> getModifyPasswordData(@Header("Authorization") String authorization, @Query("oldPassword") String oldpassword, @Query("newPassword") String newpassword, @Query("newPassword2") String newpassword2);
    }

    public static ModifyAvatarApi getModifyAvatarApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(ModifyAvatarApi.class);
    }

    /**
     * In a multipart request, each PartMap entry becomes one part named by its map key, and the
     * RequestBody value supplies that part's content and media type. The caller builds the whole
     * map.
     */
    public interface ModifyAvatarApi {
        @Multipart
        @POST("member/avatar")
        Observable<ModifyAvatarResponse> getModifyAvatarResponse(@Header("Authorization") String authorization, @PartMap Map<String, RequestBody> params);
    }

    public static UpdateUserInfoApi getUpdateUserInfoApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(UpdateUserInfoApi.class);
    }

    /**
     * Posts UpdateUserInfoRequestBody and reuses ModifyAvatarResponse as the reply type.
     */
    public interface UpdateUserInfoApi {
        @POST("member/update")
        Observable<ModifyAvatarResponse> getUpdateUserInfoResponse(@Header("Authorization") String authorization, @Body UpdateUserInfoRequestBody body);
    }

    /**
     * The base URL comes from the caller. Because the relative path starts with a slash, Retrofit
     * resolves it against the host root, so a base ending in /a/ still targets /upload/imgs at the
     * root, not /a/upload/imgs.
     */
    public static FeedbackApi getFeedbackApi(String url) {
        return RetrofitManager.newInstance().getRetrofit(url).create(FeedbackApi.class);
    }

    public interface FeedbackApi {
        /**
         * Each image is one multipart part from the map, and the reply is mapped to Photo.
         */
        @Multipart
        @POST("/upload/imgs")
        Observable<Photo> uploadImage(@Header("Authorization") String authorization, @PartMap Map<String, RequestBody> params);
    }

    /**
     * The caller supplies the base URL here as well. The leading slash in the path discards any
     * path segment of that URL, just as in getFeedbackApi.
     */
    public static UploadVoiceApi getUploadVoiceApi(String url) {
        return RetrofitManager.newInstance().getRetrofit(url).create(UploadVoiceApi.class);
    }

    public interface UploadVoiceApi {
        /**
         * Sends the recording as multipart parts and maps the reply to Voice.
         */
        @Multipart
        @POST("/upload/recording/file")
        Observable<Voice> uploadVoice(@Header("Authorization") String authorization, @PartMap Map<String, RequestBody> params);
    }

    /**
     * Uses the main host, but the leading slash in the path again places the request at the host
     * root.
     */
    public static UserFeedBackApi getUserFeedBackApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(UserFeedBackApi.class);
    }

    public interface UserFeedBackApi {
        /**
         * Posts the UserFeedBackRequestBody as the body, with JSON Accept and Content-Type
         * headers.
         */
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("/upload/img")
        Observable<MsgAndStatusCodeResponse> userfeedBackResponse(@Header("Authorization") String authorization, @Body UserFeedBackRequestBody body);
    }


    /**
     * Returns a proxy for the first of the two calls under member/find/pwd.
     */
    public static HuntOne getHuntOne() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(HuntOne.class);
    }

    public interface HuntOne {

        /**
         * A POST with no body: mobile and smsCode go as query parameters, and the reply is
         * CheckoutSmsCode.
         */
        @POST("member/find/pwd/check")
        Observable<CheckoutSmsCode> huntOne(@Query("mobile") String mobile, @Query("smsCode") String smsCode);
    }


    public static HuntTwo getHuntTwo() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(HuntTwo.class);
    }

    public interface HuntTwo {

        /**
         * Takes a key that neither this interface nor HuntOne's signature supplies, plus the new
         * password twice. All three go as query parameters on a bodyless POST, and the reply is
         * again CheckoutSmsCode.
         */
        @POST("member/find/pwd/update")
        Observable<CheckoutSmsCode> huntTwo(@Query("key") String key, @Query("password") String password, @Query("password2") String password2);
    }


    /**
     * The caller supplies the base URL. This path has no leading slash, so it is appended to the
     * base URL's own path rather than to the host root.
     */
    public static Verify getVerify(String url) {
        return RetrofitManager.newInstance().getRetrofit(url).create(Verify.class);
    }

    public interface Verify {
        /**
         * {mobile} is replaced by the URL-encoded mobile argument, and sign is sent as the sg
         * query parameter. For example, mobile "123" and sign "x" give send/code/123?sg=x relative
         * to the base. The method sends no body.
         */
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("send/code/{mobile}")
        Observable<CheckoutSmsCode> huntVerify(@Path("mobile") String mobile, @Query("sg") String sign);
    }

    /**
     * Uses the separate forum host rather than the main API host.
     */
    public static InfoSearchApi getInfoSearchApi() {
        return RetrofitManager.newInstance().getRetrofit("http://forum.example/").create(InfoSearchApi.class);
    }

    public interface InfoSearchApi {
        /**
         * The search word fills the {word} path segment and is URL-encoded by Retrofit because
         * encoded is not set, so a space becomes %20 instead of breaking the URL.
         */
        @GET("article/search/{word}" )
        Observable<List<ArticleSearch>> getSearchResult(@Path("word") String word);
    }

    /**
     * Also bound to the forum host.
     */
    public static WenKuSearchApi getWenKuSearchApi() {
        return RetrofitManager.newInstance().getRetrofit("http://forum.example/").create(WenKuSearchApi.class);
    }

    public interface WenKuSearchApi {
        /**
         * Sends the keyword as the wd query parameter. The reply is a single WenKuSearch object,
         * unlike InfoSearchApi, which returns a list.
         */
        @GET("wenku/book/search" )
        Observable<WenKuSearch> getSearchResult(@Query("wd") String word);
    }

    public static InfoCommentApi getInfoCommentApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(InfoCommentApi.class);
    }

    public interface InfoCommentApi{
        /**
         * A POST with no body: the aid query parameter selects whose comments are returned as a
         * List of InfoComment.
         */
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("commentary/zx/list")
        Observable<List<InfoComment>> getInfoCommentData(@Header("Authorization") String authorization, @Query("aid") int aid);
    }

    public static QuestionCommentApi getQuestionCommentApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(QuestionCommentApi.class);
    }

    public interface QuestionCommentApi {
        /**
         * A GET with qid as the query parameter, returning a List of QuestionComment.
         */
        @GET("commentary/question/list" )
        Observable<List<QuestionComment>> getQuestionCommentData(@Header("Authorization") String authorization, @Query("qid") int qid);
    }

    public static InfoCommentLikeApi getInfoCommentLikeApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(InfoCommentLikeApi.class);
    }

    public interface InfoCommentLikeApi {
        /**
         * Sends the comment id and subjectId as query parameters on a bodyless POST, and maps the
         * reply to MsgAndStatusCodeResponseCap.
         */
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("commentary/zx/like")
        Observable<MsgAndStatusCodeResponseCap> getInfoCommentLikeApiData(@Header("Authorization") String authorization, @Query("cid") int cid, @Query("subjectId") int subjectId);
    }

    public static InfoCommentSendApi getInfoCommentSendApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(InfoCommentSendApi.class);
    }

    public interface InfoCommentSendApi{
        /**
         * Sends the comment as an InfoCommentSendRequestBody serialized into the body.
         */
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("commentary/zx")
        Observable<MsgAndStatusCodeResponseCap> getInfoCommentSendData(@Header("Authorization") String authorization,@Body InfoCommentSendRequestBody body);
    }

    public static CollectionApi getCollectionApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CollectionApi.class);
    }

    public interface CollectionApi {
        /**
         * The collect path serves three methods: POST with a body here, GET in CollectionsListApi,
         * and DELETE with an id query in DelCollectionsApi.
         */
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("collect")
        Observable<MsgAndStatusCodeResponseCap> getCollectionData(@Header("Authorization") String authorization, @Body CollectionRequestBody body);
    }

    public static CollectionsListApi getCollectionsListApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CollectionsListApi.class);
    }

    public interface CollectionsListApi {
        /**
         * Returns the token holder's collection as a List of MineCollection.
         */
        @GET("collect")
        Observable<List<MineCollection>> getCollectionsList(@Header("Authorization") String authorization);
    }

    public static DelCollectionsApi getDelCollectionsApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(DelCollectionsApi.class);
    }

    public interface DelCollectionsApi {
        /**
         * A DELETE with no body; the entry is chosen only by the id query parameter.
         */
        @DELETE("collect")
        Observable<MsgAndStatusCodeResponseCap> getDelCollectionResponse(@Header("Authorization") String authorization, @Query("id") int id);
    }

    public static QuanziArticleCommentApi getQuanziArticleCommentApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(QuanziArticleCommentApi.class);
    }

    public interface QuanziArticleCommentApi {
        /**
         * Posts a QuanziArticleCommentRequestBody. QuanziArticleCommentListApi sends the same body
         * type to commentary/commentlist, so changing its fields affects both calls.
         */
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("commentary")
        Observable<MsgAndStatusCodeResponseCap> getQuanziArticleCommentData(@Header("Authorization") String authorization, @Body QuanziArticleCommentRequestBody body);
    }

    public static QuanziArticleCommentListApi getQuanziArticleCommentListApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(QuanziArticleCommentListApi.class);
    }

    public interface QuanziArticleCommentListApi {
        /**
         * A POST that returns data: the request body selects the comments, and the reply is a List
         * of QuanziArticleCommentList.
         */
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("commentary/commentlist")
        Observable<List<QuanziArticleCommentList>> getQuanziArticleCommentList(@Header("Authorization") String authorization, @Body QuanziArticleCommentRequestBody body);
    }

    public static QuanziArticleCommentLikeApi getQuanziArticleCommentLikeApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(QuanziArticleCommentLikeApi.class);
    }

    public interface QuanziArticleCommentLikeApi {
        /**
         * Sends commentid as a String query parameter on a bodyless POST, and maps the reply to
         * QuanziArticleCommentLike.
         */
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("commentary/commentlike")
        Observable<QuanziArticleCommentLike> getQuanziArticleCommentResponse(@Header("Authorization") String authorization,@Query("commentid") String commentid);
    }

    public static CourseListApi getCourseListApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CourseListApi.class);
    }

   public interface CourseListApi {

        /**
         * Returns all courses visible to the token as a List of CoursePlayback.
         */
        @GET("course")
        Observable<List<CoursePlayback>> getCourseList(@Header("Authorization") String authorization);
    }

    public static CourseDetailApi getCourseDetailApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CourseDetailApi.class);
    }

    public interface CourseDetailApi {

        /**
         * The id argument fills the {courseId} segment, and the reply is one CourseDetail.
         */
        @GET("course/{courseId}")
        Observable<CourseDetail> getCourseDetail(@Header("Authorization") String authorization, @Path("courseId") String id);
    }

    public static CourseCommentApi getCourseCommentApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CourseCommentApi.class);
    }

    public interface CourseCommentApi {

        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("course/commentary")
        Observable<MsgAndStatusCodeResponseCap> getCourseComment(@Header("Authorization") String authorization, @Body CourseCommentRequestBody body);
    }

    public static CourseCommentListApi getCourseCommentListApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CourseCommentListApi.class);
    }

    public interface CourseCommentListApi {

        /**
         * The course is chosen by the courseId query parameter, not by a path segment as in
         * CourseDetailApi.
         */
        @GET("course/commentary")
        Observable<List<CourseComment>> getCourseCommentList(@Header("Authorization") String authorization, @Query("courseId") String courseId);
    }

    public static CourseRecentLiveApi getCourseRecentLiveApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CourseRecentLiveApi.class);
    }

    public interface CourseRecentLiveApi {

        @GET("course/live")
        Observable<CourseLiveList> getCourseRecentLive(@Header("Authorization") String authorization);
    }

    public static CourseRecentLiveDetailApi getCourseRecentLiveDetailApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CourseRecentLiveDetailApi.class);
    }

    public interface CourseRecentLiveDetailApi {

        /**
         * courseId fills the path segment, and the reply is a single CourseLiveDetail.
         */
        @GET("course/live/{courseId}")
        Observable<CourseLiveDetail> getCourseRecentLiveDetail(@Header("Authorization") String authorization, @Path("courseId") String courseId);
    }

    public static DocumentListApi getDocumentListApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(DocumentListApi.class);
    }

    public interface DocumentListApi {

        /**
         * The id argument fills {courseId}, and the reply is a List of Document.
         */
        @GET("course/document/{courseId}")
        Observable<List<Document>> getDocumentList(@Header("Authorization") String authorization, @Path("courseId") String id);
    }

    public static CoursProjectApi getCoursProjectApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CoursProjectApi.class);
    }

    public interface CoursProjectApi {

        /**
         * Sends timestamp as decimal text plus pattern. For example, timestamp 1000 and pattern
         * "p" give course/timetable?timestamp=1000&pattern=p.
         */
        @GET("course/timetable")
        Observable<List<CourseProject>> getCoursProject(@Header("Authorization") String authorization, @Query("timestamp") long timestamp, @Query("pattern") String pattern);
    }

    public static UserConfirmApi getUserConfirmApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(UserConfirmApi.class);
    }

    public interface  UserConfirmApi{

        @GET("baoming/confirm/{number}")
        Observable<MsgAndStatusCodeResponseCap> getUserConfirm(@Header("Authorization") String authorization,@Path("number")String number);

    }

    public static UserNumberCommitApi getUserNumberCommitApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(UserNumberCommitApi.class);
    }

    public interface  UserNumberCommitApi{
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("baoming")
        Observable<SignUpResponse> getUserNumberCommit(@Header("Authorization") String authorization,@Body SignUpRequestBody body);

    }

    public static SignUpContactApi getSignUpContactApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(SignUpContactApi.class);
    }

    public interface  SignUpContactApi{

        @GET("baoming")
        Observable<SignUpContact> getSignUpContact(@Header("Authorization") String authorization);
    }

    public static ClassListApi getClassListApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(ClassListApi.class);
    }

    public interface  ClassListApi{
        /**
         * Needs no token and returns a List of ClassData.
         */
        @GET("class")
        Observable<List<ClassData>> getClassList();
    }

    public static ClassDetailApi getClassDetailApi() {
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(ClassDetailApi.class);
    }

    public interface  ClassDetailApi{
        /**
         * classId fills the path segment, and an Authorization header is required.
         */
        @GET("class/{classId}")
        Observable<ClassDetail> getClassDetail(@Header("Authorization") String authorization,@Path("classId")String classId);
    }

    public static SystemMessageApi getSystemMessageApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(SystemMessageApi.class);
    }

    public interface  SystemMessageApi{
        /**
         * Returns the token holder's messages as a List of SysMessage.
         */
        @GET("message")
        Observable<List<SysMessage>> getSystemMessage(@Header("Authorization") String authorization);
    }

    public static CoursePlayApi getCoursePlayApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CoursePlayApi.class);
    }

    public interface  CoursePlayApi{
        /**
         * The lesson is selected by the lessonId query parameter, and the reply maps to
         * CoursePalyData.
         */
        @GET("course/play")
        Observable<CoursePalyData> getCoursePlay(@Header("Authorization") String authorization,@Query("lessonId")String lessonId);
    }

    public static ModifyNickNameApi getModifyNickNameApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(ModifyNickNameApi.class);
    }

    public interface  ModifyNickNameApi{
        /**
         * Sends the nickname as a JSON ModifyNickNameRequestBody.
         */
        @Headers({"Accept: application/json", "Content-Type:application/json"})
        @POST("member/nickname")
        Observable<MsgAndStatusCodeResponseCap> getModifyNickName(@Header("Authorization") String authorization, @Body ModifyNickNameRequestBody body);
    }

    /**
     * Uses the separate quiz host.
     */
    public static DailyPracticeApi getDailyPracticeApi(){
        return RetrofitManager.newInstance().getRetrofit("http://quiz.example/").create(DailyPracticeApi.class);
    }

    public interface  DailyPracticeApi{
        /**
         * Takes no token; sid is sent as decimal text.
         */
        @GET("content")
        Observable<List<DailyPractice>> getDailyPractice(@Query("sid")int sid);
    }

    public static HomeworkListApi getHomeworkListApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(HomeworkListApi.class);
    }

    public interface  HomeworkListApi{
        @GET("homework/list")
        Observable<Homework> getHomeworkList(@Query("state")@Nullable String state,@Query("code")@Nullable Integer code, @Query("page")int page,@Query("size") int size);
    }

    public static HomeworkSubmitApi getHomeworkSubmitApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(HomeworkSubmitApi.class);
    }

    public interface  HomeworkSubmitApi{
        /**
         * A String[] query value repeats its key once per element, so images {"a","b"} gives
         * images=a&images=b, and a null or empty array adds no images parameter. content and code
         * are also in the URL, and the POST has no body.
         */
        @POST("homework/student/submit")
        Observable<StatusResponse> getHomeworkSubmitResponse(@Header("Authorization") String authorization,@Query("content")String content,@Query("images")String[] images,@Query("code")String code);
    }

    public static MineHomeworkListApi getMineHomeworkListApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(MineHomeworkListApi.class);
    }

    public interface  MineHomeworkListApi{
        /**
         * Follows the same null-omission rules as HomeworkListApi for state and code, but also
         * carries an Authorization header.
         */
        @GET("homework/student/list")
        Observable<Homework> getMineHomeworkList(@Header("Authorization") String authorization, @Query("state")@Nullable String state, @Query("code")@Nullable Integer code, @Query("page")int page, @Query("size") int size);
    }

    public static MemberAvatarApi getMemberAvatarApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(MemberAvatarApi.class);
    }

    public interface  MemberAvatarApi{
        /**
         * Needs no token; memberId fills the path segment, and the reply maps to AvatarResponse.
         */
        @GET("member/avatar/{memberId}")
        Observable<AvatarResponse> getMemberAvatarResponse(@Path("memberId")String memberId);
    }

    public static MineCourseApi getMineCourseApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(MineCourseApi.class);
    }

    public interface  MineCourseApi{
        /**
         * The t parameter carries the caller's long timestamp as decimal text next to the token
         * header.
         */
        @GET("my/course")
        Observable<List<MineCourse>> getMineCourse(@Header("Authorization")String token,@Query("t")long timeStamp);
    }

    public static MineCourseLessonApi getMineCourseLessonApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(MineCourseLessonApi.class);
    }

    public interface  MineCourseLessonApi{
        /**
         * Reuses the nested CourseDetail.CourseDirEntity as the element type. Its method name
         * matches MineCourseApi's, which is allowed because the interfaces are separate.
         */
        @GET("my/lesson")
        Observable<List<CourseDetail.CourseDirEntity>> getMineCourse(@Header("Authorization")String token, @Query("courseId")String courseId,@Query("t")long timeStamp);
    }

    public static CheckInApi getCheckInApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CheckInApi.class);
    }

    public interface  CheckInApi{
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @FormUrlEncoded
        @POST("member/checkin/equipment")
        Observable<CheckInResult> getCheckInResult(@Header("Authorization")String token,@Field("uuid")String uuid,@Field("majorId")int majorId,@Field("minorId")int minorId);
    }

    public static BLEDevicesApi getBLEDevicesApi(){
        // The only getter built with getRetrofitForString, matching the plain String reply type of
        // BLEDevicesApi.
        return RetrofitManager.newInstance().getRetrofitForString("http://api.example/").create(BLEDevicesApi.class);
    }

    public interface BLEDevicesApi{
        /**
         * Shares its method name with CheckInApi, but this is a GET with a code query whose reply
         * is typed as a raw String, so any parsing is left to the caller.
         */
        @GET("member/checkin/equipmentInfo")
        Observable<String> getCheckInResult(@Header("Authorization")String token,@Query("code")String code);
    }

    public static CheckInListApi getCheckInListApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(CheckInListApi.class);
    }

    public interface  CheckInListApi{
        @GET("member/checkin/list")
        @Headers("ContentType:application/json")
        Observable<List<CheckInListItem>> getCheckInList(@Header("Authorization")String token, @Query("uuid") String uuid, @Query("checkInDate") String checkInDate);
    }

    /**
     * Returns a proxy on the main host for the sts endpoint.
     */
    public static VideoStsApi getVideoStsApiApi(){
        return RetrofitManager.newInstance().getRetrofit("http://api.example/").create(VideoStsApi.class);
    }


    public interface  VideoStsApi{
        @GET("aliyun/sts")
        @Headers("ContentType:application/json")
        Observable<StsResponse> getSts(@Header("Authorization")String token,@Query("vid")String vid);
    }

}
