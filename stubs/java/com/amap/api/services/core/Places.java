/* Stand-in data for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here):
 * the small place list every search, reverse geocode and route answer of the stand-ins is computed from. Places around
 * the stand-in device's default position (29.5630,106.5516, 重庆市渝中区, see AMapLocationClient); coordinates GCJ-02. */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String adCode;
        public final String typeDes;

        Place(String id, String name, String address, double latitude, double longitude,
              String district, String adCode, String typeDes) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = "重庆市";
            this.city = "重庆市";
            this.cityCode = "023";
            this.district = district;
            this.adCode = adCode;
            this.typeDes = typeDes;
        }

        public LatLonPoint point() {
            return new LatLonPoint(latitude, longitude);
        }

        /** 转为搜索结果；center 不为空时带上到 center 的距离 */
        public PoiItem toPoiItem(LatLonPoint center) {
            PoiItem item = new PoiItem(id, point(), name, address);
            item.setTypeDes(typeDes);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setCityCode(cityCode);
            item.setAdName(district);
            item.setAdCode(adCode);
            if (center != null) {
                item.setDistance((int) Math.round(distance(center, point())));
            }
            return item;
        }
    }

    private static final String YZ = "渝中区";
    private static final String YZ_CODE = "500103";

    private static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("B0FFF5BR01", "重庆市人民大礼堂", "重庆市渝中区人民路173号", 29.5625, 106.5530, YZ, YZ_CODE, "风景名胜;风景名胜;国家级景点"),
            new Place("B0FFF5BR02", "重庆中国三峡博物馆", "重庆市渝中区人民路236号", 29.5614, 106.5508, YZ, YZ_CODE, "科教文化服务;博物馆;博物馆"),
            new Place("B0FFF5BR03", "人民广场", "重庆市渝中区人民路", 29.5619, 106.5519, YZ, YZ_CODE, "风景名胜;公园广场;城市广场"),
            new Place("B0FFF5BR04", "重庆市人民小学", "重庆市渝中区人民路242号", 29.5606, 106.5489, YZ, YZ_CODE, "科教文化服务;学校;小学"),
            new Place("B0FFF5BR05", "桂园", "重庆市渝中区中山四路65号", 29.5652, 106.5503, YZ, YZ_CODE, "风景名胜;风景名胜;纪念馆"),
            new Place("B0FFF5BR06", "曾家岩50号周公馆", "重庆市渝中区中山四路曾家岩50号", 29.5667, 106.5528, YZ, YZ_CODE, "风景名胜;风景名胜;纪念馆"),
            new Place("B0FFF5BR07", "上清寺(地铁站)", "重庆市渝中区中山三路", 29.5637, 106.5458, YZ, YZ_CODE, "交通设施服务;地铁站;地铁站"),
            new Place("B0FFF5BR08", "两路口(地铁站)", "重庆市渝中区中山三路", 29.5548, 106.5469, YZ, YZ_CODE, "交通设施服务;地铁站;地铁站"),
            new Place("B0FFF5BR09", "大田湾体育场", "重庆市渝中区体育路", 29.5573, 106.5457, YZ, YZ_CODE, "体育休闲服务;运动场馆;综合体育馆"),
            new Place("B0FFF5BR10", "鹅岭公园", "重庆市渝中区鹅岭正街176号", 29.5529, 106.5327, YZ, YZ_CODE, "风景名胜;公园广场;公园"),
            new Place("B0FFF5BR11", "解放碑步行街", "重庆市渝中区民族路177号", 29.5576, 106.5771, YZ, YZ_CODE, "购物服务;特色商业街;步行街"),
            new Place("B0FFF5BR12", "洪崖洞民俗风貌区", "重庆市渝中区嘉陵江滨江路88号", 29.5631, 106.5791, YZ, YZ_CODE, "风景名胜;风景名胜;风景名胜"),
            new Place("B0FFF5BR13", "大坪龙湖时代天街", "重庆市渝中区大坪正街19号", 29.5404, 106.5196, YZ, YZ_CODE, "购物服务;商场;购物中心"),
            new Place("B0FFF5BR14", "观音桥步行街", "重庆市江北区建新北路", 29.5753, 106.5336, "江北区", "500105", "购物服务;特色商业街;步行街"),
            new Place("B0FFF5BR15", "重庆北站", "重庆市渝北区昆仑大道51号", 29.6082, 106.5509, "渝北区", "500112", "交通设施服务;火车站;火车站")
    ));

    private Places() {
    }

    public static List<Place> all() {
        return PLACES;
    }

    /** 最近的地点 */
    public static Place nearest(LatLonPoint point) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = distance(point, p.point());
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** center 周边 radius 米内的地点，按距离由近到远 */
    public static List<Place> around(final LatLonPoint center, double radius) {
        List<Place> list = new ArrayList<>();
        for (Place p : PLACES) {
            if (distance(center, p.point()) <= radius) {
                list.add(p);
            }
        }
        sortByDistance(list, center);
        return list;
    }

    public static void sortByDistance(List<Place> list, final LatLonPoint center) {
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(center, a.point()), distance(center, b.point()));
            }
        });
    }

    /** 两点间的球面距离（米） */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double r = 6371000d;
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1d, Math.sqrt(h)));
    }
}
