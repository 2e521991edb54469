/*
 * Declares the app's HTTP calls as a Retrofit service: Retrofit turns each annotated method into a
 * request and returns an RxJava Observable that runs it on subscription. Every method wraps its
 * payload in Result, so non-2xx replies still arrive as a Response, while network and conversion
 * failures arrive as a Result error instead of going to onError. Calls to the app's own server
 * carry the session token as the token query parameter, and the photo-import calls carry a
 * third-party access_token instead. Paginated lists continue by passing the whole next URL from an
 * earlier response to one of the @Url methods.
 */
package dating.astory.network;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.AuthBody;
import dating.astory.model.auth.AuthResponse;
import dating.astory.model.billing.BillingBody;
import dating.astory.model.billing.BillingResponse;
import dating.astory.model.chat.ChatBody;
import dating.astory.model.chat.ChatListResponse;
import dating.astory.model.chat.ChatResponse;
import dating.astory.model.chat.MessageBody;
import dating.astory.model.chat.MessageListResponse;
import dating.astory.model.chat.MessageResponse;
import dating.astory.model.concierge.ScenarioActivateBody;
import dating.astory.model.concierge.ScenarioBody;
import dating.astory.model.concierge.ScenarioQuestions;
import dating.astory.model.concierge.UserScenarioResponse;
import dating.astory.model.facebook.FacebookPhotosResponse;
import dating.astory.model.fcm.DevicesRequestBody;
import dating.astory.model.instagram.InstagramPhotosResponse;
import dating.astory.model.like.LikeResponse;
import dating.astory.model.like.LikesResponse;
import dating.astory.model.location.LocationBody;
import dating.astory.model.post.FeedResponse;
import dating.astory.model.post.PostListResponse;
import dating.astory.model.post.PostPutRequestBody;
import dating.astory.model.post.PostRequestBody;
import dating.astory.model.post.PostResponse;
import dating.astory.model.post.PostViewsResponse;
import dating.astory.model.post.QuestionResponse;
import dating.astory.model.post.QuestionsResponse;
import dating.astory.model.post.StoriesResponse;
import dating.astory.model.promo.PromoResponse;
import dating.astory.model.purchases.PostPurchaseResponse;
import dating.astory.model.purchases.PurchaseBody;
import dating.astory.model.purchases.PurchaseResponse;
import dating.astory.model.purchases.UserPurchasesResponse;
import dating.astory.model.report.ReportBody;
import dating.astory.model.upload.UploadedUrl;
import dating.astory.model.user.CountersResponse;
import dating.astory.model.user.SettingsResponse;
import dating.astory.model.user.UserBody;
import dating.astory.model.user.UserResponse;
import dating.astory.model.user.UserSettingsBody;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Api {
    @POST("auth/")
    Observable<Result<AuthResponse>> postAuth(@Body AuthBody body);

    /**
     * A DELETE on the same auth/ path as login that sends no body, so the request is identified
     * only by its token query parameter.
     */
    @DELETE("auth/")
    Observable<Result<StatusResponse>> deleteAuth(@Query("token") String token);

    // /users/{USER_ID}/
    @GET("/users/{user_id}/")
    Observable<Result<UserResponse>> getUser(@Path("user_id") String userId, @Query("token") String token);

    /**
     * putLocation, putScenarioActive and putUser all PUT to the same user URL. They differ only in
     * the body type they serialize and the response type they parse, so which user fields a call
     * changes depends solely on the body sent.
     */
    @PUT("/users/{user_id}/")
    Observable<Result<StatusResponse>> putLocation(@Path("user_id") String userId,
                                                   @Query("token") String token, @Body LocationBody body);

    /**
     * Sends a ScenarioActivateBody and parses only a StatusResponse, unlike putUser on the same
     * URL.
     */
    @PUT("/users/{user_id}/")
    Observable<Result<StatusResponse>> putScenarioActive(@Path("user_id") String userId,
                                                       @Query("token") String token, @Body ScenarioActivateBody body);

    /**
     * The only PUT to the user URL whose reply is parsed as a full UserResponse, so callers get a
     * user object back rather than a bare status.
     */
    @PUT("/users/{user_id}/")
    Observable<Result<UserResponse>> putUser(@Path("user_id") String userId,
                                                   @Query("token") String token, @Body UserBody body);

    /**
     * A null userId makes Retrofit throw while building the request, because path parameters may
     * not be null. A null token is a query value and would simply be dropped from the URL.
     */
    @DELETE("/users/{user_id}/")
    Observable<Result<StatusResponse>> deleteUser(@Path("user_id") String userId,
                @Query("token") String token);

    // /users/{USER_ID}/counters/
    @GET("/users/{user_id}/counters/")
    Observable<Result<CountersResponse>> getUserCounters(@Path("user_id") String userId, @Query("token") String token);

    // /users/{USER_ID}/scenarios/
    @GET("/users/{user_id}/scenarios/")
    Observable<Result<UserScenarioResponse>> getUserScenarios(@Path("user_id") String userId, @Query("token") String token);

    // /scenarios/
    @POST("/scenarios/")
    Observable<Result<ScenarioBody>> postScenario(@Query("token") String token,
                                          @Body ScenarioBody body);
    // /scenarios/{SCENARIO_ID}/
    @PUT("/scenarios/{scenario_id}/")
    Observable<Result<ScenarioBody>> putScenario(@Path("scenario_id") String scenarioId, @Query("token") String token,
                                            @Body ScenarioBody body);

    // /scenarios/{SCENARIO_ID}/
    @DELETE("/scenarios/{scenario_id}/")
    Observable<Result<StatusResponse>> deleteScenario(@Path("scenario_id") String scenarioId, @Query("token") String token);

    // /scenarios/examples/
    @GET("/scenarios/examples/")
    Observable<Result<ScenarioQuestions>> getScenarioExample(@Query("token") String token, @Query("scenario_type") String scenarioType);

    // /scenarios/messages/
    @GET("/scenarios/messages/")
    Observable<Result<ScenarioQuestions>> getScenarioQuestions(@Query("token") String token, @Query("message_type") String messageType, @Query("scenario_type") String scenarioType);

    // /users/{USER_ID}/liked_by/
    @GET("/users/{user_id}/liked_by/")
    Observable<Result<LikesResponse>> getLikedBy(@Path("user_id") String userId, @Query("token") String token);
    // /users/{USER_ID}/liked_by/
    @PUT("/users/{user_id}/liked_by/")
    Observable<Result<StatusResponse>> putLikedBy(@Path("user_id") String userId, @Query("token") String token);

    // /users/{USER_ID}/likes/
    @GET("/users/{user_id}/likes/")
    Observable<Result<LikesResponse>> getLikes(@Path("user_id") String userId, @Query("token") String token);
    // /users/{USER_ID}/likes/{USER_ID2}/
    @PUT("/users/{user_id}/likes/{other_user_id}/")
    Observable<Result<LikeResponse>> putLike(@Path("user_id") String userId, @Path("other_user_id") String otherUserId,
                                             @Query("token") String token);
    // posts/{POST_ID}/likes/
    @PUT("/posts/{post_id}/likes/")
    Observable<Result<LikeResponse>> putLike(@Path("post_id") String postId, @Query("count") int count, @Query("token") String token);
    // /users/{USER_ID}/likes/{USER_ID2}/
    @DELETE("/users/{user_id}/likes/{other_user_id}/")
    Observable<Result<StatusResponse>> deleteLike(@Path("user_id") String userId, @Path("other_user_id") String otherUserId,
                                        @Query("token") String token);

    // /users/{USER_ID}/matches/
    @GET("/users/{user_id}/matches/")
    Observable<Result<LikesResponse>> getMatches(@Path("user_id") String userId, @Query("token") String token);
    // /users/{USER_ID}/matches/
    @PUT("/users/{user_id}/matches/")
    Observable<Result<StatusResponse>> putMatches(@Path("user_id") String userId, @Query("token") String token);

    // /users/{USER_ID}/chats/
    @PUT("/users/{user_id}/chats/")
    Observable<Result<StatusResponse>> putChats(@Path("user_id") String userId, @Query("token") String token);
    // /users/{USER_ID}/chats/
    @GET("/users/{user_id}/chats/")
    Observable<Result<ChatListResponse>> getChats(@Path("user_id") String userId, @Query("token") String token,
                                                  @Query("status") String status);

    // /chats/
    @POST("/chats/")
    Observable<Result<ChatResponse>> postChat(@Query("token") String token, @Query("run_greeting") boolean runGreeting,
                @Body ChatBody body);
    // /chats/{CHAT_ID}/
    @DELETE("/chats/{chat_id}/")
    Observable<Result<StatusResponse>> deleteChat(@Path("chat_id") String chatId, @Query("token") String token);

    // /chats/{CHAT_ID}/
    @GET("/chats/{chat_id}/")
    Observable<Result<ChatResponse>> getChat(@Path("chat_id") String chatId, @Query("token") String token);

    // /chats/{CHAT_ID}/messages/
    @POST("/chats/{chat_id}/messages/")
    Observable<Result<MessageResponse>> postMessage(@Path("chat_id") String chatId, @Query("token") String token,
                @Body MessageBody body);
    // /chats/{CHAT_ID}/messages/
    @PUT("/chats/{chat_id}/messages/")
    Observable<Result<StatusResponse>> putMessages(@Path("chat_id") String chatId,
                                                        @Query("token") String token, @Query("last_read_message_id") String lastReadMessageId);

    // /chats/{CHAT_ID}/messages/
    @GET("/chats/{chat_id}/messages/")
    Observable<Result<MessageListResponse>> getMessages(@Path("chat_id") String chatId, @Query("token") String token,
                                                        @Query("limit") Integer limit, @Query("before_timestamp") String beforeTimestamp,
                                                        @Query("since_timestamp") String sinceTimestamp);
    // next
    @GET
    Observable<Result<MessageListResponse>> getMessages(@Url String nextUrl);

    // /feed/v2
    @GET("feed/v2/")
    Observable<Result<FeedResponse>> getFeed(@Query("token") String token);
    // next
    @GET
    Observable<Result<FeedResponse>> getFeedNext(@Url String nextUrl);

    // /feed/history
    @GET("feed/history/")
    Observable<Result<FeedResponse>> getFeedHistory(@Query("token") String token, @Query("offset") int offset);

    // /stories
    @GET("stories/")
    Observable<Result<StoriesResponse>> getStories(@Query("token") String token);
    // next
    @GET
    Observable<Result<StoriesResponse>> getStoriesNextPage(@Url String nextUrl);

    // /users/self/devices
    @POST("/users/self/devices/")
    Observable<Result<StatusResponse>> postDevices(@Query("token") String token,
                                                   @Body DevicesRequestBody devicesRequestBody);

    // /posts
    @POST("/posts/")
    Observable<Result<PostResponse>> postPost(@Query("token") String token, @Body PostRequestBody postRequestBody);
    // /posts/{POST_ID}
    @PUT("/posts/{post_id}/")
    Observable<Result<PostResponse>> putPost(@Path("post_id") String postId, @Query("token") String token, @Body PostPutRequestBody postPutRequestBody);
    // /users/{USER_ID}/posts
    @GET("/users/{user_id}/posts/")
    Observable<Result<PostListResponse>> getPosts(@Path("user_id") String userId, @Query("token") String token);
    // next
    @GET
    Observable<Result<PostListResponse>> getPostNextPage(@Url String nextUrl);
    // /posts/{POST_ID}
    @GET("/posts/{post_id}/")
    Observable<Result<PostResponse>> getPost(@Path("post_id") String postId, @Query("token") String token);
    // /posts/{POST_ID}
    @DELETE("/posts/{post_id}/")
    Observable<Result<StatusResponse>> deletePost(@Path("post_id") String postId, @Query("token") String token);

    // /posts/{POST_ID}/views
    @PUT("/posts/{post_id}/views/")
    Observable<Result<StatusResponse>> putPostViews(@Path("post_id") String postId, @Query("token") String token, @Query("in_stories") boolean inStories, @Query("in_boost") boolean inBoost, @Query("in_feed") boolean inFeed);
    // /posts/{POST_ID}/views
    @GET("/posts/{post_id}/views/")
    Observable<Result<PostViewsResponse>> getPostViews(@Path("post_id") String postId, @Query("token") String token);

    // /users/{USER_ID}/reports
    @POST("/users/{user_id}/reports/")
    Observable<Result<StatusResponse>> postReport(@Path("user_id") String userId, @Query("token") String token,
                                                  @Body ReportBody reportBody);

    // https://graph.facebook.com/v2.8/me/photos/uploaded
    @GET("https://graph.facebook.com/v2.8/me/photos/uploaded")
    Observable<Result<FacebookPhotosResponse>> getFacebookPhotos(@Query("access_token") String accessToken, @Query("fields") String fields);

    /**
     * Continues the photo list: it uses the same absolute URL and fields as getFacebookPhotos and
     * adds the after cursor, so the caller must repeat the access token and field list on every
     * page. If after is null, the parameter is dropped and the request equals the first-page call.
     * An absolute URL ignores the Retrofit base URL, but the request still goes through the same
     * OkHttp client.
     */
    @GET("https://graph.facebook.com/v2.8/me/photos/uploaded")
    Observable<Result<FacebookPhotosResponse>> getFacebookPhotosNext(@Query("access_token") String accessToken,
                    @Query("fields") String fields, @Query("after") String after);

    // https://api.instagram.com/v1/users/self/media/recent/
    @GET("https://api.instagram.com/v1/users/self/media/recent/")
    Observable<Result<InstagramPhotosResponse>> getInstagramPhotos(@Query("access_token") String accessToken);

    /**
     * Here the next page is keyed by max_id rather than a cursor. As with the Facebook call, a
     * null maxId drops the parameter and fetches the first page again. The access token is the
     * third-party one, not the app's session token.
     */
    @GET("https://api.instagram.com/v1/users/self/media/recent/")
    Observable<Result<InstagramPhotosResponse>> getInstagramPhotosNext(@Query("access_token") String accessToken,
                                                                 @Query("max_id") String maxId);

    // /payments/{PRODUCT_ID}
    @GET("payments/{product_id}/")
    Observable<Result<StatusResponse>> getCheckPayment(@Path("product_id") String productId, @Query("token") String token);

    // payments/google/
    @POST("payments/google/")
    Observable<Result<BillingResponse>> postGooglePurchase(@Query("token") String token, @Body BillingBody billingBody);

    // payments/google/subscriptions
    @POST("payments/google/subscriptions/")
    Observable<Result<BillingResponse>> postGoogleSubscription(@Query("token") String token, @Body BillingBody billingBody);

    // /promos
    @GET("/promos/")
    Observable<Result<PromoResponse>> getPromos(@Query("token") String token);

    // /posts/questions
    @GET("/posts/questions/?only_new=true")
    Observable<Result<QuestionsResponse>> getQuestions(@Query("token") String token, @Query("limit") int limit);

    // /users/{USER_ID}/settings
    @GET("/users/{user_id}/settings/")
    Observable<Result<SettingsResponse>> getSettings(@Path("user_id") String userId, @Query("token") String token);
    // /users/{USER_ID}/settings
    @PUT("/users/{user_id}/settings/")
    Observable<Result<SettingsResponse>> putSettings(@Path("user_id") String userId, @Query("token") String token,
                                                   @Body UserSettingsBody userSettingsBody);
    // /questions/active
    @GET("/questions/active/")
    Observable<Result<QuestionResponse>> getActiveQuestion(@Query("token") String token);

    // /users/{user_id}/blocks/{other_user_id}/
    @PUT("/users/{user_id}/blocks/{other_user_id}/")
    Observable<Result<UserResponse>> putBlocks(@Path("user_id") String userId, @Path("other_user_id") String otherUserId,
                                            @Query("token") String token);
    // /users/{user_id}/blocks/{other_user_id}/
    @DELETE("/users/{user_id}/blocks/{other_user_id}/")
    Observable<Result<UserResponse>> deleteBlocks(@Path("user_id") String userId, @Path("other_user_id") String otherUserId,
                                               @Query("token") String token);

    // /users/{user_id}/hides/{other_user_id}/
    @PUT("/users/{user_id}/hides/{other_user_id}/")
    Observable<Result<UserResponse>> putHides(@Path("user_id") String userId, @Path("other_user_id") String otherUserId,
                                               @Query("token") String token);
    // /purchases/
    @POST("/purchases/")
    Observable<Result<PostPurchaseResponse>> postPurchase(@Query("token") String token, @Body PurchaseBody purchaseBody);

    // /purchases/
    @GET("/purchases/")
    Observable<Result<PurchaseResponse>> getPurchases(@Query("token") String token);

    // /users/{USER_ID}/purchases/
    @GET("/users/{user_id}/purchases/")
    Observable<Result<UserPurchasesResponse>> getUserPurchases(@Path("user_id") String userId, @Query("token") String token);

    /**
     * Sends raw bytes to a separate upload host. The host is given as an absolute URL, so the base
     * URL plays no part. The contentType argument, sent as the Content-Type header, replaces
     * whatever media type the RequestBody carries. The type value travels as a query parameter
     * next to the token. The body is sent as it is rather than as multipart, and the reply is
     * parsed into an UploadedUrl.
     */
    @POST("https://upload.service.example/simple/")
    Observable<Result<UploadedUrl>> uploadFile(
            @Query("token") String token,
            @Query("type") String type,
            @Header("Content-Type") String contentType,
            @Body RequestBody body
    );
}
