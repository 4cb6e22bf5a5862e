/*
 * Runs as an AsyncTask that looks up a city code for the given province and city names through
 * WeatherRegionDao, downloads two JSON documents over HTTP, fills a WeatherInfo and passes it to a
 * WeatherCallback on the UI thread. The static loading flag and cachedWeather are shared by all
 * instances: onPreExecute sets loading, fetchWeather replaces the cache after a full download,
 * onPostExecute saves fresh data to the default SharedPreferences and clears loading, and
 * getCachedWeather restores saved data that is less than twenty minutes old. Calls run in this
 * order: onPreExecute, then doInBackground, then onPostExecute.
 */
package com.evtabex.bicycle.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.evtabex.bicycle.database.WeatherRegionDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 天气预报加载
 * 
 */
public final class WeatherLoader extends AsyncTask {
    private WeatherCallback callback;
    private String province, cityCode;
    private Context context = null;
    /**
     * Set only after both documents have been parsed. onPostExecute checks it so that it saves
     * only data that this task downloaded itself.
     */
    private boolean fetched = false;
    /** 是否正在加载 */
    public static boolean loading = false;
    /** 已加载的数据 */
    public static WeatherInfo cachedWeather = null;

    /**
     * The city argument is stored as cityCode but is used as the name passed to getCityCode, not
     * as a ready-made code.
     */
    public WeatherLoader(Context context, String province, String city,
                         WeatherCallback callback) {
        this.context = context;
        this.province = province;
        cityCode = city;
        this.callback = callback;
    }

    /**
     * 获取天气信息
     * 
     * @return
     */
    private WeatherInfo fetchWeather() {
        WeatherInfo info = null;
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            // 查询省市
            WeatherRegionDao sqlHelper = new WeatherRegionDao(context);
            String msg = "开始加载天气 : " + province + " " + cityCode;
            // A province id of 0 counts as not found, and the method then returns null without
            // touching the cache.
            int provinceId = sqlHelper.getProvinceId(province);
            msg = "省ID:" + provinceId;
            // 省存在
            if (provinceId != 0) {
                // 查询城市代码
                String cityCode2 = sqlHelper.getCityCode(provinceId,
                        cityCode);
                msg = "城市ID:" + cityCode2;
                // 城市存在
                if (cityCode2 != null)
                    try {
                        // A failed download returns text that JSONObject cannot parse, and a
                        // missing key makes getString throw. Either way the exception is caught
                        // and the partly filled info is thrown away.
                        info = new WeatherInfo();
                        String url = "http://www.weather.com.cn/data/cityinfo/"
                                + cityCode2 + ".html";
                        String text = downloadText(url);
                        msg = "JSON-cityinfo：" + text;
                        JSONObject json = new JSONObject(text);
                        JSONObject jsonWeather = json
                                .getJSONObject("weatherinfo");
                        info.city = jsonWeather.getString("city");
                        info.weather = jsonWeather.getString("weather");
                        info.temperature1 = jsonWeather.getString("temp1");
                        info.temperature2 = jsonWeather.getString("temp2");
                        info.iconDay = jsonWeather.getString("img1");
                        info.iconNight = jsonWeather.getString("img2");
                        // 内容数据
                        url = "http://www.weather.com.cn/data/sk/" + cityCode2
                                + ".html";
                        text = downloadText(url);
                        msg = "JSON-SK：" + text;
                        json = new JSONObject(text);
                        jsonWeather = json.getJSONObject("weatherinfo");
                        info.temperature = jsonWeather.getString("temp");
                        info.humidity = jsonWeather.getString("SD");
                        info.windDirection = jsonWeather.getString("WD");
                        info.windSpeed = jsonWeather.getString("WS");
                        info.updateTime = jsonWeather.getString("time");
                        // The shared cache is replaced only after every field in both documents
                        // has been read.
                        cachedWeather = info;
                        fetched = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                // On success this is the new data. If the city is unknown or a download fails, it
                // returns whatever was cached before, which may be null.
                info = cachedWeather;
            }
        }
        return info;
    }

    /**
     * 从缓存获取天气数据
     * 
     * @param context
     * @return
     */
    public static WeatherInfo getCachedWeather(Context context) {
        // 已经存在数据，则不再加载
        if (cachedWeather != null) {
            // The in-memory copy is returned without any age check; only the saved copy in
            // preferences is limited to twenty minutes.
            return cachedWeather;
        }
        // 读取保存的数据
        SharedPreferences sf = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The time key is "weather.time" while every field key starts with "weatcher."; the reads
        // here and the writes in onPostExecute must use the same spellings. The limit of 1,200,000
        // ms is twenty minutes, and any missing field comes back as "".
        long cacheTime = sf.getLong("weather.time", 0);
        // 缓存未超过20分钟
        if (cacheTime > 0
                && (System.currentTimeMillis() - cacheTime) < 1200000) {
            WeatherInfo info = new WeatherInfo();
            info.city = sf.getString("weatcher.city", "");
            info.humidity = sf.getString("weatcher.humidity", "");
            info.temperature = sf.getString("weatcher.temperature", "");
            info.temperature1 = sf.getString("weatcher.temperature1", "");
            info.temperature2 = sf.getString("weatcher.temperature2", "");
            info.windDirection = sf.getString("weatcher.windDirection", "");
            info.windSpeed = sf.getString("weatcher.windSpeed", "");
            info.weather = sf.getString("weatcher.weather", "");
            info.iconDay = sf.getString("weatcher.img1", "");
            info.iconNight = sf.getString("weatcher.img2", "");
            info.updateTime = sf.getString("weatcher.wtime", "");
            cachedWeather = info;
        }
        return cachedWeather;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchWeather();
    }

    @Override
    protected final void onCancelled() {
        if (callback != null)
            callback.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result can be null when there is no network, no match or no earlier cache, and the
        // callback then receives null.
        WeatherInfo info = (WeatherInfo) result;
        // 加载完毕
        if (callback != null) {
            callback.onWeatherLoaded(info);
        }
        // 保存已加载的数据
        if (fetched && cachedWeather != null) {
            // Fields that are null are not written, so their values from an earlier save stay in
            // place. The timestamp is always refreshed, and commit writes synchronously on the UI
            // thread.
            WeatherInfo weather = cachedWeather;
            // 写入首选项
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                    context).edit();
            if (weather.city != null)
                editor.putString("weatcher.city", weather.city);
            if (weather.humidity != null)
                editor.putString("weatcher.humidity", weather.humidity);
            if (weather.temperature != null)
                editor.putString("weatcher.temperature", weather.temperature);
            if (weather.temperature1 != null)
                editor.putString("weatcher.temperature1", weather.temperature1);
            if (weather.temperature2 != null)
                editor.putString("weatcher.temperature2", weather.temperature2);
            if (weather.windDirection != null)
                editor.putString("weatcher.windDirection",
                        weather.windDirection);
            if (weather.windSpeed != null)
                editor.putString("weatcher.windSpeed", weather.windSpeed);
            if (weather.weather != null)
                editor.putString("weatcher.weather", weather.weather);
            if (weather.iconDay != null)
                editor.putString("weatcher.img1", weather.iconDay);
            if (weather.iconNight != null)
                editor.putString("weatcher.img2", weather.iconNight);
            if (weather.updateTime != null)
                editor.putString("weatcher.wtime", weather.updateTime);
            editor.putLong("weather.time", System.currentTimeMillis());
            editor.commit();
        }
        // 停止加载
        loading = false;
    }

    @Override
    protected final void onPreExecute() {
        if (callback != null)
            callback.onStart();
        loading = true;
    }

    /**
     * 访问url信息
     * @param url 访问路径
     * @return
     */
    private static String downloadText(String url) {
        // A status other than 200 is thrown as HttpResponseException and caught. Any failure
        // returns whatever text was read so far, often "". Lines are joined without newlines, and
        // InputStreamReader decodes with the platform's default charset.
        String msg = "加载地址：" + url;
        StringBuffer buff = new StringBuffer();
        // GET方式请求
        HttpGet request = new HttpGet(url);
        HttpEntity entity = null;
        BufferedReader in = null;
        try {
            // 访问HTTP协议
            HttpResponse response = HttpUtil.getHttpClient().execute(request);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode != 200)
                throw new HttpResponseException(statusCode,
                        statusLine.getReasonPhrase());
            entity = response.getEntity();
            in = new BufferedReader(new InputStreamReader(entity.getContent()));
            String line = null;
            // 使用流读取数据
            while ((line = in.readLine()) != null) {
                buff.append(line);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // consumeContent releases the entity before the reader is closed, and an IOException
            // from either call is only printed.
            try {
                if (entity != null) {
                    entity.consumeContent();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return buff.toString();
    }
}
