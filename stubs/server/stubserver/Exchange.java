// Part of the backend stand-in (see StubServer): the point exchange. The items offered come from the catalogue's
// "exchange_items" section (tests may add more); an order, placed under a re-auth token, checks the quantity,
// the stock and the member's points, spends the points through Accounts.addPoints, is kept in the member's
// exchange history and sends the member a message (an item delivered to "My Message" is that message). Also the member's activity lists: the point history (every earning and spending
// Accounts recorded) and the survey participation history (Surveys' finished answers). All in memory.
package stubserver;

import com.google.gson.JsonObject;
import stubserver.Accounts.PointEntry;
import stubserver.Accounts.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.OK;

public class Exchange {
    /** One exchange item, in the app's ExchangeItem shape (shared/data/ExchangeItem.kt). */
    public static final class Item {
        public String id, image, name, detail, delivered_place, client_name;
        public int unit_price, estimate_delivery_days, min_order_quantity = 1, max_order_quantity = 1;
        public Integer stock;
        public List<String> important_notes = new ArrayList<>(), other_notes;
    }

    /** One order, in the app's Order shape (shared/data/Order.kt). */
    public static final class Order {
        public String id, status = "PROCESSING", item_name, delivered_place, delivery_address, client_name,
                estimate_delivery_date, process_end_at, created_at;
        public int quantity, unit_price;
    }

    private final Accounts accounts;
    private final Notifications notifications;
    private final List<Item> items = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<Order>> orders = new ConcurrentHashMap<>();
    private final AtomicInteger orderIds = new AtomicInteger(10000);

    Exchange(StubServer s, Accounts accounts, Surveys surveys) {
        this.accounts = accounts;
        this.notifications = s.notifications;
        s.catalogue.section("exchange_items").forEach(e -> items.add(StubServer.GSON.fromJson(e, Item.class)));
        s.route("GET", "/exchange/items", this::list);
        s.route("GET", "/exchange/items/{item_id}", c -> { accounts.user(c); return new Reply(OK, item(c.pathParams.get("item_id"))); });
        s.route("POST", "/exchange/orders", this::order);
        s.route("GET", "/exchange/orders", c -> page(c, since(c, orders(accounts.user(c)), o -> Instant.parse(o.created_at))));
        s.route("GET", "/user/activity/point-histories", this::pointHistory);
        s.route("GET", "/user/activity/survey-participation-histories", c ->
                page(c, since(c, surveys.participations(accounts.user(c)), p -> Instant.parse(p.participation_date()))));
    }

    /** Offers one more item (as a person editing the catalogue would); gives it an id if it has none. */
    public Item add(Item item) {
        if (item.id == null) item.id = String.valueOf(100 + items.size());
        items.add(item);
        return item;
    }

    /** A member's orders, newest first. */
    public List<Order> orders(User u) {
        List<Order> list = new ArrayList<>(orders.getOrDefault(u.id, List.of()));
        list.sort(Comparator.comparing((Order o) -> o.created_at).reversed());
        return list;
    }

    private Item item(String id) {
        for (Item i : items) if (i.id.equals(id)) return i;
        throw new Fail(404000, "no such item");
    }

    private Reply list(Call c) {
        accounts.user(c);
        List<Item> list = new ArrayList<>(items);
        String sort = c.query.getOrDefault("sort", "");
        if (sort.equals("unit_price")) list.sort(Comparator.comparingInt(i -> i.unit_price));
        if (sort.equals("-unit_price")) list.sort(Comparator.comparingInt((Item i) -> i.unit_price).reversed());
        return page(c, list);
    }

    /**
     * Places an order under the re-auth token (401011 without one). The points spent go through
     * Accounts.addPoints; too few points answer 400153, the code the confirm screen shows its notice for.
     */
    private synchronized Reply order(Call c) {
        User u = accounts.reauthed(c);
        Item item = item(c.str("item_id"));
        int quantity = c.body.has("quantity") ? c.body.get("quantity").getAsInt() : 0;
        if (quantity < item.min_order_quantity || quantity > item.max_order_quantity) throw new Fail(400000, "quantity out of range");
        if (item.stock != null && item.stock < quantity) throw new Fail(409000, "out of stock");
        boolean toMessage = "My Message".equals(item.delivered_place);
        String address = "Alipay Account".equals(item.delivered_place) ? u.alipay_account : u.mobile;
        if (!toMessage && (address == null || address.isEmpty()) || "Alipay Account".equals(item.delivered_place) && u.real_name == null)
            throw new Fail(400000, "no delivery account registered");
        if (u.points < quantity * item.unit_price) throw new Fail(400153, "not enough points");
        accounts.addPoints(u, -quantity * item.unit_price, item.name, "POINT EXCHANGE");
        if (item.stock != null) item.stock -= quantity;
        Order o = new Order();
        o.id = String.valueOf(orderIds.incrementAndGet());
        o.item_name = item.name; o.quantity = quantity; o.unit_price = item.unit_price;
        o.delivered_place = item.delivered_place; o.client_name = item.client_name;
        Instant now = Instant.now();
        o.created_at = now.toString();
        o.estimate_delivery_date = now.plus(item.estimate_delivery_days, ChronoUnit.DAYS).toString();
        String message = notifications.post(u, "兑换申请已受理：" + item.name, "订单号 " + o.id + "：" + item.name + " × " + quantity
                + "，使用 " + quantity * item.unit_price + " 积分，预计 " + o.estimate_delivery_date.substring(0, 10) + " 前发放"
                + (toMessage ? "。" : "到 " + address + "。"));
        o.delivery_address = toMessage ? message : address;
        orders.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>()).add(o);
        return new Reply(OK, o);
    }

    /** The point history row, in the app's PointHistory shape (shared/data/PointHistory.kt). */
    record PointRow(String id, String title, int occupied_points, long balance, String issue_date, String occupied_type) {}

    private Reply pointHistory(Call c) {
        User u = accounts.user(c);
        String type = c.query.getOrDefault("occupied_type", "ALL");
        List<PointRow> rows = new ArrayList<>();
        synchronized (accounts) {
            List<PointEntry> history = u.pointHistory;
            for (int i = history.size() - 1; i >= 0; i--) {
                PointEntry e = history.get(i);
                PointRow row = new PointRow(String.valueOf(i + 1), e.title(), e.points(), e.balance(), e.at().toString(), e.type());
                if (type.equals("ALL") || type.equals(row.occupied_type())) rows.add(row);
            }
        }
        return page(c, since(c, rows, r -> Instant.parse(r.issue_date())));
    }

    /** The rows dated on or after the query's start_date (yyyy-MM-dd, UTC). */
    private static <T> List<T> since(Call c, List<T> rows, java.util.function.Function<T, Instant> at) {
        String start = c.query.get("start_date");
        if (start == null || start.isEmpty()) return rows;
        Instant from = LocalDate.parse(start).atStartOfDay(ZoneOffset.UTC).toInstant();
        List<T> out = new ArrayList<>();
        for (T row : rows) if (!at.apply(row).isBefore(from)) out.add(row);
        return out;
    }

    /** One page of rows (page from 1; page_size, or pageSize as the v3 history sends it), with the pager. */
    private static Reply page(Call c, List<?> rows) {
        int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("page_size", c.query.getOrDefault("pageSize", "10"))));
        int from = Math.min(rows.size(), (page - 1) * size);
        JsonObject pager = new JsonObject();
        pager.addProperty("last", Math.max(1, (rows.size() + size - 1) / size));
        pager.addProperty("total", rows.size());
        return new Reply(OK, new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)))).pager(pager);
    }
}
