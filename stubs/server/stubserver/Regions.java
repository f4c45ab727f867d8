// Part of the backend stand-in (see StubServer): the province -> city list the sign-up form picks a region
// from. Ids are the national administrative division codes (GB/T 2260).
package stubserver;

import stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.OK;

public class Regions {
    /** A province or a city as the app's City reads it: id, name, and the province's cities (null for a city). */
    public record Region(int id, String name, List<Region> cities) {}

    private static final List<Region> PROVINCES = new ArrayList<>();
    private static final Map<Integer, Region> CITIES = new LinkedHashMap<>();

    static {
        province(110000, "北京市", 110100, "北京市");
        province(120000, "天津市", 120100, "天津市");
        province(310000, "上海市", 310100, "上海市");
        province(500000, "重庆市", 500100, "重庆市");
        province(130000, "河北省", 130100, "石家庄市", 130200, "唐山市", 130600, "保定市");
        province(320000, "江苏省", 320100, "南京市", 320200, "无锡市", 320500, "苏州市", 320600, "南通市");
        province(330000, "浙江省", 330100, "杭州市", 330200, "宁波市", 330300, "温州市", 330600, "绍兴市");
        province(370000, "山东省", 370100, "济南市", 370200, "青岛市", 370600, "烟台市");
        province(420000, "湖北省", 420100, "武汉市", 420500, "宜昌市", 420600, "襄阳市");
        province(440000, "广东省", 440100, "广州市", 440300, "深圳市", 440400, "珠海市", 440600, "佛山市", 441900, "东莞市");
        province(510000, "四川省", 510100, "成都市", 510700, "绵阳市");
        province(610000, "陕西省", 610100, "西安市", 610300, "宝鸡市");
    }

    /** province(id, name, cityId, cityName, cityId, cityName, ...) */
    private static void province(int id, String name, Object... cities) {
        List<Region> list = new ArrayList<>();
        for (int i = 0; i < cities.length; i += 2) {
            Region city = new Region((Integer) cities[i], (String) cities[i + 1], null);
            list.add(city);
            CITIES.put(city.id(), city);
        }
        PROVINCES.add(new Region(id, name, List.copyOf(list)));
    }

    /** Whether the id names a city of the list (a sign-up's region must). */
    public static boolean isCity(int id) { return CITIES.containsKey(id); }

    Regions(StubServer s) {
        s.route("GET", "/province-city", c -> new Reply(OK, PROVINCES));
    }
}
