/*
 * Gson body for product queries: a name filter, a top-only flag, paging, a category and an import
 * range id. The constructor fills the range id from the stored user when the saved user type is
 * CTV. The value therefore reflects preferences at construction time, and later preference changes
 * do not affect an existing request.
 */
package com.midevan.thanhduoc.data.rest.request.product;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.model.User;

public class ProductRequest {
    @SerializedName("name")
    private String name;
    @SerializedName("show_top")
    private int show_top;
    @SerializedName("page")
    private int page;
    @SerializedName("limit")
    private int limit;
    @SerializedName("category_id")
    private int category_id;
    @SerializedName("import_range_id")
    private int import_range_id = 0;

    public ProductRequest() {
        if (MainApplication.getAppComponent().getSharePreManager().get("USER_TYPE", Integer.class) == UserType.CTV) {
            User user = MainApplication.getAppComponent().getSharePreManager().get("USER", User.class);
            // getImportRangeId returns a nullable Integer, so it is checked before unboxing into
            // the int field.
            if (user.getImportRangeId() != null){
                import_range_id = user.getImportRangeId();
            } else {
                import_range_id = 0;
            }
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow_top(int show_top) {
        this.show_top = show_top;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public int getShow_top() {
        return show_top;
    }

    public int getImport_range_id() {
        return import_range_id;
    }

    public void setImport_range_id(int import_range_id) {
        this.import_range_id = import_range_id;
    }
}
