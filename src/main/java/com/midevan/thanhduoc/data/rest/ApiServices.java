/*
 * Declares the app's REST calls for Retrofit. Each method returns a Call, which is run with
 * execute or enqueue, and the reply is read into the named response class, whose fields use Gson
 * names. Paths have no leading slash, so they resolve under the path of the base URL rather than
 * replacing it. Almost every call after login carries the session token, as a query parameter, a
 * form field, or an entry in a map the caller builds. Reads use GET with query parameters; calls
 * that change state use POST, mostly as form fields.
 */
package com.midevan.thanhduoc.data.rest;

import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.request.cart.UpdateCartRequest;
import com.midevan.thanhduoc.data.rest.response.ArticleResponse;
import com.midevan.thanhduoc.data.rest.response.DetailOrderResponse;
import com.midevan.thanhduoc.data.rest.response.HistoryResponse;
import com.midevan.thanhduoc.data.rest.response.ImageResponse;
import com.midevan.thanhduoc.data.rest.response.ImportRangeResponse;
import com.midevan.thanhduoc.data.rest.response.ListCTVResponse;
import com.midevan.thanhduoc.data.rest.response.NotificationResponse;
import com.midevan.thanhduoc.data.rest.response.ProvinceResponse;
import com.midevan.thanhduoc.data.rest.response.SliderResponse;
import com.midevan.thanhduoc.data.rest.response.StatisticOrderResponse;
import com.midevan.thanhduoc.data.rest.response.UserResponse;
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse;
import com.midevan.thanhduoc.data.rest.response.order_admin.OrderResponse;
import com.midevan.thanhduoc.data.rest.response.product.ListProductResponse;
import com.midevan.thanhduoc.data.rest.response.product.ProductResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiServices {

    @FormUrlEncoded
    @POST("api/login")
    Call<UserResponse> login(@Field("phone") String userName, @Field("password") String password,
                             @Field("fcm_token") String fcmToken, @Field("device_type") String deviceType);

    @GET("api/province")
    Call<ProvinceResponse> province();

    @GET("api/import-range")
    Call<ImportRangeResponse> importRange();

    @GET("api/slider")
    Call<SliderResponse> getSlider(@Query("type") int type);

    @Multipart
    @POST("api/upload-image")
    Call<ImageResponse> uploadImage(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * Null fields, such as an absent note or file id, are dropped from the form. Ids travel as
     * Strings, so the caller converts numeric ids before calling.
     */
    @FormUrlEncoded
    @POST("api/register")
    Call<UserResponse> register(@Field("full_name") String fullName, @Field("phone") String phone,
                                @Field("password") String password, @Field("email") String email,
                                @Field("address") String address, @Field("birthday") String birthday,
                                @Field("card_id") String cardId, @Field("province_id") String provinceId,
                                @Field("protector_phone") String protectorPhone,
                                @Field("avatar_file_id") String avatarFileId,
                                @Field("card_file_id") String cardFileId, @Field("note") String note,
                                @Field("fcm_token") String fcmToken, @Field("location") String location,
                                @Field("type") String type);

    /**
     * limit and page are ints, so they are always sent. For example, limit 20 and page 2 end the
     * query with limit=20&page=2.
     */
    @GET("api/notification")
    Call<NotificationResponse> getNotification(@Query("token") String token, @Query("limit") int limit,
                                               @Query("page") int page);

    @GET("api/product")
    Call<ListProductResponse> getProductByCondition(@QueryMap Map<String, String> map);

    /**
     * The id replaces {id} in the path and is URL-encoded; the map adds further query parameters.
     */
    @GET("api/product/{id}")
    Call<ProductResponse> getProductDetail(@Path("id") String idProduct, @QueryMap Map<String, String> map);

    /**
     * The only call here that sends a request body: the token goes in the query string and the
     * converter writes the UpdateCartRequest.
     */
    @POST("api/cart/update")
    Call<BaseResponse> updateShoppingCart(@Query("token") String token, @Body UpdateCartRequest request);

    /**
     * Map values are turned into strings for the form. A null value makes Retrofit throw, so the
     * token and every checkout entry must be non-null.
     */
    @FormUrlEncoded
    @POST("api/cart/checkout")
    Call<BaseResponse> checkoutCurrentCart(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/order/cancel")
    Call<BaseResponse> cancelOrderCus(@Field("token") String token, @Field("order_id") int orderId);

    /**
     * importRangeId is boxed so it can be null; when it is, the import_range_id field is left out.
     */
    @FormUrlEncoded
    @POST("api/cart/add")
    Call<BaseResponse> addItemToCart(@Field("token") String token, @Field("product_id") String productId,
                                     @Field("quantity") int quantity, @Field("import_range_id") Integer importRangeId);

    @FormUrlEncoded
    @POST("api/cart/delete")
    Call<BaseResponse> deleteItem(@Field("token") String token, @Field("product_id") String productId);

    @FormUrlEncoded
    @POST("api/user/update")
    Call<UserResponse> updateUser(@Field("token") String token, @Field("full_name") String fullName,
                                  @Field("phone") String phone, @Field("email") String email,
                                  @Field("address") String address, @Field("birthday") String birthday,
                                  @Field("avatar_file_id") String avatarFileId, @Field("fcm_token") String fcmToken,
                                  @Field("location") String location, @Field("pass_old") String passOld,
                                  @Field("password") String password, @Field("pass_confirm") String passConfirm);

    @GET("api/user/info")
    Call<UserResponse> getUserInfo(@Query("token") String token);

    /**
     * With importRangeId null this sends the same request as the overload below, since Retrofit
     * omits null query values.
     */
    @GET("api/cart")
    Call<AllCartItemResponse> getItemInCart(@Query("token") String token, @Query("import_range_id") Integer importRangeId);

    @GET("api/cart")
    Call<AllCartItemResponse> getItemInCart(@Query("token") String token);

    /**
     * Each null String filter drops out of the query, so passing null for date, from_date, to_date
     * and status asks for unfiltered history. limit and page always go out.
     */
    @GET("api/order/history")
    Call<HistoryResponse> getHistory(@Query("token") String token, @Query("date") String date,
                                     @Query("from_date") String fromDate, @Query("to_date") String toDate,
                                     @Query("status") String status, @Query("limit") int limit, @Query("page") int page);

    /**
     * DetailOrderResponse is read from three endpoints: this customer one, the admin one and the
     * distributor one below. All three take the id as a String path segment.
     */
    @GET("api/order/{id}")
    Call<DetailOrderResponse> getOrderById(@Path("id") String orderId, @Query("token") String token);

    @GET("api/article")
    Call<ArticleResponse> getArticle(@Query("token") String token, @Query("slug") String slug,
                                     @Query("limit") int limit, @Query("page") int page);

    @GET("api/admin/order")
    Call<OrderResponse> getAllOrder(@QueryMap Map<String, Object> map);

    @GET("api/admin/order/{id}")
    Call<DetailOrderResponse> getDetailOrder(@Path("id") String orderId, @Query("token") String token);

    @GET("api/statistic/detail")
    Call<StatisticOrderResponse> getDetailOrderStatistic(@QueryMap Map<String, Object> map);

    /**
     * The admin status calls share one form, token plus an int order_id; forward also sends the
     * partner the order is passed to.
     */
    @FormUrlEncoded
    @POST("api/admin/order/complete")
    Call<BaseResponse> updateOrderCompleteAdmin(@Field("token") String token, @Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api/admin/order/cancel")
    Call<BaseResponse> updateOrderCancelAdmin(@Field("token") String token, @Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api/admin/order/shipping")
    Call<BaseResponse> updateOrderShippingAdmin(@Field("token") String token, @Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api/admin/order/forward")
    Call<BaseResponse> updateOrderForwardAdmin(@Field("token") String token, @Field("order_id") int orderId,
                                               @Field("partner_id") int partnerId);

    /**
     * Paged like the other lists: page and limit are always sent as ints.
     */
    @GET("api/admin/ctv")
    Call<ListCTVResponse> getAllCTV(@Query("token") String token, @Query("limit") int limit, @Query("page") int page);

    @GET("api/admin/ctv/{id}")
    Call<UserResponse> getDetailCTV(@Path("id") String partnerId, @Query("token") String token);

    /**
     * partner_id is a String here, but an int in updateOrderForwardAdmin.
     */
    @FormUrlEncoded
    @POST("api/admin/ctv/status")
    Call<BaseResponse> updateStatusCTV(@Field("token") String token, @Field("partner_id") String partnerId,
                                       @Field("status") int status);

    /**
     * Like getAllOrder, the whole query comes from a map, so the same no-null-values rule applies.
     */
    @GET("api/distributor/order")
    Call<OrderResponse> getAllOrderDistribute(@QueryMap Map<String, Object> map);

    @GET("api/distributor/order/{id}")
    Call<DetailOrderResponse> getDetailOrderDistribute(@Path("id") String orderId, @Query("token") String token);

    @FormUrlEncoded
    @POST("api/distributor/order/shipping")
    Call<BaseResponse> updateOrderShippingDis(@Field("token") String token, @Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api/distributor/order/complete")
    Call<BaseResponse> updateOrderCompleteDis(@Field("token") String token, @Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api/distributor/order/cancel")
    Call<BaseResponse> updateOrderCancelDis(@Field("token") String token, @Field("order_id") int orderId);

    @GET("api/distributor/user")
    Call<ListCTVResponse> distributorGetUserList(@Query("token") String token, @Query("limit") int limit,
                                                 @Query("page") int page);

    @GET("api/distributor/user/{id}")
    Call<UserResponse> distributorGetUserDetail(@Path("id") String userId, @Query("token") String token);

    /**
     * Reads the same StatisticOrderResponse as getDetailOrderStatistic, but from api/statistic.
     * Both take the whole query as a map.
     */
    @GET("api/statistic")
    Call<StatisticOrderResponse> getAnalyze(@QueryMap Map<String, Object> map);
}
