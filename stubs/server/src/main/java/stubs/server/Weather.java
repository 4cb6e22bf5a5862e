// Replacement of the outside weather service the app asks (www.weather.com.cn, which no machine here can reach): answers
// /data/cityinfo/<code>.html (the day's forecast) and /data/sk/<code>.html (the current readings) for the city code asked,
// in that service's JSON shape, from its own small table. The start routes the app's HTTP for that host here as a phone's
// network proxy would.
package stubs.server;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

final class Weather implements HttpHandler {
	/** code, city, weather, low, high, day icon, night icon, temperature, wind direction, wind force, humidity */
	private static final String[][] CITIES = {
			{ "101010100", "北京", "晴", "2℃", "12℃", "d0.gif", "n0.gif", "8", "北风", "3级", "30%" },
			{ "101020100", "上海", "多云", "9℃", "16℃", "d1.gif", "n1.gif", "13", "东南风", "2级", "65%" },
			{ "101210101", "杭州", "小雨", "8℃", "14℃", "d7.gif", "n7.gif", "10", "东风", "2级", "80%" },
			{ "101280101", "广州", "阴", "17℃", "24℃", "d2.gif", "n2.gif", "21", "南风", "1级", "72%" },
			{ "101280601", "深圳", "晴", "18℃", "25℃", "d0.gif", "n0.gif", "22", "东北风", "2级", "60%" } };

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String code = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
		String[] c = null;
		for (String[] row : CITIES) {
			c = row[0].equals(code) ? row : c;
		}
		String head = "{\"weatherinfo\":{\"city\":\"" + (c == null ? "" : c[1]) + "\",\"cityid\":\"" + code + "\",";
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		String body = null;
		if (c != null && path.equals("/data/cityinfo/" + code + ".html")) {
			body = head + "\"temp1\":\"" + c[3] + "\",\"temp2\":\"" + c[4] + "\",\"weather\":\"" + c[2] + "\",\"img1\":\"" + c[5]
					+ "\",\"img2\":\"" + c[6] + "\",\"ptime\":\"" + now + "\"}}";
		} else if (c != null && path.equals("/data/sk/" + code + ".html")) {
			body = head + "\"temp\":\"" + c[7] + "\",\"WD\":\"" + c[8] + "\",\"WS\":\"" + c[9] + "\",\"SD\":\"" + c[10]
					+ "\",\"time\":\"" + now + "\"}}";
		}
		byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
