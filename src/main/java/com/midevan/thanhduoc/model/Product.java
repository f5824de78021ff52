/*
 * Holds a catalogue product as Gson reads it from snake_case JSON, and also serves as a cart line
 * once countPicker holds a quantity. It can be built directly from a cart item response, which
 * copies only a subset of the fields. equals and hashCode depend only on id, so collections treat
 * two Products with the same id as one entry whatever their quantity or price. clone gives a
 * shallow copy, so the quantity can be changed on the copy without touching the original.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable, Cloneable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("code")
    @Expose
    private Object code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("price")
    @Expose
    private long price;
    /**
     * An int, while price is a long; totalPrice reads only price.
     */
    @SerializedName("price_old")
    @Expose
    private int priceOld;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("content_en")
    @Expose
    private String contentEn;
    @SerializedName("short_content")
    @Expose
    private String shortContent;
    @SerializedName("short_content_en")
    @Expose
    private String shortContentEn;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("thumbnail_id")
    @Expose
    private int thumbnailId;
    @SerializedName("thumbnail2")
    @Expose
    private String thumbnail2;
    @SerializedName("thumbnail2_id")
    @Expose
    private String thumbnail2Id;
    @SerializedName("thumbnail_detail_list")
    @Expose
    private String thumbnailDetailList;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("keywords")
    @Expose
    private String keywords;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("show_top")
    @Expose
    private int showTop;
    @SerializedName("category_parent")
    @Expose
    private int categoryParent;
    @SerializedName("stock_status")
    @Expose
    private int stockStatus;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("created_id")
    @Expose
    private int createdId;
    @SerializedName("updated_id")
    @Expose
    private int updatedId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("images")
    @Expose
    private List<String> images = null;

    @SerializedName("quantity")
    private long countPicker;

    @SerializedName("variants")
    @Expose
    private List<Object> variants = null;
    @SerializedName("thumbnail_src")
    @Expose
    private String thumbnailSrc;
    @SerializedName("thumbnail2_src")
    @Expose
    private String thumbnail2Src;
    @SerializedName("files")
    @Expose
    private List<Object> files = null;
    /**
     * A boxed Integer, so a missing or null distribution_price stays null, and unboxing it without
     * a check throws NullPointerException.
     */
    @SerializedName("distribution_price")
    @Expose
    private Integer distribution_price;

    /**
     * Copies a dozen fields from the cart item's nested product, plus the item's quantity. Every
     * field not set here keeps its default: lists stay null and status stays 0. If getProduct()
     * returns null, the first line throws NullPointerException.
     */
    public Product(AllCartItemResponse.CartItemResponse cartItemResponse) {
        this.id = cartItemResponse.getProduct().getId();
        // code receives the product id, boxed as an Integer.
        this.code = cartItemResponse.getProduct().getId();
        this.name = cartItemResponse.getProduct().getName();
        this.thumbnail = cartItemResponse.getProduct().getThumbnail();
        this.shortContent = cartItemResponse.getProduct().getShortContent();
        this.categoryParent = cartItemResponse.getProduct().getCategoryParent();
        this.createdAt = cartItemResponse.getProduct().getCreatedAt();
        this.price = cartItemResponse.getProduct().getPrice();
        this.priceOld = cartItemResponse.getProduct().getPriceOld();
        this.thumbnailSrc = cartItemResponse.getProduct().getThumbnailSrc();
        this.thumbnail2Src = cartItemResponse.getProduct().getThumbnail2Src();
        this.countPicker = cartItemResponse.getQuantity();

        this.distribution_price = cartItemResponse.getProduct().getDistribution_price();
    }

    public Integer getDistribution_price() {
        return distribution_price;
    }

    /**
     * The int argument widens to the long field.
     */
    public void setCountPicker(int countPicker) {
        this.countPicker = countPicker;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public String getImageUrl() {
        return this.thumbnailSrc;
    }

    public long getCountPicker() {
        return countPicker;
    }

    public long totalPrice() {
        // Quantity times unit price: 3 units at 150000 give 450000, and a countPicker of 0 gives
        // 0.
        return this.countPicker * this.price;
    }

    public int getId() {
        return id;
    }

    public Object getCode() {
        return code;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getSlug() {
        return slug;
    }

    public int getPriceOld() {
        return priceOld;
    }


    public String getContent() {
        return content;
    }

    public String getContentEn() {
        return contentEn;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getShortContentEn() {
        return shortContentEn;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getThumbnailId() {
        return thumbnailId;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public String getThumbnail2Id() {
        return thumbnail2Id;
    }

    public String getThumbnailDetailList() {
        return thumbnailDetailList;
    }

    public String getTitle() {
        return title;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getStatus() {
        return status;
    }

    public int getShowTop() {
        return showTop;
    }

    public int getCategoryParent() {
        return categoryParent;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getCreatedId() {
        return createdId;
    }

    public int getUpdatedId() {
        return updatedId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<String> getImages() {
        return images;
    }

    public List<Object> getVariants() {
        return variants;
    }

    public String getThumbnailSrc() {
        return thumbnailSrc;
    }

    public String getThumbnail2Src() {
        return thumbnail2Src;
    }

    public List<Object> getFiles() {
        return files;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        // Equality depends on id alone, so the same product with different quantities counts as
        // equal in List.contains, remove or indexOf.
        if ((obj instanceof Product) && (((Product) obj).getId() == (this.getId())))
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because equal ids give equal hash codes.
        return getId();
    }

    @Override
    public Product clone() {
        try {
            // Object.clone copies fields one by one, so the copy shares lists such as categories
            // and images with the original. Because the class implements Cloneable, the catch
            // branch is not reached.
            return (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
