/*
 * Holds optional order filters (a single date, a date range, a status) and paging values, and
 * flattens them into a map. Each value is included only when non-null, so callers set just the
 * filters they need and the rest are left out.
 */
package com.midevan.thanhduoc.data.rest.request.order;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OrderInfoRequest implements Serializable {
    private String token, from_date,to_date,date,status;
    /**
     * Boxed so that an unset limit or page stays null and is left out of the map instead of being
     * sent as 0.
     */
    private Integer limit, page;

    public void setDate(String date) {
        this.date = date;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Map<String, Object> getMap(){
        Map<String,Object> map = new HashMap<>();
        addToMap(map, "date",date);
        addToMap(map,"token",token);
        addToMap(map,"from_date",from_date);
        addToMap(map,"to_date",to_date);
        addToMap(map,"status",status);
        addToMap(map,"limit",limit);
        addToMap(map,"page",page);
        return map;
    }
    private void addToMap(Map<String,Object> map, String keyName, Object data){
        if(data != null){
            map.put(keyName,data);
        }
    }
}
