/*
 * Envelope whose "data" array becomes a list of ImportRangeItem; the list is null, not empty, when
 * the server omits data.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.ImportRangeItem;

import java.util.List;

public class ImportRangeResponse extends BaseResponse {
    @SerializedName("data")
    private List<ImportRangeItem> importRangeItems;

    public List<ImportRangeItem> getImportRangeItems() {
        return importRangeItems;
    }
}
