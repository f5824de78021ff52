// Stand-in for the ThanhDuoc app's REST server: the in-memory store, seeded from stubs/backend/seed.json,
// and the JSON shapes the app's Gson models read (User, Product, Order, paged lists).
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson SNAKE = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    static class User {
        int id, type, status, level;          // type 0 collaborator, 1 admin, 2 customer; status 1 active
        String code, fullName, phone, password, email, address, note, birthday, cardId, fcmToken, location;
        String createdAt, lastBuyDate;
        Integer provinceId, parentId, importRangeId, avatarFileId, cardFileId;
        transient Integer lastCartRange;      // the cart that cart/update and cart/delete act on
    }

    static class Item {
        int productId;
        long quantity, price;                 // price: the unit price paid
    }

    static class Order {
        int id, userId, status, statusPayment, paymentMethod;   // status 1 pending .. 5 forwarded
        Integer distributorId, importRangeId;
        String fullName, phone, email, address, note, createdAt, updatedAt;
        long price, priceOld;
        List<Item> items = new ArrayList<>();
    }

    private static class Seed {
        List<JsonObject> provinces, importRanges, products, articles, sliders, notifications;
        List<User> users;
        List<Order> orders;
    }

    final String baseUrl;
    final List<JsonObject> provinces, importRanges, products, articles, sliders, notifications;
    final List<User> users;
    final List<Order> orders;
    final Map<String, Integer> tokens = new HashMap<>();                // token -> user id
    final Map<String, Map<Integer, Long>> carts = new HashMap<>();      // "user:range" -> product -> quantity
    final Map<Integer, byte[]> files = new HashMap<>();
    final Map<Integer, String> fileTypes = new HashMap<>();

    Store(Path seedFile, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        Seed seed = SNAKE.fromJson(Files.readString(seedFile, StandardCharsets.UTF_8), Seed.class);
        provinces = seed.provinces;
        importRanges = seed.importRanges;
        products = seed.products;
        articles = seed.articles;
        sliders = seed.sliders;
        notifications = seed.notifications;
        users = seed.users;
        orders = seed.orders != null ? seed.orders : new ArrayList<>();
        for (User u : users) {
            if (u.createdAt == null) u.createdAt = now();
        }
        for (Order o : orders) {               // seed orders without a date are made "today"
            if (o.createdAt == null) o.createdAt = now();
            if (o.updatedAt == null) o.updatedAt = o.createdAt;
            o.price = 0;
            o.priceOld = 0;
            for (Item it : o.items) {
                o.price += it.price * it.quantity;
                o.priceOld += price(product(it.productId)) * it.quantity;
            }
        }
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    // ---- look-ups ----

    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    JsonObject product(int id) {
        for (JsonObject p : products) if (p.get("id").getAsInt() == id) return p;
        return null;
    }

    JsonObject range(Integer id) {
        if (id == null) return null;
        for (JsonObject r : importRanges) if (r.get("id").getAsInt() == id) return r;
        return null;
    }

    Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    int nextUserId() {
        int max = 0;
        for (User u : users) max = Math.max(max, u.id);
        return max + 1;
    }

    int nextOrderId() {
        int max = 0;
        for (Order o : orders) max = Math.max(max, o.id);
        return max + 1;
    }

    static long price(JsonObject product) {
        return product == null ? 0 : product.get("price").getAsLong();
    }

    /** A collaborator's price in an import range: the product price less the range's discount percent. */
    static long distributionPrice(JsonObject product, JsonObject range) {
        long percent = range.has("discount_percent") ? range.get("discount_percent").getAsLong() : 0;
        return Math.round(price(product) * (100 - percent) / 100.0 / 1000) * 1000;
    }

    static String fold(String s) {             // lower case, without Vietnamese accents, for name search
        String d = Normalizer.normalize(s.toLowerCase().replace('đ', 'd'), Normalizer.Form.NFD);
        return d.replaceAll("\\p{M}", "");
    }

    String fileUrl(Integer fileId) {
        return fileId == null ? null : baseUrl + "/files/" + fileId;
    }

    // ---- JSON shapes ----

    /** A user as the app's model.User reads it; the token only for the caller himself. */
    JsonObject userJson(User u, String token) {
        JsonObject j = new JsonObject();
        j.addProperty("id", u.id);
        j.addProperty("type", u.type);
        j.addProperty("status", u.status);
        j.addProperty("level", u.level);
        j.addProperty("code", u.code);
        if (token != null) j.addProperty("token", token);
        j.addProperty("full_name", u.fullName);
        j.addProperty("phone", u.phone);
        j.addProperty("email", u.email);
        j.addProperty("address", u.address);
        j.addProperty("note", u.note);
        j.addProperty("birthday", u.birthday);
        j.addProperty("card_id", u.cardId);
        j.addProperty("avatar_file_id", u.avatarFileId);
        j.addProperty("avatar_src", fileUrl(u.avatarFileId));
        j.addProperty("card_id_image_src", fileUrl(u.cardFileId));
        if (u.provinceId != null) {
            j.addProperty("province_id", u.provinceId);
            for (JsonObject p : provinces) {
                if (p.get("id").getAsInt() == u.provinceId) j.add("province", p.deepCopy());
            }
        }
        User parent = u.parentId == null ? null : user(u.parentId);
        if (parent != null) {
            JsonObject pj = new JsonObject();   // the inviter, shallow
            pj.addProperty("id", parent.id);
            pj.addProperty("type", parent.type);
            pj.addProperty("level", parent.level);
            pj.addProperty("code", parent.code);
            pj.addProperty("full_name", parent.fullName);
            pj.addProperty("phone", parent.phone);
            j.add("parent", pj);
        }
        j.addProperty("import_range_id", u.importRangeId);
        JsonObject range = range(u.importRangeId);
        if (range != null) j.addProperty("amount_range", range.get("min_amount").getAsLong());
        j.addProperty("last_buy_date", u.lastBuyDate);
        j.addProperty("created_at", u.createdAt);
        return j;
    }

    /** A product; with a range, distribution_price is the collaborator's price in it. */
    JsonObject productJson(JsonObject p, JsonObject range) {
        JsonObject j = p.deepCopy();
        if (range != null) j.addProperty("distribution_price", distributionPrice(p, range));
        return j;
    }

    JsonObject orderJson(Order o, boolean withProducts) {
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("user_id", o.userId);
        j.addProperty("full_name", o.fullName);
        j.addProperty("phone", o.phone);
        j.addProperty("email", o.email);
        j.addProperty("address", o.address);
        j.addProperty("note", o.note);
        j.addProperty("price", o.price);
        j.addProperty("price_old", o.priceOld);
        j.addProperty("payment_method", o.paymentMethod);
        j.addProperty("status", o.status);
        j.addProperty("status_payment", o.statusPayment);
        j.addProperty("import_range_id", o.importRangeId);
        j.addProperty("distributor_id", o.distributorId);
        j.addProperty("created_at", o.createdAt);
        j.addProperty("updated_at", o.updatedAt);
        User buyer = user(o.userId);
        if (buyer != null) j.add("user", userJson(buyer, null));
        if (withProducts) {
            JsonObject range = range(o.importRangeId);
            if (range != null) {
                j.addProperty("min_amount_range", range.get("min_amount").getAsLong());
                j.addProperty("max_amount_range", range.get("max_amount").getAsLong());
            }
            User distributor = o.distributorId == null ? null : user(o.distributorId);
            if (distributor != null) j.add("distributor", userJson(distributor, null));
            JsonArray list = new JsonArray();
            for (Item it : o.items) {
                JsonObject p = product(it.productId);
                JsonObject pj = p != null ? p.deepCopy() : new JsonObject();
                pj.addProperty("id", it.productId);
                pj.addProperty("price", it.price);
                pj.addProperty("quantity", it.quantity);
                list.add(pj);
            }
            j.add("products", list);
        }
        return j;
    }

    /** A Laravel-style page (1-based) of an already filtered and sorted list. */
    static JsonObject page(List<? extends JsonElement> all, int page, int limit, String path) {
        int total = all.size();
        int lastPage = Math.max(1, (total + limit - 1) / limit);
        int from = (page - 1) * limit;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(total, from + limit); i++) data.add(all.get(i));
        JsonObject j = new JsonObject();
        j.addProperty("current_page", page);
        j.add("data", data);
        // When the page is empty, "from" and "to" are 0 here, while Laravel's paginator gives null
        // for both. Also, next_page_url and prev_page_url are left out when there is no such page,
        // while Laravel always includes them, set to null.
        j.addProperty("from", data.size() == 0 ? 0 : from + 1);
        j.addProperty("to", data.size() == 0 ? 0 : from + data.size());
        j.addProperty("per_page", limit);
        j.addProperty("last_page", lastPage);
        j.addProperty("total", total);
        j.addProperty("path", path);
        j.addProperty("first_page_url", path + "?page=1");
        j.addProperty("last_page_url", path + "?page=" + lastPage);
        if (page < lastPage) j.addProperty("next_page_url", path + "?page=" + (page + 1));
        if (page > 1) j.addProperty("prev_page_url", path + "?page=" + (page - 1));
        return j;
    }

    static Map<Integer, Long> newCart() {
        return new LinkedHashMap<>();
    }

    static final Type CART_DATA = new TypeToken<Map<String, List<Item>>>() { }.getType();
}
