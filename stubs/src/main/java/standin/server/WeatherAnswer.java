package standin.server;

import java.util.Locale;
import java.util.Map;

/**
 * The weather server's answer, for {@link AppServer}'s {@code POST weather/now} (form fields lat
 * and lon): the place's time zone, name and weather, all computed from the asked coordinates and
 * the time. Temperatures are in Fahrenheit: warmer near the equator, highest at 15:00 local time,
 * a few degrees apart from day to day. The current reading is the one of the current hour; today's
 * list has eight readings three hours apart, the next list the five following days (local noon)
 * with their lows and highs. Without coordinates the answer is code 1 and no data.
 */
public final class WeatherAnswer {
    private static final String[][] SKIES = {
            {"Clear", "clear sky"}, {"Clouds", "few clouds"}, {"Clouds", "scattered clouds"},
            {"Clouds", "overcast clouds"}, {"Rain", "light rain"}, {"Rain", "shower rain"},
            {"Mist", "mist"}, {"Thunderstorm", "thunderstorm"}};

    private WeatherAnswer() {
    }

    public static String json(Map<String, String> form, long nowSeconds) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(form.get("lat"));
            lon = Double.parseDouble(form.get("lon"));
        } catch (RuntimeException e) {
            return "{\"code\":1,\"msg\":\"no location\",\"data\":null}";
        }
        int offset = timezoneOffset(lon);
        long hour = nowSeconds - Math.floorMod(nowSeconds, 3600);
        StringBuilder json = new StringBuilder("{\"code\":0,\"msg\":\"ok\",\"data\":{\"detail\":{\"timezone\":")
                .append(offset).append(",\"current\":").append(reading(lat, lon, hour, offset, false))
                .append(",\"today_list\":[");
        for (int i = 0; i < 8; i++) {
            json.append(i > 0 ? "," : "").append(reading(lat, lon, hour + i * 3 * 3600L, offset, false));
        }
        json.append("],\"next_list\":[");
        long localNoon = localMidnight(nowSeconds, offset) + 12 * 3600L;
        for (int day = 1; day <= 5; day++) {
            json.append(day > 1 ? "," : "").append(reading(lat, lon, localNoon + day * 86400L, offset, true));
        }
        return json.append("]},\"location\":{\"name\":\"").append(placeName(lat, lon))
                .append("\",\"lat\":").append(lat).append(",\"lon\":").append(lon).append("}}}").toString();
    }

    /** Seconds east of UTC: one hour for each 15 degrees of longitude. */
    public static int timezoneOffset(double lon) {
        return (int) Math.round(lon / 15) * 3600;
    }

    /** The place as its rounded coordinates, e.g. "48.86°N 2.35°E". */
    public static String placeName(double lat, double lon) {
        return String.format(Locale.ROOT, "%.2f°%s %.2f°%s", Math.abs(lat), lat < 0 ? "S" : "N",
                Math.abs(lon), lon < 0 ? "W" : "E");
    }

    /** The temperature (°F, one decimal) at the place at that time. */
    public static double temperature(double lat, double lon, long seconds) {
        int offset = timezoneOffset(lon);
        double localHour = Math.floorMod(seconds + offset, 86400L) / 3600.0;
        return Math.round((dayMean(lat, lon, seconds) + 9 * Math.sin(2 * Math.PI * (localHour - 9) / 24)) * 10) / 10.0;
    }

    private static double dayMean(double lat, double lon, long seconds) {
        long day = Math.floorDiv(seconds + timezoneOffset(lon), 86400L);
        return 80 - 0.5 * Math.abs(lat) + 4 * Math.sin(day + lon);
    }

    private static long localMidnight(long seconds, int offset) {
        return seconds - Math.floorMod(seconds + offset, 86400L);
    }

    private static String reading(double lat, double lon, long dt, int offset, boolean wholeDay) {
        int slot = (int) Math.floorDiv(dt, 3 * 3600L);
        double temp = temperature(lat, lon, dt);
        double mean = dayMean(lat, lon, dt);
        String[] sky = temp < 32 ? new String[]{"Snow", "light snow"}
                : SKIES[Math.floorMod(slot / (wholeDay ? 8 : 1) + (int) (lat * 3 + lon), SKIES.length)];
        long midnight = localMidnight(dt, offset);
        return String.format(Locale.ROOT, "{\"weather\":{\"id\":%d,\"main\":\"%s\",\"description\":\"%s\"},"
                        + "\"main\":{\"temp\":%.1f,\"temp_min\":%.1f,\"temp_max\":%.1f,\"humidity\":%d,\"aqi\":%d},"
                        + "\"wind\":{\"speed\":%d,\"deg\":%d},\"sys\":{\"sunrise\":%d,\"sunset\":%d},\"dt\":%d}",
                Math.floorMod(slot, 1000), sky[0], sky[1], temp, wholeDay ? mean - 9 : temp, wholeDay ? mean + 9 : temp,
                40 + Math.floorMod((int) Math.abs(lat) + slot * 7, 50), 1 + Math.floorMod((int) Math.abs(lon) + slot, 5),
                2 + Math.floorMod((int) Math.abs(lat * lon) + slot, 10), Math.floorMod((int) (lon * 7) + slot * 45, 360),
                midnight + 6 * 3600L, midnight + 18 * 3600L, dt);
    }
}
