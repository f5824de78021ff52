// Stand-in for the ThanhDuoc app's REST server: the endpoints of the app's data/rest/ApiServices, each answer
// computed from the in-memory Store and the request (accounts, catalogue, cart, orders, collaborators, statistics).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Part;
import backend.BackendServer.Req;
import backend.Store.Item;
import backend.Store.Order;
import backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

class Api {
    static final int COLLABORATOR = 0, ADMIN = 1, CUSTOMER = 2;
    static final int PENDING = 1, DELIVERING = 2, COMPLETE = 3, CANCELED = 4, FORWARDED = 5;
    static final String[] STATUS_NAMES = {"", "chờ xử lý", "đang giao hàng", "hoàn thành", "đã hủy", "đã chuyển nhà phân phối"};

    private record Route(String method, String[] segments, Function<Req, JsonElement> handler) { }

    private final Store s;
    private final List<Route> routes = new ArrayList<>();

    Api(Store store) {
        s = store;
        // accounts
        route("POST", "login", this::login);
        route("POST", "register", this::register);
        route("GET", "user/info", r -> s.userJson(auth(r), r.token));
        route("POST", "user/update", this::updateUser);
        route("POST", "upload-image", this::uploadImage);
        route("GET", "province", r -> array(s.provinces));
        // catalogue
        route("GET", "import-range", r -> array(s.importRanges));
        route("GET", "slider", r -> array(filter(s.sliders, j -> r.str("type") == null
                || j.get("type").getAsString().equals(r.str("type")))));
        route("GET", "product", this::products);
        route("GET", "product/{id}", this::product);
        route("GET", "article", this::articles);
        route("GET", "notification", this::notifications);
        // cart
        route("GET", "cart", this::cart);
        route("POST", "cart/add", this::cartAdd);
        route("POST", "cart/update", this::cartUpdate);
        route("POST", "cart/delete", this::cartDelete);
        route("POST", "cart/checkout", this::checkout);
        // orders: own, admin, distributor
        route("GET", "order/history", r -> {
            User me = auth(r);
            return orderPage(r, o -> o.userId == me.id);
        });
        route("GET", "order/{id}", r -> s.orderJson(ownOrder(auth(r), r.var(0)), true));
        route("POST", "order/cancel", this::cancelOwn);
        route("GET", "admin/order", r -> {
            admin(r);
            return orderPage(r, o -> true);
        });
        route("GET", "admin/order/{id}", r -> s.orderJson(order(admin(r), r.var(0)), true));
        route("POST", "admin/order/shipping", r -> changeStatus(r, admin(r), DELIVERING));
        route("POST", "admin/order/complete", r -> changeStatus(r, admin(r), COMPLETE));
        route("POST", "admin/order/cancel", r -> changeStatus(r, admin(r), CANCELED));
        route("POST", "admin/order/forward", this::forward);
        route("GET", "distributor/order", r -> {
            User me = distributor(r);
            return orderPage(r, o -> Objects.equals(o.distributorId, me.id));
        });
        route("GET", "distributor/order/{id}", r -> s.orderJson(order(distributor(r), r.var(0)), true));
        route("POST", "distributor/order/shipping", r -> changeStatus(r, distributor(r), DELIVERING));
        route("POST", "distributor/order/complete", r -> changeStatus(r, distributor(r), COMPLETE));
        route("POST", "distributor/order/cancel", r -> changeStatus(r, distributor(r), CANCELED));
        // collaborators
        route("GET", "admin/ctv", r -> {
            admin(r);
            return usersPage(r, u -> u.type == COLLABORATOR);
        });
        route("GET", "admin/ctv/{id}", r -> s.userJson(collaborator(admin(r), r.var(0)), null));
        route("POST", "admin/ctv/status", this::ctvStatus);
        route("GET", "distributor/user", r -> {
            User me = distributor(r);
            return usersPage(r, u -> Objects.equals(u.parentId, me.id));
        });
        route("GET", "distributor/user/{id}", this::member);
        // statistics
        route("GET", "statistic", this::statistic);
        route("GET", "statistic/detail", this::statistic);
    }

    Store store() {
        return s;
    }

    private void route(String method, String path, Function<Req, JsonElement> handler) {
        routes.add(new Route(method, path.split("/"), handler));
    }

    /** Finds the route for /api/...; requests are served one at a time. */
    synchronized JsonElement handle(Req r) {
        if (!r.path.startsWith("/api/")) throw new ApiError(404, null);
        String[] segments = r.path.substring("/api/".length()).replaceAll("/+$", "").split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.segments.length != segments.length) continue;
            List<String> vars = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < segments.length && match; i++) {
                if (route.segments[i].equals("{id}")) vars.add(segments[i]);
                else match = route.segments[i].equals(segments[i]);
            }
            if (!match) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.vars.addAll(vars);
            return route.handler.apply(r);
        }
        if (pathKnown) throw new ApiError(405, "Phương thức không được hỗ trợ");
        throw new ApiError(404, null);
    }

    // ---- who is calling ----

    private User auth(Req r) {
        if (r.user == null) {
            r.token = r.str("token");
            Integer id = r.token == null ? null : s.tokens.get(r.token);
            r.user = id == null ? null : s.user(id);
            if (r.user == null) throw new ApiError(401, "Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại");
        }
        return r.user;
    }

    private User admin(Req r) {
        User u = auth(r);
        if (u.type != ADMIN) throw new ApiError(403, "Bạn không có quyền thực hiện chức năng này");
        return u;
    }

    private User distributor(Req r) {
        User u = auth(r);
        if (u.type != COLLABORATOR) throw new ApiError(403, "Chức năng chỉ dành cho cộng tác viên, nhà phân phối");
        return u;
    }

    private static void require(boolean ok, int code, String message) {
        if (!ok) throw new ApiError(code, message);
    }

    // ---- accounts ----

    private JsonElement login(Req r) {
        String phone = r.str("phone"), password = r.params.get("password");
        require(phone != null && password != null && !password.isEmpty(), 400, "Vui lòng nhập số điện thoại và mật khẩu");
        User u = s.userByPhone(phone);
        require(u != null, 400, "Số điện thoại chưa được đăng ký");
        require(u.password.equals(password), 400, "Mật khẩu không đúng");
        if (r.str("fcm_token") != null) u.fcmToken = r.str("fcm_token");
        return s.userJson(u, newToken(u));
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        return token;
    }

    /** A customer is active at once; a collaborator starts inactive (status 0) until the admin activates him. */
    private JsonElement register(Req r) {
        String name = r.str("full_name"), phone = r.str("phone"), password = r.params.get("password");
        int type = r.intOr("type", CUSTOMER);
        require(name != null, 400, "Vui lòng nhập họ tên");
        require(phone != null && phone.matches("0\\d{9}"), 400, "Số điện thoại không hợp lệ");
        require(s.userByPhone(phone) == null, 400, "Số điện thoại đã được sử dụng");
        require(password != null && !password.isEmpty(), 400, "Vui lòng nhập mật khẩu");
        require(type == CUSTOMER || type == COLLABORATOR, 400, "Loại tài khoản không hợp lệ");
        String cardId = r.str("card_id");
        if (cardId != null) {
            for (User other : s.users) require(!cardId.equals(other.cardId), 400, "Số CMND đã được sử dụng");
        }
        User u = new User();
        u.id = s.nextUserId();
        u.type = type;
        if (type == COLLABORATOR) {
            require(cardId != null, 400, "Vui lòng nhập số CMND");
            String inviterPhone = r.str("protector_phone");
            require(inviterPhone != null, 400, "Vui lòng nhập số điện thoại người giới thiệu");
            User inviter = s.userByPhone(inviterPhone);
            require(inviter != null && inviter.type != CUSTOMER, 400, "Người giới thiệu không tồn tại");
            require(inviter.status == 1, 400, "Người giới thiệu chưa được kích hoạt");
            u.parentId = inviter.id;
            u.level = inviter.type == ADMIN ? 1 : inviter.level + 1;   // invited by the admin: first level
            u.status = 0;
            u.code = String.format("CTV%04d", u.id);
        } else {
            u.status = 1;
            u.code = String.format("KH%04d", u.id);
        }
        u.fullName = name;
        u.phone = phone;
        u.password = password;
        u.email = r.str("email");
        u.address = r.str("address");
        u.birthday = r.str("birthday");
        u.cardId = cardId;
        u.note = r.str("note");
        u.fcmToken = r.str("fcm_token");
        u.location = r.str("location");
        u.provinceId = province(r.integer("province_id"));
        u.avatarFileId = file(r.integer("avatar_file_id"));
        u.cardFileId = file(r.integer("card_file_id"));
        u.createdAt = Store.now();
        s.users.add(u);
        return s.userJson(u, newToken(u));
    }

    private Integer province(Integer id) {
        if (id == null) return null;
        require(s.provinces.stream().anyMatch(p -> p.get("id").getAsInt() == id), 400, "Tỉnh/thành phố không hợp lệ");
        return id;
    }

    private Integer file(Integer id) {
        require(id == null || s.files.containsKey(id), 400, "Ảnh không tồn tại, vui lòng tải lại ảnh");
        return id;
    }

    /** Blank fields are left as they are; a new password needs the right old one and a matching confirmation. */
    private JsonElement updateUser(Req r) {
        User u = auth(r);
        String phone = r.str("phone");
        if (phone != null && !phone.equals(u.phone)) {
            require(phone.matches("0\\d{9}"), 400, "Số điện thoại không hợp lệ");
            require(s.userByPhone(phone) == null, 400, "Số điện thoại đã được sử dụng");
        }
        Integer avatar = file(r.integer("avatar_file_id"));
        String password = r.params.get("password");
        if (password != null && !password.isEmpty()) {
            require(u.password.equals(r.params.get("pass_old")), 400, "Mật khẩu cũ không đúng");
            require(password.equals(r.params.get("pass_confirm")), 400, "Mật khẩu xác nhận không khớp");
            u.password = password;
        }
        if (avatar != null) u.avatarFileId = avatar;
        if (phone != null) u.phone = phone;
        if (r.str("full_name") != null) u.fullName = r.str("full_name");
        if (r.str("email") != null) u.email = r.str("email");
        if (r.str("address") != null) u.address = r.str("address");
        if (r.str("birthday") != null) u.birthday = r.str("birthday");
        if (r.str("fcm_token") != null) u.fcmToken = r.str("fcm_token");
        if (r.str("location") != null) u.location = r.str("location");
        return s.userJson(u, r.token);
    }

    /** Multipart: a "type" part (2 avatar, 3 card) and one file part, which carries a filename. */
    private JsonElement uploadImage(Req r) {
        Part file = null;
        for (Part p : r.parts) {
            if (p.filename != null) file = p;
        }
        require(file != null && file.bytes.length > 0, 400, "Vui lòng chọn ảnh để tải lên");
        int id = s.files.size() + 1;
        s.files.put(id, file.bytes);
        s.fileTypes.put(id, file.contentType != null ? file.contentType : "application/octet-stream");
        JsonObject j = new JsonObject();
        j.addProperty("id", id);
        j.addProperty("type", r.intOr("type", 0));
        j.addProperty("url", s.fileUrl(id));
        return j;
    }

    // ---- catalogue ----

    /** The import range whose distribution prices a collaborator sees; none for the other types. */
    private JsonObject priceRange(User u, Integer rangeId) {
        if (u.type != COLLABORATOR || rangeId == null || rangeId == 0) return null;
        JsonObject range = s.range(rangeId);
        require(range != null, 400, "Hạn mức không tồn tại");
        return range;
    }

    private JsonElement products(Req r) {
        JsonObject range = priceRange(auth(r), r.integer("import_range_id"));
        Integer category = r.integer("category_id");
        String name = r.str("name") == null ? null : Store.fold(r.str("name"));
        boolean top = r.intOr("show_top", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : s.products) {
            if (category != null && !inCategory(p, category)) continue;
            if (name != null && !Store.fold(p.get("name").getAsString()).contains(name)) continue;
            if (top && p.get("show_top").getAsInt() != 1) continue;
            list.add(s.productJson(p, range));
        }
        return Store.page(list, r.page(), r.limit(), s.baseUrl + "/api/product");
    }

    private static boolean inCategory(JsonObject p, int category) {
        if (p.has("category_parent") && p.get("category_parent").getAsInt() == category) return true;
        if (!p.has("categories")) return false;
        for (JsonElement c : p.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == category) return true;
        }
        return false;
    }

    private JsonElement product(Req r) {
        JsonObject range = priceRange(auth(r), r.integer("import_range_id"));
        JsonObject p = s.product(r.var(0));
        require(p != null, 404, "Không tìm thấy sản phẩm");
        return s.productJson(p, range);
    }

    private JsonElement articles(Req r) {
        auth(r);
        String slug = r.str("slug");
        List<JsonObject> list = filter(s.articles, a -> slug == null || a.get("slug").getAsString().equals(slug));
        list.sort(newestFirst());
        return Store.page(list, r.page(), r.limit(), s.baseUrl + "/api/article");
    }

    /** The caller's own notifications and those for everyone (no user_id), newest first. */
    private JsonElement notifications(Req r) {
        User u = auth(r);
        List<JsonObject> list = filter(s.notifications, n -> !n.has("user_id") || n.get("user_id").isJsonNull()
                || n.get("user_id").getAsInt() == u.id);
        list.sort(newestFirst());
        return Store.page(list, r.page(), r.limit(), s.baseUrl + "/api/notification");
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject j) -> j.get("created_at").getAsString())
                .thenComparing(j -> j.get("id").getAsInt()).reversed();
    }

    // ---- cart: one per user and import range (customers and the admin have a single one, range 0) ----

    private int cartRange(User u, Integer requested) {
        if (u.type != COLLABORATOR) return 0;
        Integer id = requested != null && requested != 0 ? requested : u.importRangeId;
        if (id == null) return 0;
        require(s.range(id) != null, 400, "Hạn mức không tồn tại");
        return id;
    }

    private Map<Integer, Long> cartOf(User u, int range) {
        return s.carts.computeIfAbsent(u.id + ":" + range, k -> Store.newCart());
    }

    /** The cart last listed or added to; before any, the one of the user's own import range. */
    private Map<Integer, Long> lastCart(User u) {
        return cartOf(u, u.lastCartRange != null ? u.lastCartRange : cartRange(u, null));
    }

    private void requireActive(User u) {
        require(u.status == 1, 403, "Tài khoản của bạn chưa được kích hoạt, vui lòng liên hệ quản trị viên");
    }

    private JsonElement cart(Req r) {
        User u = auth(r);
        u.lastCartRange = cartRange(u, r.integer("import_range_id"));
        JsonObject range = s.range(u.lastCartRange);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> line : cartOf(u, u.lastCartRange).entrySet()) {
            JsonObject p = s.product(line.getKey());
            JsonObject pj = s.productJson(p, range);
            if (range != null) pj.addProperty("price", Store.distributionPrice(p, range));
            JsonObject item = new JsonObject();
            item.addProperty("product_id", line.getKey());
            item.addProperty("quantity", line.getValue());
            item.add("product", pj);
            list.add(item);
        }
        return list;
    }

    private JsonElement cartAdd(Req r) {
        User u = auth(r);
        requireActive(u);
        Integer productId = r.integer("product_id");
        require(productId != null && s.product(productId) != null, 404, "Không tìm thấy sản phẩm");
        int quantity = r.intOr("quantity", 1);
        require(quantity > 0, 400, "Số lượng không hợp lệ");
        u.lastCartRange = cartRange(u, r.integer("import_range_id"));
        cartOf(u, u.lastCartRange).merge(productId, (long) quantity, Long::sum);
        return cart(r);
    }

    /** Sets quantities in the cart last listed or added to; quantity 0 removes the line. */
    private JsonElement cartUpdate(Req r) {
        User u = auth(r);
        require(r.json != null && r.json.isJsonObject(), 400, "Dữ liệu giỏ hàng không hợp lệ");
        Map<String, List<Item>> body = Store.SNAKE.fromJson(r.json, Store.CART_DATA);
        List<Item> lines = body.get("cart_data") != null ? body.get("cart_data") : List.of();
        for (Item it : lines) {
            require(s.product(it.productId) != null, 404, "Không tìm thấy sản phẩm");
            require(it.quantity >= 0, 400, "Số lượng không hợp lệ");
        }
        Map<Integer, Long> cart = lastCart(u);
        for (Item it : lines) {
            if (it.quantity == 0) cart.remove(it.productId);
            else cart.put(it.productId, it.quantity);
        }
        return obj("count", cart.size());
    }

    private JsonElement cartDelete(Req r) {
        User u = auth(r);
        Integer productId = r.integer("product_id");
        Map<Integer, Long> cart = lastCart(u);
        require(productId != null && cart.remove(productId) != null, 400, "Sản phẩm không có trong giỏ hàng");
        return obj("count", cart.size());
    }

    /** Turns the cart into a pending order; blank delivery fields are taken from the buyer's profile. */
    private JsonElement checkout(Req r) {
        User u = auth(r);
        requireActive(u);
        int range = cartRange(u, r.integer("import_range_id"));
        require(u.type != COLLABORATOR || range != 0, 400, "Vui lòng chọn hạn mức");
        Map<Integer, Long> cart = cartOf(u, range);
        require(!cart.isEmpty(), 400, "Giỏ hàng trống, vui lòng chọn sản phẩm");
        Order o = new Order();
        o.id = s.nextOrderId();
        o.userId = u.id;
        o.status = PENDING;
        o.importRangeId = range == 0 ? null : range;
        o.fullName = r.str("full_name") != null ? r.str("full_name") : u.fullName;
        o.phone = r.str("phone") != null ? r.str("phone") : u.phone;
        o.email = r.str("email") != null ? r.str("email") : u.email;
        o.address = r.str("address") != null ? r.str("address") : u.address;
        o.note = r.str("note");
        o.paymentMethod = r.intOr("payment_method", 0);
        o.createdAt = o.updatedAt = Store.now();
        JsonObject rangeJson = s.range(o.importRangeId);
        for (Map.Entry<Integer, Long> line : cart.entrySet()) {
            JsonObject p = s.product(line.getKey());
            Item it = new Item();
            it.productId = line.getKey();
            it.quantity = line.getValue();
            it.price = rangeJson != null ? Store.distributionPrice(p, rangeJson) : Store.price(p);
            o.items.add(it);
            o.price += it.price * it.quantity;
            o.priceOld += Store.price(p) * it.quantity;
        }
        s.orders.add(o);
        cart.clear();
        u.lastBuyDate = LocalDate.now().toString();
        if (o.importRangeId != null) u.importRangeId = o.importRangeId;   // the range he now buys in
        return s.orderJson(o, true);
    }

    // ---- orders ----

    private Order order(User caller, int id) {
        Order o = s.order(id);
        require(o != null, 404, "Không tìm thấy đơn hàng");
        if (caller.type == COLLABORATOR) {
            require(Objects.equals(o.distributorId, caller.id), 403, "Đơn hàng này không được chuyển cho bạn");
        }
        return o;
    }

    private Order ownOrder(User u, int id) {
        Order o = s.order(id);
        require(o != null, 404, "Không tìm thấy đơn hàng");
        require(o.userId == u.id, 403, "Bạn không có quyền xem đơn hàng này");
        return o;
    }

    /** Filters (date, from_date..to_date inclusive, status; blank or 0 = all), newest first, paged. */
    private JsonElement orderPage(Req r, Predicate<Order> mine) {
        LocalDate day = date(r, "date"), from = date(r, "from_date"), to = date(r, "to_date");
        int status = r.intOr("status", 0);
        List<JsonObject> list = new ArrayList<>();
        List<Order> sorted = new ArrayList<>(s.orders);
        sorted.sort(Comparator.comparing((Order o) -> o.createdAt).thenComparing(o -> o.id).reversed());
        for (Order o : sorted) {
            if (!mine.test(o)) continue;
            LocalDate created = LocalDate.parse(o.createdAt.substring(0, 10));
            if (day != null && !created.equals(day)) continue;
            if (from != null && created.isBefore(from) || to != null && created.isAfter(to)) continue;
            if (status != 0 && o.status != status) continue;
            list.add(s.orderJson(o, false));
        }
        return Store.page(list, r.page(), r.limit(), s.baseUrl + r.path);
    }

    /** Dates come as yyyy-MM-dd (orders) or dd-MM-yyyy (statistics); both are accepted everywhere. */
    private static LocalDate date(Req r, String name) {
        String v = r.str(name);
        if (v == null) return null;
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(v, DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException ignored) {
                // try the next pattern
            }
        }
        throw new ApiError(400, "Ngày không hợp lệ: " + v);
    }

    private JsonElement cancelOwn(Req r) {
        User u = auth(r);
        Order o = ownOrder(u, r.intOr("order_id", 0));
        require(o.status == PENDING, 400, "Chỉ có thể hủy đơn hàng đang chờ xử lý");
        o.status = CANCELED;
        o.updatedAt = Store.now();
        return s.orderJson(o, false);
    }

    /** pending/forwarded -> delivering or canceled; delivering -> complete or canceled; nothing else. */
    private JsonElement changeStatus(Req r, User caller, int to) {
        Order o = order(caller, r.intOr("order_id", 0));
        boolean allowed = switch (to) {
            case DELIVERING -> o.status == PENDING || o.status == FORWARDED;
            case CANCELED -> o.status == PENDING || o.status == FORWARDED || o.status == DELIVERING;
            case COMPLETE -> o.status == DELIVERING;
            default -> false;
        };
        require(allowed, 400, "Không thể chuyển đơn hàng " + STATUS_NAMES[o.status] + " sang " + STATUS_NAMES[to]);
        o.status = to;
        if (to == COMPLETE) o.statusPayment = 1;
        o.updatedAt = Store.now();
        return s.orderJson(o, false);
    }

    /** The admin hands a pending order to an active first-level distributor. */
    private JsonElement forward(Req r) {
        Order o = order(admin(r), r.intOr("order_id", 0));
        User partner = s.user(r.intOr("partner_id", 0));
        require(partner != null && partner.type == COLLABORATOR, 400, "Không tìm thấy nhà phân phối");
        require(partner.status == 1 && partner.level == 1, 400, "Chỉ có thể chuyển đơn cho nhà phân phối cấp 1 đang hoạt động");
        require(partner.id != o.userId, 400, "Không thể chuyển đơn hàng cho chính người đặt");
        require(o.status == PENDING, 400, "Chỉ có thể chuyển đơn hàng đang chờ xử lý");
        o.status = FORWARDED;
        o.distributorId = partner.id;
        o.updatedAt = Store.now();
        return s.orderJson(o, false);
    }

    // ---- collaborators ----

    private JsonElement usersPage(Req r, Predicate<User> which) {
        List<JsonObject> list = new ArrayList<>();
        for (User u : s.users) if (which.test(u)) list.add(s.userJson(u, null));
        return Store.page(list, r.page(), r.limit(), s.baseUrl + r.path);
    }

    private User collaborator(User caller, int id) {
        User u = s.user(id);
        require(u != null && u.type == COLLABORATOR, 404, "Không tìm thấy cộng tác viên");
        return u;
    }

    private JsonElement ctvStatus(Req r) {
        User u = collaborator(admin(r), r.intOr("partner_id", 0));
        Integer status = r.integer("status");
        require(status != null && (status == 0 || status == 1), 400, "Trạng thái không hợp lệ");
        u.status = status;
        return s.userJson(u, null);
    }

    private JsonElement member(Req r) {
        User me = distributor(r);
        User u = s.user(r.var(0));
        require(u != null, 404, "Không tìm thấy thành viên");
        require(Objects.equals(u.parentId, me.id), 403, "Thành viên này không thuộc hệ thống của bạn");
        return s.userJson(u, null);
    }

    // ---- statistics ----

    /** For the user with card_id (the caller when blank) and each of his members: bought, sold, new members. */
    private JsonElement statistic(Req r) {
        User me = auth(r);
        User subject = me;
        String cardId = r.str("card_id");
        if (cardId != null) {
            subject = s.users.stream().filter(u -> cardId.equals(u.cardId)).findFirst().orElse(null);
            require(subject != null, 404, "Không tìm thấy thành viên có số CMND " + cardId);
            require(me.type == ADMIN || isMemberOf(subject, me), 403, "Thành viên này không thuộc hệ thống của bạn");
        }
        LocalDate from = date(r, "from_date"), to = date(r, "to_date");
        List<JsonObject> children = new ArrayList<>();
        for (User u : s.users) {
            if (isChild(u, subject)) children.add(stat(u, from, to));
        }
        JsonObject j = new JsonObject();
        j.add("user_statistic", stat(subject, from, to));
        j.add("child_statistic", Store.page(children, r.page(), r.limit(), s.baseUrl + r.path));
        return j;
    }

    /** A user's members are those he invited; the admin's are the first-level collaborators. */
    private static boolean isChild(User u, User parent) {
        if (parent.type == ADMIN && u.type == COLLABORATOR && u.parentId == null) return true;
        return Objects.equals(u.parentId, parent.id);
    }

    private boolean isMemberOf(User u, User ancestor) {
        for (User x = u; x != null; x = x.parentId == null ? null : s.user(x.parentId)) {
            if (x.id == ancestor.id) return true;
        }
        return false;
    }

    /** Canceled orders don't count. */
    private JsonObject stat(User u, LocalDate from, LocalDate to) {
        long buyOrders = 0, buyAmount = 0, sellOrders = 0, sellAmount = 0;
        for (Order o : s.orders) {
            if (o.status == CANCELED || !within(o.createdAt, from, to)) continue;
            if (o.userId == u.id) {
                buyOrders++;
                buyAmount += o.price;
            }
            if (Objects.equals(o.distributorId, u.id)) {
                sellOrders++;
                sellAmount += o.price;
            }
        }
        int newChildren = 0;
        for (User c : s.users) {
            if (isChild(c, u) && within(c.createdAt, from, to)) newChildren++;
        }
        JsonObject j = new JsonObject();
        j.addProperty("user_id", u.id);
        j.addProperty("total_buy_orders", buyOrders);
        j.addProperty("total_buy_amount", buyAmount);
        j.addProperty("total_sell_orders", sellOrders);
        j.addProperty("total_sell_amount", sellAmount);
        j.addProperty("total_new_child", newChildren);
        j.add("user", s.userJson(u, null));
        return j;
    }

    private static boolean within(String dateTime, LocalDate from, LocalDate to) {
        LocalDate d = LocalDate.parse(dateTime.substring(0, 10));
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    // ---- helpers ----

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : list) if (keep.test(j)) out.add(j);
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject j : list) a.add(j.deepCopy());
        return a;
    }

    private static JsonObject obj(String key, Number value) {
        JsonObject j = new JsonObject();
        j.addProperty(key, value);
        return j;
    }
}
