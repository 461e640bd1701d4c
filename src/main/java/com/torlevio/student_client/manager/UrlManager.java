/*
 * Builds the request addresses, header maps and form parameter maps for the app's network calls.
 * Each URL method joins one of several base hosts with a path and, where needed, query values;
 * most values are concatenated as given, while the book-list and teacher-detail methods URL-encode
 * theirs as UTF-8 and getQuanziInfo percent-encodes its path segment. Header methods read the
 * stored access token on each call and return a new map with a bearer Authorization entry, some
 * adding a content type. Parameter methods return a new HashMap per call, so callers may change it
 * freely.
 */
package com.torlevio.student_client.manager;

import android.net.Uri;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.CommonApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName:UrlManager
 * @Description:URL 管理
 */
public class UrlManager {
    /**
     * QUANZI_HOST and HOST hold the same address but are separate constants, so changing one
     * leaves the other; every host ends in a slash because paths are appended without a leading
     * one.
     */
    public static final String QUANZI_HOST = "http://app.example/";
    public static final String HOST = "http://app.example/";   //总路径   学  学员端接口
    public static final String BBS_HOST = "http://bbsapi.example/"; //图书馆
    public static final String PRACTICE_HOST = "http://tiku.example/"; //题库
    public static final String VERIFY_URL = "http://sms.example/sms/";  //验证码
    public static final String WORDHOST = "http://word.example/";   //词汇
    //设置Header
    public static Map<String, String> getHeader() {
        // A new map is built per call and the token is read from preferences each time, so a newly
        // saved token is used at once; with no stored token the default is used and the header is
        // still added.
        Map<String, String> maps = new HashMap<>();
        String token = PrefUtils.getString(CommonApplication.getContext(), "access_token", "");
        maps.put("Authorization", "Bearer " + token);
        return maps;
    }

    public static Map<String, String> getHeader2() {
        Map<String, String> maps = new HashMap<>();
        String token = PrefUtils.getString(CommonApplication.getContext(), "access_token", "");
        // Same as getHeader with a JSON content type added, for requests whose body is JSON.
        maps.put("Content-Type", "application/json");
        maps.put("Authorization", "Bearer " + token);
        return maps;
    }

    //小组的消息汇总
    public static String getSummary(String hxGroupid) {
        // The group id is appended without encoding, so it must already be URL-safe; a space or &
        // in it would change the query.
        return QUANZI_HOST + "quanzi/summary" + "?hxGroupid=" + hxGroupid;  //小组的消息汇总
    }
    //注册环信用户
    public static String registHx() {
        return QUANZI_HOST + "hx/user";//注册环信(Post)
    }
    /**
     * Builds the same single Authorization entry as getHeader.
     */
    public static Map<String, String> getregistHxHeaders(){
        Map<String,String> headers = new HashMap<>();
        String token = PrefUtils.getString(CommonApplication.getContext(), "access_token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
    //加入圈子
    public static String joinQuanzi(String hxGroupid) {
        // joinQuanzi and exitQuanzi return the identical URL; only the request the caller makes
        // with it can tell the two apart.
        return QUANZI_HOST + "my/quanzi?hxGroupid=" + hxGroupid;
    }

    //退出圈子
    public static String exitQuanzi(String hxGroupid) {
        return QUANZI_HOST + "my/quanzi?hxGroupid=" + hxGroupid;
    }

    //我的圈子信息
    public static String myQuanzi() {
        return QUANZI_HOST + "my/quanzi/v2";
    }

    public static String isHxRegisted(){
        return QUANZI_HOST + "hx/user/exist";
    }
    //存在环信
    public static Map<String, String> getisHxRegistedHeaders() {
        Map<String, String> maps = new HashMap<>();
        String token = PrefUtils.getString(CommonApplication.getContext(), "access_token", "");
        // Form-encoded content type, unlike the JSON type in getHeader2 and getCollectHeaders.
        maps.put("Content-Type", "application/x-www-form-urlencoded");
        maps.put("Authorization", "Bearer " + token);
        return maps;
    }
    //获取hx环信用户信息
    public static String getHxUserInfo() {
        return QUANZI_HOST + "hx/user";
    }
    public static Map<String,String> getHxUserInfoHeader(){
        Map<String,String> headers = new HashMap<>();
        String token = PrefUtils.getString(CommonApplication.getContext(), "access_token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    //收藏相关
    public static String collect() {
        return QUANZI_HOST + "quanzi/collect";
    }
    public static Map<String, String> getCollectHeaders() {
        Map<String, String> maps = new HashMap<>();
        String token = PrefUtils.getString(CommonApplication.getContext(), "access_token", "");
        maps.put("Content-Type", "application/json");
        maps.put("Authorization", "Bearer " + token);
        return maps;
    }
    //收藏图片
    public static Map<String, String> getCollectImageParams(String type, String imgUrl, String fromUsername) {
        // Each argument is stored under a fixed key as given, null included; a HashMap keeps no
        // insertion order.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("imgUrl", imgUrl);
        params.put("fromUsername", fromUsername);
        return params;
    }

    //收藏文章
    public static  Map<String, String> getCollectArticleParams(String type, String entityId, String fromUsername) {
        Map<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("entityId", entityId);
            params.put("fromUsername", fromUsername);
        return params;

    }
    /**
     * Takes fileSize already as a string, unlike sendTeacherJinghuaParams, which converts a long
     * itself.
     */
    public static Map<String, String> getCollectFileParams(String type, String fileUrl, String fileName,String fileSize,String fromUsername) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("fileUrl", fileUrl);
        params.put("fileName", fileName);
        params.put("fileSize", fileSize);
        params.put("fromUsername", fromUsername);
        return params;
    }

    //我的收藏
    public static String myCollection(int page) {
        // For page 2 the result ends in collect?pageNum=2.
        return QUANZI_HOST + "collect" + "?pageNum=" + page;
    }
    //查询老师通知
    public static String notice(String hxGroupid) {
        return QUANZI_HOST + "quanzi/notice" + "?hxGroupid=" + hxGroupid;
    }

    //deletecollection
    public static String deleteCollection(String id) {
        // The id becomes a path segment without encoding, so a slash in it would add another
        // segment.
        return QUANZI_HOST + "collect" + "/" + id;
    }

    //文章评论
    public static String articleCommentary() {
        return QUANZI_HOST + "commentary";
    }

    public static Map<String, String> getArticleCommentaryParams(String content,String subjectId) {
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("content", content);
        return params;

    }

    //文章url地址
    public static String getArticleUrl(String articleId,String userId) {
        // Tracing articleId 42 and userId 7 gives QUANZI_HOST followed by
        // quanzi/msg/detail/42?memberId=7.
        return QUANZI_HOST + "quanzi/msg/detail/" + articleId+ "?memberId=" + userId;
    }

    public static Map<String, String> getArticleUrlHeader() {
        Map<String, String> headers = new HashMap<>();
        String header = PrefUtils.getString(CommonApplication.getContext(), "access_token", "");
        headers.put("Authorization", "Bearer " + header);
        return headers;
    }


    //查询文章评论、点赞数
    public static String getCount() {
        return QUANZI_HOST + "commentary/count";
    }

    public static Map<String, String> getCountParams(String subjectId) {
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        return params;
    }

    //文章点赞接口
    public static String like() {
        return QUANZI_HOST + "commentary/like";
    }

    /**
     * The islike string is sent under the key liked exactly as passed; nothing here converts or
     * checks it.
     */
    public static Map<String, String> likeParams(String subjectId, String islike) {
        Map<String, String> params = new HashMap<>();
        params.put("liked", islike);
        params.put("subjectId", subjectId);

        return params;
    }

    //查询老师精华内容列表
    public static String teacherJinghua() {
        return QUANZI_HOST + "quanzi/msg/article";
    }
    public static Map<String, String> teacherJinghuaParams(String hxGroupId) {
        Map<String, String> params = new HashMap<>();
        // The key is spelled hxGroupid although the argument is hxGroupId, matching the query key
        // used by the other group URLs.
        params.put("hxGroupid", hxGroupId);

        return params;
    }
    public static String sendTeacherJinghua(){
        return QUANZI_HOST + "quanzi/msg/file";
    }
    public static Map<String, String> sendTeacherJinghuaParams(long fileLength, String fileName, String remoteUrl, String hxGroupid) {

        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string writes the long in decimal, so a 2048-byte file is
        // sent as 2048.
        params.put("filesize", fileLength+"");
        params.put("filename", fileName);
        params.put("remoteUrl", remoteUrl);
        params.put("hxGroupid", hxGroupid);

        return params;
    }

    //获取详情列表
    public static String getInformationList(int type,int page,int count) {
        // Values fill path segments in the order type, page, count; type 3, page 1, count 20 gives
        // BBS_HOST followed by article/titlelist/3/1/20.
        return BBS_HOST + "article/titlelist"+"/" + type + "/" + page+ "/" + count;
    }

    public static String getHome(int pageNum) {
        return QUANZI_HOST + "home/v3" + "?pageNum=" + pageNum;
    }

    public static String getMemberInfo() {
        return HOST + "member";
    }

    //获取图书列表--课程分类
    public static String getBookListByCourse(String grade,int cid,int pageNum){
        try {
            // URLEncoder turns spaces into + and reserved characters into %XX escapes; if encoding
            // throws, the method falls through to return null, so callers should allow for null.
            return BBS_HOST + "wenku/book/list" + "?title=" + URLEncoder.encode(grade,"utf-8") + "&cid=" + cid +"&pageNum=" + pageNum;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取图书列表--专业分类
    public static String getBookListByMajor(String major,String grade,int pageNum){
        try {
            // Here the major is sent as tomajor and the grade argument as tounivs, both encoded.
            return BBS_HOST + "wenku/book/tomajor/list" + "?tomajor=" + URLEncoder.encode(major,"utf-8") + "&tounivs=" + URLEncoder.encode(grade,"utf-8") +"&pageNum=" + pageNum;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取图书列表--院校分类
    public static String getBookListByUniv(String uni,String grade,int pageNum){
        try {
            // In this variant uni goes under touniv while the grade argument is sent as tomajor.
            return BBS_HOST + "wenku/book/touniv/list" + "?touniv=" + URLEncoder.encode(uni,"utf-8") + "&tomajor=" + URLEncoder.encode(grade,"utf-8") +"&pageNum=" + pageNum;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    //查看图书详情
    public static String bookview(int aid) {
        return BBS_HOST + "wenku/book/view" + "/" + aid;
    }

    //下载
    public static String download(int bid) {
        // download and getDownloadUrl both send the id under bid but use different paths.
        return BBS_HOST + "wenku/book/down?bid=" + bid;
    }
    public static String getDownloadUrl(int baid){
        return BBS_HOST + "wenku/book/downUrl?bid=" + baid;
    }

    public static String getJiangyi(){
        return HOST + "course/document/list";  //获取讲义
    }

    public static String getContacts(){
        return HOST + "contact";          //获取通信录
    }

    public static String vote(){
        return HOST + "vote";          //投票
    }
    public static Map<String, String> voteParams(String id, String answer) {
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("answer",answer);
        return params;
    }

    public static String init(){
        return HOST + "init";          //初始化
    }

    /**
     * The three question-list methods differ only in path prefix; page 1 of size 10 gives
     * question?pageNum=1&pageSize=10 after HOST.
     */
    public static String getQuestionList(int pageNum,int pageSize) {
        return HOST + "question" + "?pageNum=" + pageNum+ "&pageSize=" + pageSize;
    }
    public static String getQuestionList2(int pageNum,int pageSize) {
        return HOST + "v2/question" + "?pageNum=" + pageNum+ "&pageSize=" + pageSize;
    }
    public static String getQuestionList3(int pageNum,int pageSize) {
        return HOST + "v3/question" + "?pageNum=" + pageNum+ "&pageSize=" + pageSize;
    }
    public static String getMyQuestion(int pageNum,int pageSize) {
        return HOST + "my/question" + "?pageNum=" + pageNum+ "&pageSize=" + pageSize;
    }
    public static String getMyComment(int pageNum,int pageSize) {
        return HOST + "my/comment" + "?pageNum=" + pageNum+ "&pageSize=" + pageSize;
    }
    public static String getQuestionNotice(int pageNum,int pageSize) {
        return HOST + "message/question" + "?pageNum=" + pageNum;
    }

    public static String postQuestion(){
        return HOST + "question"; //发布问答的接口
    }

    /**
     * duration becomes a decimal string by concatenation; a missing image or audio URL stays in
     * the map as a null value.
     */
    public static Map<String, String> postQuestionParams(String content, String title,String imageUrl,String audioUrl,int audioDuration) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("title",title);
        params.put("images",imageUrl);
        params.put("audio",audioUrl);
        params.put("duration",audioDuration+"");
        return params;

    }


    public static String questionComment(){
        return HOST + "commentary/question"; //发布评论的接口
    }

    /**
     * Same shape as postQuestionParams, but sends the question id as qid in place of a title.
     */
    public static Map<String, String> questionCommentParams(String content, int qid,String imageUrl,String audioUrl,int audioDuration) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("qid",qid+"");
        params.put("images",imageUrl);
        params.put("audio",audioUrl);
        params.put("duration",audioDuration+"");
        return params;

    }

    public static String questionLike(){
        return HOST + "commentary/question/like";    //点赞的接口
    }

    public static Map<String, String> questionLikeParams(int qid) {
        Map<String, String> params = new HashMap<>();
        params.put("qid",qid+"");
        return params;

    }

    public static String getQuanziInfo(String hxGroupid){
        // Uri.encode percent-encodes the id, so reserved characters in it cannot split the path,
        // unlike the raw concatenation in joinQuanzi.
        return HOST + "quanzi/" + Uri.encode(hxGroupid);    //获取圈子基本信息
    }
    public static String getTeacherList(){
        return HOST + "teacher/list";    //获取所有在职老师列表
    }
    public static String deleteQuestion(int questionId){
        // Delete and detail URLs put the numeric id in the path, so question id 15 gives
        // question/delete/15.
        return HOST + "question/delete/" + questionId;    //删除提问
    }
    public static String deleteComment(int commentId){
        return HOST + "commentary/delete/" + commentId;    //删除回答
    }
    public static String getQuestionDetail(int qid){
        return HOST + "question" + "/" + qid;    //问答详情
    }

    public static String getGroup() {
        // getGroup and getGroupDetail sit under the xfky/ prefix on WORDHOST, while getAllGroup
        // uses word/group/stage directly with the type as a path segment.
        return WORDHOST  + "xfky/word/group/stage";    //抽查列表
    }

    public static String getGroupDetail(int stageId) {
        return WORDHOST  + "xfky/word/group/detail"  + "/" + stageId;   //单词阶段列表
    }

    public static String getAllGroup(String type) {
        return WORDHOST  + "word/group/stage" + "/" + type;   //单词列表
    }


    public static String getPronunciation(String audioUlr) {
        // The audio path is appended to a fixed host that is none of the constants above, so
        // changing those hosts does not affect it.
        return "http://oss.example/" + audioUlr;    //发音
    }

    public static String getTeacherDetail(String teacherName) {
        try {
            // The nickname is URL-encoded as UTF-8 so names with spaces or non-ASCII characters
            // fit in the query; null is returned if encoding throws.
            return HOST  + "t/home" + "?nickname=" + URLEncoder.encode(teacherName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTeacherQuestionAll(int userId,int pageNum,int pageSize) {
        // For userId 5, page 1 and size 10 the query is ?memberId=5&pageNum=1&pageSize=10 after
        // t/question.
        return HOST  + "t/question" + "?memberId="+userId+"&pageNum=" + pageNum+ "&pageSize=" + pageSize;
    }

    public static String getTeacherQuestionAnswered(int userId,int pageNum,int pageSize){
        return HOST  + "t/question/answered" + "?memberId="+userId+"&pageNum=" + pageNum+ "&pageSize=" + pageSize;
    }

    public static String getTeacherQuestionUnAswered(int userId,int pageNum,int pageSize){
        // Here the path ends in unanswered/ before the query, giving
        // t/question/unanswered/?memberId=5 for user 5, unlike the answered form.
        return HOST  + "t/question/unanswered/" +"?memberId="+userId+ "&pageNum=" + pageNum+ "&pageSize=" + pageSize;
    }

    public static String getTimUsersig(){
        // Built on QUANZI_HOST rather than HOST, though both hold the same address.
        return QUANZI_HOST  +  "tim/usersig";

    }
}
