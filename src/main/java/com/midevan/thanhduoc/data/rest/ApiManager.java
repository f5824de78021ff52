/*
 * Wraps the app's server calls behind one callback style. Each public method gathers its
 * arguments, adds the access token from shared preferences where the endpoint takes one, enqueues
 * the matching ApiServices call and relays the result to the caller's ApiCallback. Every failure
 * first passes through handleAError, which broadcasts an app-wide intent on an HTTP 401, and then
 * reaches the caller's fail. Updating an item count, checking out, adding, deleting and cancelling
 * a customer order do not answer at once: they chain a cart reload that rewrites AppCache, then
 * report the first response as success. Login, registration, provinces, import ranges, sliders and
 * image upload send no token.
 */
package com.midevan.thanhduoc.data.rest;

import android.content.Context;
import android.content.Intent;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.network.RestCallback;
import com.midevan.thanhduoc.data.rest.request.RegisterRequest;
import com.midevan.thanhduoc.data.rest.request.StatisticRequest;
import com.midevan.thanhduoc.data.rest.request.cart.UpdateCartRequest;
import com.midevan.thanhduoc.data.rest.request.order.CheckoutRequest;
import com.midevan.thanhduoc.data.rest.request.order.OrderInfoRequest;
import com.midevan.thanhduoc.data.rest.request.product.ProductRequest;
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
import com.midevan.thanhduoc.utils.Constance;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Keeps no per-call state: each method builds its own request and callback, so calls may overlap,
 * and the only shared state it reads or writes lies in SharePreManager and the AppCache singleton.
 */
public class ApiManager {

    /**
     * Each call below passes its arguments positionally to this interface, so their order must
     * match the parameter order declared there.
     */
    private ApiServices apiServices;
    /**
     * Source of the access token. The token is read from it on every call rather than copied into
     * a field, so a token saved after login is used by the next request without rebuilding this
     * object.
     */
    private SharePreManager sharePreManager;

    /**
     * Looks up the value stored under ACCESS_TOKEN as a String. Whatever the store returns when
     * nothing has been saved is passed to the server unchanged.
     */
    private String getTokenUser() {
        return sharePreManager.get("ACCESS_TOKEN", String.class);
    }

    // An unauthorized response tells the app that the stored token is no longer valid.
    private void handleAError(ANError anError) {
        if (anError.getCode() == 401) {
            // The application context from MainApplication's component lets the broadcast go out
            // from any network callback without this class holding an Activity or Fragment.
            Context context = MainApplication.getAppComponent().getContext();
            // Only the action string is set, and receivers registered for that action decide what
            // happens. Any other error code reaches only the caller's fail callback.
            Intent intent = new Intent("com.thanhduoc.broadcast_token");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Every public method uses apiServices, and every method that reads the token dereferences
     * sharePreManager, so a null argument surfaces as a NullPointerException on the first such
     * call.
     */
    public ApiManager(ApiServices apiServices, SharePreManager sharePreManager) {
        this.apiServices = apiServices;
        this.sharePreManager = sharePreManager;
    }

    /**
     * Sends the credentials with the FCM token and device type, but no stored token. A 401 here
     * also triggers the token broadcast, because failures are handled the same way as for
     * authenticated calls. Nothing from the returned UserResponse is stored by this method.
     */
    public void login(String userName, String password, String fcm_token, String device_type, ApiCallback<UserResponse> apiCallback) {
        apiServices.login(userName, password, fcm_token, device_type).enqueue(new RestCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                // handleAError runs before fail, so the broadcast has already gone out when the
                // caller reacts. Every method below uses the same order.
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Fetches the province list. The request takes no arguments and sends no token.
     */
    public void province(ApiCallback<ProvinceResponse> apiCallback) {
        apiServices.province().enqueue(new RestCallback<ProvinceResponse>() {
            @Override
            public void onSuccess(ProvinceResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Requests the import range list with no arguments and no token, and relays the response
     * unchanged.
     */
    public void getImportRange(ApiCallback<ImportRangeResponse> apiCallback) {
        apiServices.importRange().enqueue(new RestCallback<ImportRangeResponse>() {
            @Override
            public void onSuccess(ImportRangeResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * The slider type is forwarded as given, and no token is sent.
     */
    public void getSlider(int type, ApiCallback<SliderResponse> apiCallback) {
        apiServices.getSlider(type).enqueue(new RestCallback<SliderResponse>() {
            @Override
            public void onSuccess(SliderResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    public void uploadImage(int type, MultipartBody.Part file, ApiCallback<ImageResponse> apiCallback) {
        // The integer type becomes a text form part so it can travel in the same multipart request
        // as the file. For type 2 the part body is the string "2".
        RequestBody typeBody = RequestBody.create(MultipartBody.FORM, String.valueOf(type));
        apiServices.uploadImage(typeBody, file).enqueue(new RestCallback<ImageResponse>() {
            @Override
            public void onSuccess(ImageResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Unpacks RegisterRequest into fifteen positional arguments in the order ApiServices.register
     * declares them. If neighbouring fields share a type, a swap would still compile but send
     * values under the wrong names. No token is sent, and the UserResponse is passed back without
     * being stored.
     */
    public void register(RegisterRequest registerRequest, ApiCallback<UserResponse> apiCallback) {
        apiServices.register(registerRequest.getFullName(), registerRequest.getPhone(),
                registerRequest.getPassword(), registerRequest.getEmail(),
                registerRequest.getAddress(), registerRequest.getBirthday(),
                registerRequest.getCardId(), registerRequest.getProvinceId(),
                registerRequest.getProtectorPhone(), registerRequest.getAvatarFileId(),
                registerRequest.getCardFileId(), registerRequest.getNote(),
                registerRequest.getFcmToken(), registerRequest.getLocation(),
                registerRequest.getType()).enqueue(new RestCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Pages through notifications for the stored token. limit and page are forwarded exactly as
     * given, zero included, unlike getProductByCondition, which drops zeros.
     */
    public void notification(int limit, int page, ApiCallback<NotificationResponse> apiCallback) {
        apiServices.getNotification(getTokenUser(), limit, page).enqueue(new RestCallback<NotificationResponse>() {
            @Override
            public void onSuccess(NotificationResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Builds a query map that carries only the filters that are set. Numeric filters equal to 0
     * and a null name are left out, so 0 means no filter rather than id 0. For example, category
     * 5, limit 20, page 1, a null name, show_top 0 and range 0 give a map with category_id=5,
     * limit=20, page=1 and token. An empty name string is still sent because only null is checked.
     */
    public void getProductByCondition(ProductRequest request, int limit, int page, ApiCallback<ListProductResponse> apiCallback) {
        Map<String, String> map = new HashMap<>();
        if (request.getCategory_id() != 0) {
            map.put("category_id", String.valueOf(request.getCategory_id()));
        }
        if (limit != 0) {
            map.put("limit", String.valueOf(limit));
        }
        if (request.getName() != null) {
            map.put("name", request.getName());
        }
        if (page != 0) {
            map.put("page", String.valueOf(page));
        }
        if (request.getShow_top() != 0) {
            map.put("show_top", String.valueOf(request.getShow_top()));
        }
        if (request.getImport_range_id() != 0) {
            map.put("import_range_id", String.valueOf(request.getImport_range_id()));
        }
        // Added unconditionally after the filters, so this endpoint receives the token as one more
        // entry in the query map rather than as its own parameter.
        map.put("token", getTokenUser());
        apiServices.getProductByCondition(map).enqueue(new RestCallback<ListProductResponse>() {
            @Override
            public void onSuccess(ListProductResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Requests one product with only the token in the extra map and no import_range_id, unlike the
     * overload below.
     */
    public void getProductDetail(String id_product, ApiCallback<ProductResponse> apiCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", getTokenUser());
        apiServices.getProductDetail(id_product, map).enqueue(new RestCallback<ProductResponse>() {
            @Override
            public void onSuccess(ProductResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Same request plus import_range_id, which is always sent here, even when it is 0, whereas
     * getProductByCondition drops a zero range.
     */
    public void getProductDetail(String id_product, int import_range_id, ApiCallback<ProductResponse> apiCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", getTokenUser());
        map.put("import_range_id", String.valueOf(import_range_id));
        apiServices.getProductDetail(id_product, map).enqueue(new RestCallback<ProductResponse>() {
            @Override
            public void onSuccess(ProductResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /** Refreshes the cached cart after a change the server has done; the change is answered as done either way. */
    private void refreshCartThenAnswer(BaseResponse baseResponse, ApiCallback<BaseResponse> apiCallback) {
        // Goes through getAllItemInCart, so the cached cart is rewritten from the server before
        // the caller is told. The reload uses whatever import range AppCache holds at that moment.
        getAllItemInCart(new ApiCallback<AllCartItemResponse>() {
            @Override
            public void success(AllCartItemResponse response) {
                // The fetched cart is not forwarded. The caller receives the response of the
                // change itself, while the new cart is read from AppCache.
                apiCallback.success(baseResponse);
            }

            @Override
            public void fail(ANError anError) {
                // A 401 during the reload is passed to handleAError here and also inside
                // getAllItemInCart's own onFail, so this path sends the token broadcast twice.
                handleAError(anError);
                apiCallback.success(baseResponse);   // done on the server: only the cart refresh failed
            }
        });
    }

    /**
     * Sends the cart change with the token. On success the cart is reloaded before the caller
     * hears back; on failure the reload is skipped, the caller's fail runs at once and AppCache
     * keeps its old contents.
     */
    public void updateItemCount(UpdateCartRequest updateCartRequest, ApiCallback<BaseResponse> apiCallback) {
        apiServices.updateShoppingCart(getTokenUser(), updateCartRequest).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                refreshCartThenAnswer(baseResponse, apiCallback);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * The token is written into the passed CheckoutRequest itself, so the caller's object is
     * changed by this call, and its map form is what is sent. A successful checkout is followed by
     * the cart reload, so AppCache reflects the cart the server holds afterwards.
     */
    public void checkoutCurrentCart(CheckoutRequest request, ApiCallback<BaseResponse> apiCallback) {
        request.setToken(getTokenUser());
        apiServices.checkoutCurrentCart(request.getMap()).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                refreshCartThenAnswer(baseResponse, apiCallback);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Cancelling a customer order follows the same chain as the cart edits, so the cached cart is
     * refreshed before the caller continues.
     */
    public void cancelOrderCus(int orderId, ApiCallback<BaseResponse> apiCallback) {
        apiServices.cancelOrderCus(getTokenUser(), orderId).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                refreshCartThenAnswer(baseResponse, apiCallback);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * import_range_id is an Integer, so a caller may pass null, and it is forwarded without a
     * check. On success the cart is reloaded before the answer.
     */
    public void addItemToCart(String product_id, int quantity, Integer import_range_id, ApiCallback<BaseResponse> apiCallback) {
        apiServices.addItemToCart(getTokenUser(), product_id, quantity, import_range_id).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                refreshCartThenAnswer(baseResponse, apiCallback);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Removes a product by id, with no quantity or range argument, then reloads the cart before
     * answering.
     */
    public void deleteItemInCart(String product_id, ApiCallback<BaseResponse> apiCallback) {
        apiServices.deleteItem(getTokenUser(), product_id).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                refreshCartThenAnswer(baseResponse, apiCallback);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Sends the profile fields and the three password fields together, token first. The field set
     * differs from register (no card id, province, protector phone, card file, note or type), so
     * the two calls cannot share one argument list. The returned UserResponse is passed back, and
     * nothing is written to the stored token here.
     */
    public void updateUser(RegisterRequest registerRequest, ApiCallback<UserResponse> apiCallback) {
        apiServices.updateUser(getTokenUser(), registerRequest.getFullName(), registerRequest.getPhone(),
                registerRequest.getEmail(), registerRequest.getAddress(), registerRequest.getBirthday(),
                registerRequest.getAvatarFileId(), registerRequest.getFcmToken(), registerRequest.getLocation(),
                registerRequest.getPassOld(), registerRequest.getPassword(), registerRequest.getPassConfirm()).enqueue(new RestCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Fetches the profile tied to the stored token and relays it unchanged.
     */
    public void infoUser(ApiCallback<UserResponse> apiCallback) {
        apiServices.getUserInfo(getTokenUser()).enqueue(new RestCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * The only method here that writes AppCache, and both branches store the server cart before
     * calling success, so a success listener already sees the new cache. AppCache's current import
     * range picks the request: a set value such as 3 selects the overload that sends range 3, and
     * null selects the overload without a range.
     */
    public void getAllItemInCart(ApiCallback<AllCartItemResponse> apiCallback) {
        Integer importRangeId = AppCache.getInstance().getCurrentImportRange();
        if (importRangeId != null) {
            apiServices.getItemInCart(getTokenUser(), importRangeId).enqueue(new RestCallback<AllCartItemResponse>() {
                @Override
                public void onSuccess(AllCartItemResponse response) {
                    // Updating before success means callers, refreshCartThenAnswer included, read
                    // a current cache. On failure the cache keeps its old contents.
                    AppCache.getInstance().updateItemInCartFromServer(response);
                    apiCallback.success(response);
                }

                @Override
                public void onFail(ANError anError) {
                    handleAError(anError);
                    apiCallback.fail(anError);
                }
            });
        }else {
            // With no range selected, the token-only overload is used. Success and failure
            // handling mirror the branch above and must be kept in step with it.
            apiServices.getItemInCart(getTokenUser()).enqueue(new RestCallback<AllCartItemResponse>() {
                @Override
                public void onSuccess(AllCartItemResponse response) {
                    AppCache.getInstance().updateItemInCartFromServer(response);
                    apiCallback.success(response);
                }

                @Override
                public void onFail(ANError anError) {
                    handleAError(anError);
                    apiCallback.fail(anError);
                }
            });
        }
    }

    /**
     * The status int is sent as its decimal string, so 2 becomes "2". The dates are passed through
     * as the caller formatted them, and the second argument to getHistory is fixed here rather
     * than taken from the caller.
     */
    public void history(String fromDate, String toDate, int status, int limit, int page,
                        ApiCallback<HistoryResponse> apiCallback) {
        apiServices.getHistory(getTokenUser(), "", fromDate, toDate, String.valueOf(status),
                limit, page).enqueue(new RestCallback<HistoryResponse>() {
            @Override
            public void onSuccess(HistoryResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * The order id goes before the token in this call, the reverse of the update calls. Both are
     * Strings, so the order must match ApiServices.getOrderById exactly.
     */
    public void getUserOrderId(String orderId, ApiCallback<DetailOrderResponse> apiCallback) {
        apiServices.getOrderById(orderId, getTokenUser()).enqueue(new RestCallback<DetailOrderResponse>() {
            @Override
            public void onSuccess(DetailOrderResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * The TYPE_SLUG constant is converted with getValue before sending, and limit and page are
     * forwarded unchanged.
     */
    public void getArticle(Constance.TYPE_SLUG type, int limit, int page, ApiCallback<ArticleResponse> apiCallback) {
        apiServices.getArticle(getTokenUser(), type.getValue(), limit, page).enqueue(new RestCallback<ArticleResponse>() {
            @Override
            public void onSuccess(ArticleResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Collects the filters into an OrderInfoRequest and sends its map form. Whether null or empty
     * filters are left out is decided by getMap, not here. getAllOrderDistribute fills an
     * identical request and differs only in the endpoint.
     */
    public void getAllOrder(String date, String fromDate, String toDate, String status, int limit, int page,
                            ApiCallback<OrderResponse> apiCallback) {
        OrderInfoRequest request = new OrderInfoRequest();
        request.setToken(getTokenUser());
        request.setDate(date);
        request.setFrom_date(fromDate);
        request.setTo_date(toDate);
        request.setStatus(status);
        request.setLimit(limit);
        request.setPage(page);
        apiServices.getAllOrder(request.getMap()).enqueue(new RestCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Uses the same id-then-token argument order as getUserOrderId, but calls a different
     * ApiServices method.
     */
    public void getDetailOrder(String orderId, ApiCallback<DetailOrderResponse> apiCallback) {
        apiServices.getDetailOrder(orderId, getTokenUser()).enqueue(new RestCallback<DetailOrderResponse>() {
            @Override
            public void onSuccess(DetailOrderResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Builds a StatisticRequest with the token, date range and paging but no card id. getAnalyze
     * fills the same request and adds one.
     */
    public void getDetailOrderStatistic(String fromDate, String toDate, int limit, int page,
                                        ApiCallback<StatisticOrderResponse> apiCallback) {
        StatisticRequest request = new StatisticRequest();
        request.setToken(getTokenUser());
        request.setFrom_date(fromDate);
        request.setTo_date(toDate);
        request.setLimit(limit);
        request.setPage(page);
        apiServices.getDetailOrderStatistic(request.getMap()).enqueue(new RestCallback<StatisticOrderResponse>() {
            @Override
            public void onSuccess(StatisticOrderResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * The admin status updates below each send the token, then the order id, and relay the server
     * response unchanged. Unlike the customer cancel, none of them reloads the cart.
     */
    public void updateOrderCompleteAdmin(int orderId, ApiCallback<BaseResponse> apiCallback) {
        apiServices.updateOrderCompleteAdmin(getTokenUser(), orderId).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    public void updateOrderCancelAdmin(int orderId, ApiCallback<BaseResponse> apiCallback) {
        apiServices.updateOrderCancelAdmin(getTokenUser(), orderId).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    public void updateOrderShippingAdmin(int orderId, ApiCallback<BaseResponse> apiCallback) {
        apiServices.updateOrderShippingAdmin(getTokenUser(), orderId).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Forwarding carries a second id, the partner, after the order id. Both are ints, so swapping
     * them would compile and send the wrong values.
     */
    public void updateOrderForwardAdmin(int orderId, int partnerId, ApiCallback<BaseResponse> apiCallback) {
        apiServices.updateOrderForwardAdmin(getTokenUser(), orderId, partnerId).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Lists CTV accounts one page at a time, with the token as the first argument.
     */
    public void getAllCTV(int limit, int page, ApiCallback<ListCTVResponse> apiCallback) {
        apiServices.getAllCTV(getTokenUser(), limit, page).enqueue(new RestCallback<ListCTVResponse>() {
            @Override
            public void onSuccess(ListCTVResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * The token comes second here, after the partner id, while updateStatusCTV sends it first.
     */
    public void getDetailCTV(String patnerId, ApiCallback<UserResponse> apiCallback) {
        apiServices.getDetailCTV(patnerId, getTokenUser()).enqueue(new RestCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * The status int is forwarded as given, and nothing here limits it to particular values.
     */
    public void updateStatusCTV(String patnerId, int status, ApiCallback<BaseResponse> apiCallback) {
        apiServices.updateStatusCTV(getTokenUser(), patnerId, status).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }


    /**
     * Mirror of getAllOrder for the distributor endpoint. The request object is filled
     * identically, so a filter added to one must be added to the other to keep them alike.
     */
    public void getAllOrderDistribute(String date, String fromDate, String toDate, String status, int limit, int page,
                                      ApiCallback<OrderResponse> apiCallback) {
        OrderInfoRequest request = new OrderInfoRequest();
        request.setToken(getTokenUser());
        request.setDate(date);
        request.setFrom_date(fromDate);
        request.setTo_date(toDate);
        request.setStatus(status);
        request.setLimit(limit);
        request.setPage(page);
        apiServices.getAllOrderDistribute(request.getMap()).enqueue(new RestCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Id first, then token, as with the other detail lookups.
     */
    public void getDetailOrderDistribute(String orderId, ApiCallback<DetailOrderResponse> apiCallback) {
        apiServices.getDetailOrderDistribute(orderId, getTokenUser()).enqueue(new RestCallback<DetailOrderResponse>() {
            @Override
            public void onSuccess(DetailOrderResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * The distributor status updates mirror the admin ones: token then order id, the response
     * relayed unchanged, and no cart reload.
     */
    public void updateOrderShippingDis(int orderId, ApiCallback<BaseResponse> apiCallback) {
        apiServices.updateOrderShippingDis(getTokenUser(), orderId).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    public void updateOrderCompleteDis(int orderId, ApiCallback<BaseResponse> apiCallback) {
        apiServices.updateOrderCompleteDis(getTokenUser(), orderId).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    public void updateOrderCancelDis(int orderId, ApiCallback<BaseResponse> apiCallback) {
        apiServices.updateOrderCancelDis(getTokenUser(), orderId).enqueue(new RestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Returns the same ListCTVResponse type as getAllCTV, but from the distributor endpoint, with
     * the token first.
     */
    public void distributorGetUserList(int limit, int page, ApiCallback<ListCTVResponse> apiCallback) {
        apiServices.distributorGetUserList(getTokenUser(), limit, page).enqueue(new RestCallback<ListCTVResponse>() {
            @Override
            public void onSuccess(ListCTVResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * User id before token, the same order as getDetailCTV.
     */
    public void distributorGetUserDetail(String userId, ApiCallback<UserResponse> apiCallback) {
        apiServices.distributorGetUserDetail(userId, getTokenUser()).enqueue(new RestCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }

    /**
     * Builds the same StatisticRequest as getDetailOrderStatistic plus the card id, which is set
     * last. The result type StatisticOrderResponse is shared with that method.
     */
    public void getAnalyze(String cardId, String fromDate, String toDate, int limit, int page,
                           ApiCallback<StatisticOrderResponse> apiCallback) {
        StatisticRequest request = new StatisticRequest();
        request.setToken(getTokenUser());
        request.setFrom_date(fromDate);
        request.setTo_date(toDate);
        request.setLimit(limit);
        request.setPage(page);
        request.setCardID(cardId);
        apiServices.getAnalyze(request.getMap()).enqueue(new RestCallback<StatisticOrderResponse>() {
            @Override
            public void onSuccess(StatisticOrderResponse response) {
                apiCallback.success(response);
            }

            @Override
            public void onFail(ANError anError) {
                handleAError(anError);
                apiCallback.fail(anError);
            }
        });
    }
}
