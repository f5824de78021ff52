/*
 * Collects buyer contact, note and payment details for checkout and turns them into a key-value
 * map. String fields are added only when non-null. The range id is added only when the user type
 * stored in shared preferences is CTV, and that check happens each time getMap runs, not when the
 * setters are called.
 */
package com.midevan.thanhduoc.data.rest.request.order;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.base.type.UserType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CheckoutRequest implements Serializable {
    private String token, fullName, phone, email, address, note, paymentMethod;
    private int rangId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setRangId(int rangId) {
        this.rangId = rangId;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        addToMap(map, "note", note);
        addToMap(map, "token", token);
        // fullName is sent under the key "full_name" and paymentMethod under "payment_method".
        addToMap(map, "full_name", fullName);
        addToMap(map, "phone", phone);
        addToMap(map, "email", email);
        addToMap(map, "address", address);
        addToMap(map, "payment_method", paymentMethod);
        // rangId is a primitive int, so for a CTV user it is always sent, as 0 if setRangId was
        // never called.
        if (MainApplication.getAppComponent().getSharePreManager().get("USER_TYPE", Integer.class) == UserType.CTV) {
            map.put("import_range_id", rangId);
        }

        return map;
    }

    private void addToMap(Map<String, Object> map, String keyName, Object data) {
        if (data != null) {
            map.put(keyName, data);
        }
    }
}
