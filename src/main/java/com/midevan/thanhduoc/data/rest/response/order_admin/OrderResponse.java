/*
 * Holds the JSON body of a paginated order listing, which Gson maps by the @SerializedName keys.
 * The outer object wraps a "data" object whose own "data" array becomes the list of Order models,
 * alongside page numbers, an item range, page URLs and a User. Callers read the page through
 * getData() and then its getters.
 */
package com.midevan.thanhduoc.data.rest.response.order_admin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.Order;
import com.midevan.thanhduoc.model.User;

import java.util.List;

public class OrderResponse extends BaseResponse {
  /**
   * Null when the body has no "data" key, so callers of getData() must check it before reading the
   * page.
   */
  @SerializedName("data")
  private OrderItemResponse data;

  public OrderItemResponse getData() {
    return data;
  }

  /**
   * None of these fields is initialised. An int field stays 0 when its key is absent, and a
   * String, list or User field stays null.
   */
  public static class OrderItemResponse {
    @Expose
    @SerializedName("current_page")
    private int currentPage;

    /**
     * This is the inner "data" array, separate from the outer "data" key. getOrders() returns it
     * as it is, so an absent array yields null rather than an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<Order> orders;

    @Expose
    @SerializedName("first_page_url")
    private String firstPageUrl;

    @Expose
    @SerializedName("from")
    private int from;

    @Expose
    @SerializedName("last_page")
    private int lastPage;

    @Expose
    @SerializedName("last_page_url")
    private String lastPageUrl;

    @Expose
    @SerializedName("next_page_url")
    private String nextPageUrl;

    @Expose
    @SerializedName("path")
    private String path;

    @Expose
    @SerializedName("per_page")
    private String perPage;

    @Expose
    @SerializedName("prev_page_url")
    private String prevPageUrl;

    @Expose
    @SerializedName("to")
    private int to;

    @Expose
    @SerializedName("total")
    private int total;

    @SerializedName("user")
    private User user;

    public int getCurrentPage() {
      return currentPage;
    }

    public List<Order> getOrders() {
      return orders;
    }

    public String getFirstPageUrl() {
      return firstPageUrl;
    }

    public int getFrom() {
      return from;
    }

    public int getLastPage() {
      return lastPage;
    }

    public String getLastPageUrl() {
      return lastPageUrl;
    }

    public String getNextPageUrl() {
      return nextPageUrl;
    }

    public String getPath() {
      return path;
    }

    public String getPerPage() {
      return perPage;
    }

    public String getPrevPageUrl() {
      return prevPageUrl;
    }

    public int getTo() {
      return to;
    }

    public int getTotal() {
      return total;
    }

    public User getUser() {
      return user;
    }
  }
}
