// Stand-in data for the Baidu search service: a small table of known places (name, province, city,
// address, latitude, longitude) that reverse geocode, keyword search and named route nodes answer from.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public final class Places {
    /** name, province, city, address, latitude, longitude */
    static final String[][] TABLE = {
        { "天安门", "北京市", "北京市", "东城区东长安街", "39.908722", "116.397499" },
        { "北京站", "北京市", "北京市", "东城区毛家湾胡同甲13号", "39.902842", "116.427077" },
        { "奥林匹克公园", "北京市", "北京市", "朝阳区北辰东路15号", "40.002000", "116.391000" },
        { "人民广场", "上海市", "上海市", "黄浦区人民大道", "31.230416", "121.473701" },
        { "外滩", "上海市", "上海市", "黄浦区中山东一路", "31.240018", "121.490317" },
        { "五一广场", "湖南省", "长沙市", "芙蓉区五一大道", "28.196000", "112.977000" },
        { "橘子洲", "湖南省", "长沙市", "岳麓区橘子洲头", "28.182600", "112.956000" },
        { "岳麓山", "湖南省", "长沙市", "岳麓区登高路58号", "28.187000", "112.935000" },
        { "长沙火车站", "湖南省", "长沙市", "芙蓉区车站北路", "28.196000", "113.013000" },
        { "示例大厦", "湖南省", "长沙市", "天心区芙蓉中路二段", "28.180000", "112.984000" },
        { "广州塔", "广东省", "广州市", "海珠区阅江西路222号", "23.106600", "113.324500" },
        { "市民中心", "广东省", "深圳市", "福田区福中三路", "22.543100", "114.057900" },
        { "西湖", "浙江省", "杭州市", "西湖区龙井路1号", "30.246000", "120.150000" },
        { "黄鹤楼", "湖北省", "武汉市", "武昌区蛇山西山坡特1号", "30.545000", "114.302000" },
    };

    /** Distance from a place within which reverse geocode and location name the place. */
    public static final double NEAR_METERS = 20000;

    private Places() {
    }

    static GeoPoint point(String[] row) {
        return new GeoPoint((int) Math.round(Double.parseDouble(row[4]) * 1E6),
                (int) Math.round(Double.parseDouble(row[5]) * 1E6));
    }

    static MKPoiInfo info(String[] row) {
        MKPoiInfo info = new MKPoiInfo();
        info.name = row[0];
        info.city = row[2];
        info.address = row[1].equals(row[2]) ? row[2] + row[3] : row[1] + row[2] + row[3];
        info.pt = point(row);
        info.phoneNum = "";
        info.postCode = "";
        return info;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(GeoPoint a, GeoPoint b) {
        return distance(a.getLatitudeE6() / 1E6, a.getLongitudeE6() / 1E6, b.getLatitudeE6() / 1E6, b.getLongitudeE6() / 1E6);
    }

    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The known place nearest to (lat, lon) within NEAR_METERS as {name, province, city, address}, or null. */
    public static String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestD = NEAR_METERS;
        for (String[] row : TABLE) {
            double d = distance(lat, lon, Double.parseDouble(row[4]), Double.parseDouble(row[5]));
            if (d <= bestD) {
                bestD = d;
                best = row;
            }
        }
        return best;
    }

    static ArrayList<MKPoiInfo> within(GeoPoint p, double meters) {
        ArrayList<MKPoiInfo> list = new ArrayList<MKPoiInfo>();
        for (String[] row : TABLE) {
            if (distance(p, point(row)) <= meters) list.add(info(row));
        }
        return list;
    }

    static ArrayList<MKPoiInfo> search(String city, String key) {
        ArrayList<MKPoiInfo> list = new ArrayList<MKPoiInfo>();
        String c = city == null ? "" : city.replace("市", "");
        for (String[] row : TABLE) {
            boolean inCity = c.length() == 0 || row[2].startsWith(c) || row[1].startsWith(c);
            boolean matches = key != null && key.length() > 0
                    && (row[0].contains(key) || key.contains(row[0]) || row[3].contains(key));
            if (inCity && matches) list.add(info(row));
        }
        return list;
    }
}
