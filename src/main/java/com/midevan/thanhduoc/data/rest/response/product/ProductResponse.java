/*
 * Wraps a single-product reply: Gson maps the body's "data" object into a Product, which
 * getProduct() returns.
 */
package com.midevan.thanhduoc.data.rest.response.product;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.Product;

public class ProductResponse extends BaseResponse {
  @SerializedName("data")
  private Product product;

  public Product getProduct() {
    return product;
  }
}
