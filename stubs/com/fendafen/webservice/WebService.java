// Stand-in for the app's remote WebService (http://webservice.example/WebService/WebService.asmx and the per-city services):
// a small SOAP 1.1 server on the JDK's HttpServer that answers every method the app calls from the seed data in seed.json
// (two cities) and keeps in memory what users write. It is reached as an HTTP proxy (http.proxyHost/http.proxyPort), so the
// app's URLs stay as written; the city is told by the request's host. Any GET (image URLs) gets one placeholder PNG, a plain
// light blue 160x120 picture.
package com.fendafen.webservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

public class WebService {
	static final String IMG = "http://img.webservice.example/";
	static final String NONE = "/images/none.png";
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAKAAAAB4CAIAAAD6wG44AAAAz0lEQVR42u3RMQ0AAAzDsPK/hmuM9o1HZSkI4syeiosFgAVYgAVYgAVYgAELsAALsAALsAADFmABFmABFmABFmDAAizAAizAAizAgAVYgAVYgAVYgAELsAALsAALsAALMGABFmABFmABFmDAAizAAizAAizAgF0ALMACLMACLMACDFiABViABViABRiwAAuwAAuwAAuwAAMWYAEWYAEWYAEGLMACLMACLMACDFiABViABViABViAAQuwAAuwAAuwAAMWYAEWYAEWYAEG7EJzD0/zWzMbIElQAAAAAElFTkSuQmCC");

	static HttpServer server;
	static Seed seed;
	// what users write, kept in memory
	static final List<User> users = new ArrayList<>();
	static final List<int[]> favourites = new ArrayList<>(); // {userId, houseId, type}
	static final List<String[]> feedback = new ArrayList<>(); // {userId, phone, content}
	static final List<String[]> appointments = new ArrayList<>(); // {houseId, type, name, phone, sex, message, source}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("WebService stand-in listening on 127.0.0.1:" + port
				+ " (use it as http.proxyHost=127.0.0.1 http.proxyPort=" + port + ")");
	}

	/** Starts the server (port 0 = a free port) and returns the bound port. */
	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			seed = load();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", WebService::handle);
			server.start();
		}
		return server.getAddress().getPort();
	}

	static Seed load() throws IOException {
		try (InputStreamReader r = new InputStreamReader(WebService.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			Seed s = new Gson().fromJson(r, Seed.class);
			for (City c : s.cities)
				c.host = URI.create(c.url).getHost();
			return s;
		}
	}

	// ---------------------------------------------------------------- HTTP and SOAP
	static void handle(HttpExchange ex) throws IOException {
		byte[] out;
		int status = 200;
		String type = "text/xml; charset=utf-8";
		if ("GET".equals(ex.getRequestMethod())) {
			out = PNG;
			type = "image/png";
		} else {
			String host = ex.getRequestURI().getHost();
			if (host == null)
				host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String xml;
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
				dbf.setNamespaceAware(true);
				Element body = child(dbf.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement(), "Body");
				Element m = child(body, null);
				Map<String, String> p = new HashMap<>();
				for (Node n = m.getFirstChild(); n != null; n = n.getNextSibling())
					if (n instanceof Element)
						p.put(local(n), n.getTextContent());
				String method = local(m);
				City city = city(host);
				Object result;
				synchronized (WebService.class) {
					result = call(city, method, p);
				}
				StringBuilder sb = new StringBuilder("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
				sb.append('<').append(method).append("Response xmlns=\"")
						.append(esc(m.getNamespaceURI() != null ? m.getNamespaceURI() : city.url)).append("\">");
				xml(sb, method + "Result", result);
				xml = sb.append("</").append(method).append("Response></soap:Body></soap:Envelope>").toString();
			} catch (Exception e) {
				status = 500;
				xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
						+ "<faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e)) + "</faultstring>"
						+ "</soap:Fault></soap:Body></soap:Envelope>";
			}
			out = xml.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static String local(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceAll("^.*:", "");
	}

	static Element child(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (name == null || name.equals(local(n))))
				return (Element) n;
		throw new IllegalArgumentException("no " + (name == null ? "method" : name) + " element");
	}

	/** Writes v as element name: maps as fields, lists as Item elements, anything else as escaped text. */
	static void xml(StringBuilder sb, String name, Object v) {
		sb.append('<').append(name).append('>');
		if (v instanceof Map)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
				xml(sb, (String) e.getKey(), e.getValue());
		else if (v instanceof List)
			for (Object o : (List<?>) v)
				xml(sb, "Item", o);
		else if (v != null)
			sb.append(esc(String.valueOf(v)));
		sb.append("</").append(name).append('>');
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	static City city(String host) {
		for (City c : seed.cities)
			if (c.host.equalsIgnoreCase(host))
				return c;
		return seed.cities[0];
	}

	// ---------------------------------------------------------------- methods
	static Object call(City c, String method, Map<String, String> p) {
		switch (method) {
		// houses
		case "GetHousesaPageList": {
			Req q = req(p);
			return page(houses(c, q), q.num, q.page).stream().map(h -> item(c, h)).collect(Collectors.toList());
		}
		case "GetHousesaCustomCount": { // a subscription's count: its title is the subscription's name, not a keyword
			Req q = req(p);
			q.title = "";
			return houses(c, q).size();
		}
		case "GetT_Housesale": {
			House h = house(c, num(p, "id"), num(p, "type"));
			return h == null ? "" : detail(c, h);
		}
		case "GetT_SimilarHouse": {
			int an = num(p, "Anid"), type = num(p, "type");
			double mj = dbl(p, "Mj"), price = dbl(p, "Hireprice");
			return page(select(c.h, h -> h.t == type && (an == 0 || h.an == an),
					Comparator.comparingDouble(h -> (mj > 0 ? Math.abs(h.mj - mj) / mj : 0)
							+ (price > 0 ? Math.abs(h.p - price) / price : 0))), num(p, "Num"), 1)
					.stream().map(h -> item(c, h)).collect(Collectors.toList());
		}
		case "GetUser_collection": {
			List<Object> l = new ArrayList<>();
			for (int[] f : favourites) {
				House h = f[0] == num(p, "userid") ? house(c, f[1], f[2]) : null;
				if (h != null)
					l.add(item(c, h));
			}
			return l;
		}
		case "Setcollection": {
			int u = num(p, "userid"), id = num(p, "hid"), type = num(p, "type");
			if (user(u) == null || house(c, id, type) == null)
				return false;
			if (favourites.stream().noneMatch(f -> f[0] == u && f[1] == id && f[2] == type))
				favourites.add(new int[] { u, id, type });
			return true;
		}
		case "DeleteSetcollection": {
			int u = num(p, "userid"), id = num(p, "id"), type = num(p, "type");
			return favourites.removeIf(f -> f[0] == u && f[1] == id && f[2] == type);
		}
		case "Yuyue": {
			int type = "2".equals(str(p, "type")) ? 0 : 1;
			if (str(p, "Linkman").isEmpty() || str(p, "Bphone").isEmpty() || house(c, num(p, "houseid"), type) == null)
				return -1;
			appointments.add(new String[] { str(p, "houseid"), String.valueOf(type), str(p, "Linkman"), str(p, "Bphone"),
					str(p, "sex"), str(p, "Sysm"), str(p, "source") });
			return 1;
		}
		// communities and map
		case "GetAllAnList": {
			Req q = req(p);
			ToDoubleFunction<An> price = a -> q.typeID == 1 ? last(a.r) : last(a.s);
			Comparator<An> order = "i".equals(q.sortName) ? Comparator.comparingDouble(price) : Comparator.comparingInt(a -> a.id);
			return page(select(c.an, a -> (q.quid == 0 || a.qu == q.quid) && (q.sqid == 0 || a.sq == q.sqid)
					&& in(price.applyAsDouble(a), q.minPrice, q.maxPrice)
					&& (a.name.contains(q.title) || a.addr.contains(q.title)),
					"desc".equals(q.sort) ? order.reversed() : order), q.num, q.page)
					.stream().map(a -> community(c, a)).collect(Collectors.toList());
		}
		case "GetAnTable":
			for (An a : c.an)
				if (a.id == num(p, "id"))
					return community(c, a);
			return "";
		case "GetAnInfoByCoordinate": {
			Req q = req(p);
			int type = q.typeID == 1 ? 1 : 0;
			double latMin = dbl(p, "LatMin"), latMax = dbl(p, "LatMax"), lngMin = dbl(p, "LngMin"), lngMax = dbl(p, "LngMax");
			List<Object> l = new ArrayList<>();
			for (An a : c.an)
				if (a.lat >= latMin && a.lat <= latMax && a.lng >= lngMin && a.lng <= lngMax
						&& (q.quid == 0 || a.qu == q.quid) && (q.sqid == 0 || a.sq == q.sqid)
						&& (q.minPrice <= 0 && q.maxPrice <= 0
								|| count(c, h -> h.an == a.id && h.t == type && in(h.p, q.minPrice, q.maxPrice)) > 0))
					l.add(community(c, a));
			return l;
		}
		// brokers
		case "GetUserInfo":
			for (Broker b : c.br)
				if (b.id == num(p, "id"))
					return broker(c, b);
			return "";
		case "GetUserList": {
			Req q = req(p);
			Comparator<Broker> order = "i".equals(q.sortName) ? Comparator.comparingInt(b -> b.grade) : Comparator.comparingInt(b -> b.id);
			return page(select(c.br, b -> (q.quid == 0 || shop(c, b.shop).qu == q.quid) && (q.sqid == 0 || shop(c, b.shop).sq == q.sqid)
					&& b.name.contains(q.title), "desc".equals(q.sort) ? order.reversed() : order), q.num, q.page)
					.stream().map(b -> broker(c, b)).collect(Collectors.toList());
		}
		// home page, cities, districts
		case "GetAdvertisementModList": {
			List<Object> l = new ArrayList<>();
			for (Ad a : c.ad) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("Title", a.title);
				m.put("Type", a.type);
				m.put("Url", a.type == 0 ? a.url : a.type == 1 || a.type == 2 ? portal(a.type - 1, a.house) : "");
				m.put("ImgUrl", a.img);
				m.put("HouseId", a.house);
				l.add(m);
			}
			return l;
		}
		case "GetWebServiceURLByCityName": {
			List<Object> l = new ArrayList<>();
			for (City city : seed.cities)
				l.add(map("CityName", city.name, "Url", city.url));
			return l;
		}
		case "GetQuListByCity": {
			int id = num(p, "CityID");
			City city = id >= 0 && id < seed.cities.length ? seed.cities[id] : c;
			List<Object> l = new ArrayList<>();
			for (Qu q : city.qu)
				l.add(map("ID", q.id, "QuName", q.name, "Qlng", q.lng, "Qlnt", q.lat,
						"SellCount", count(city, h -> h.t == 0 && an(city, h.an).qu == q.id),
						"RentCount", count(city, h -> h.t == 1 && an(city, h.an).qu == q.id), "Paixu", q.id));
			return l;
		}
		case "GetSQListByQu": {
			List<Object> l = new ArrayList<>();
			for (Qu q : c.qu)
				if (q.id == num(p, "QuID"))
					for (int i = 0; i < q.sq.length; i++)
						l.add(map("ID", q.sq[i].id, "SQName", q.sq[i].name, "SQE", q.sq[i].e, "Qlng", q.sq[i].lng,
								"Qlnt", q.sq[i].lat, "QuID", q.id, "Paixu", i + 1));
			return l;
		}
		case "checkVersion":
			return seed.version;
		case "GetLoanRate":
			return seed.rate;
		case "GetShopAll": {
			List<Object> l = new ArrayList<>();
			for (Shop s : c.shop)
				l.add(shopItem(s));
			return l;
		}
		case "GetShopModByID": {
			Shop s = shop(c, num(p, "id"));
			return s == null ? "" : shopItem(s);
		}
		case "getPushMessageByServer": {
			int size = num(p, "PageSize");
			List<Object> l = new ArrayList<>();
			for (int i = 0; i < seed.notices.length && (size <= 0 || i < size); i++)
				l.add(map("ID", i + 1, "Title", seed.notices[i].title, "Content", seed.notices[i].content));
			return l;
		}
		// users
		case "GetCheckCode":
			return String.format("%06d", new Random().nextInt(1000000));
		case "RegUser": {
			String phone = str(p, "Phone"), pwd = str(p, "PWD"), name = str(p, "Name");
			if (phone.isEmpty() || pwd.isEmpty() || name.isEmpty())
				return login(-2, null);
			for (User u : users)
				if (u.phone.equals(phone))
					return login(-3, null);
			User u = new User();
			u.id = users.size() + 1;
			u.phone = phone;
			u.pwd = pwd;
			u.name = name;
			users.add(u);
			return login(u.id, u);
		}
		case "UserLogin": {
			String name = str(p, "name");
			if (name.isEmpty())
				return login(-2, null);
			for (User u : users)
				if ((u.phone.equals(name) || u.name.equals(name)) && u.pwd.equals(str(p, "pwd")))
					return login(u.id, u);
			return login(-1, null);
		}
		case "UpdateUserPWD": {
			User u = user(num(p, "UserID"));
			if (u == null)
				return 4;
			if (!u.pwd.equals(str(p, "OldPwd")))
				return 2;
			u.pwd = str(p, "NewPwd");
			return 1;
		}
		case "pushFeedback":
			if (str(p, "Content").trim().isEmpty())
				return 0;
			feedback.add(new String[] { str(p, "UserID"), str(p, "Phone"), str(p, "Content") });
			return 1;
		}
		throw new IllegalArgumentException("unknown method " + method);
	}

	// ---------------------------------------------------------------- filtering, sorting, paging
	static List<House> houses(City c, Req q) {
		int type = q.typeID == 1 ? 1 : 0; // 2 = a broker's hot houses: for sale
		int year = Calendar.getInstance().get(Calendar.YEAR);
		Comparator<House> order;
		switch (q.sortName) {
		case "mj":
			order = Comparator.comparingDouble(h -> h.mj);
			break;
		case "Hireprice":
			order = Comparator.comparingDouble(h -> h.p);
			break;
		case "danjia":
		case "i":
			order = Comparator.comparingDouble(WebService::unitPrice);
			break;
		default:
			order = Comparator.comparingInt(h -> h.id);
		}
		return select(c.h, h -> {
			An a = an(c, h.an);
			return h.t == type && (q.quid == 0 || a.qu == q.quid) && (q.sqid == 0 || a.sq == q.sqid)
					&& (q.anid == 0 || h.an == q.anid) && (q.brokerId == 0 || h.br == q.brokerId)
					&& in(h.p, q.minPrice, q.maxPrice) && in(h.mj, q.minArea, q.maxArea) && in(h.lc, q.minFloor, q.maxFloor)
					&& (q.room == 0 || (q.room >= 6 ? rooms(h) >= 6 : rooms(h) == q.room))
					&& (q.houseYear == 0 || year - Integer.parseInt(a.year) <= q.houseYear)
					&& (q.orentation.isEmpty() || "不限".equals(q.orentation) || h.cx.equals(q.orentation))
					&& (q.subway.isEmpty() || "不限".equals(q.subway) || a.site.contains(q.subway))
					&& (h.title.contains(q.title) || (a.addr + h.b).contains(q.title) || a.name.contains(q.title));
		}, "desc".equals(q.sort) ? order.reversed() : order);
	}

	/** The items of list that pass the filter, in order. */
	static <T> List<T> select(T[] list, Predicate<T> filter, Comparator<T> order) {
		List<T> l = new ArrayList<>();
		for (T t : list)
			if (filter.test(t))
				l.add(t);
		l.sort(order);
		return l;
	}

	/** Page (1-based) of num items (num 0 = 10). */
	static <T> List<T> page(List<T> l, int num, int page) {
		int n = num > 0 ? num : 10, from = Math.min(l.size(), (Math.max(page, 1) - 1) * n);
		return l.subList(from, Math.min(l.size(), from + n));
	}

	/** min or max of 0 or less = unbounded */
	static boolean in(double v, double min, double max) {
		return (min <= 0 || v >= min) && (max <= 0 || v <= max);
	}

	static int count(City c, Predicate<House> filter) {
		int n = 0;
		for (House h : c.h)
			if (filter.test(h))
				n++;
		return n;
	}

	// ---------------------------------------------------------------- records as the app reads them
	static Map<String, Object> item(City c, House h) {
		An a = an(c, h.an);
		return map("ID", h.id, "Address", a.addr + h.b, "t6", unitPrice(h), "Lczs", h.lczs, "Int2", h.an, "Int1", a.qu,
				"Int3", a.sq, "Mj", h.mj, "Lc", h.lc, "Fwcx", h.cx, "Userid", h.br, "t7", h.img > 0 ? photo(h, 1) : NONE,
				"Sysm", h.title, "Hireprice", h.p, "Zhuangxiu", h.zx, "t5", h.hx, "t16", features(h), "t", h.t);
	}

	static Map<String, Object> detail(City c, House h) {
		An a = an(c, h.an);
		Broker b = broker(c, h.br);
		Shop s = shop(c, b.shop);
		List<String> photos = new ArrayList<>();
		for (int i = 1; i <= h.img; i++)
			photos.add(photo(h, i));
		double firstPay = 0, monthPay = h.p;
		if (h.t == 0) { // 30% down, the rest over 20 years at the commercial loan rate
			double r = ((Number) seed.rate.get("NusinessRatesFiveUp")).doubleValue() / 1200, f = Math.pow(1 + r, 240);
			firstPay = round(h.p * 0.3);
			monthPay = round(h.p * 0.7 * 10000 * r * f / (f - 1));
		}
		return map("ID", h.id, "t2", a.addr + h.b, "t32", unitPrice(h), "Lczs", h.lczs, "Int3", h.an, "Int1", a.qu, "Int2", a.sq,
				"Mj", h.mj, "Lc", h.lc, "Fwcx", h.cx, "Userid", h.br, "t10", h.img > 0 ? photo(h, 1) : NONE, "Sysm", h.title,
				"Hireprice", h.p, "Zhuangxiu", h.zx, "t3", h.hx, "t24", round6(a.lat + (h.id % 5 - 2) * 0.0003),
				"t23", round6(a.lng + (h.id % 3 - 1) * 0.0003), "t12", firstPay, "t13", monthPay,
				"t34", Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(a.year), "Jfyear", a.year,
				"Site", a.site, "School", a.school, "Hospital", a.hosp, "FoodBeverage", a.food, "Mall", a.mall,
				"t15", b.name, "t16", s.name, "t18", b.tel, "t20", IMG + "br" + b.id + ".jpg", "t21", b.grade, "Lpid", h.an,
				"t33", String.join(",", photos), "t1", qu(c, a.qu).name, "t37", features(h),
				"t35", seed.months, "t36", h.t == 0 ? a.s : a.r, "Hx", rooms(h) + "室");
	}

	static Map<String, Object> community(City c, An a) {
		List<String> imgs = new ArrayList<>();
		for (int i = 1; i <= a.img; i++)
			imgs.add(IMG + "an" + a.id + "_" + i + ".jpg");
		String[] m = seed.months.split(",");
		double sale = change(a.s), rent = change(a.r);
		Qu q = qu(c, a.qu);
		String sq = "";
		for (Sq s : q.sq)
			if (s.id == a.sq)
				sq = s.name;
		return map("ID", a.id, "AnName", a.name, "Quid", a.qu, "SQid", a.sq, "Paixu", a.id, "S1", a.addr, "S2", a.year,
				"S3", a.pc, "S4", a.fee, "S5", a.struct, "S6", a.dev, "S13", a.e, "S15", a.lng, "S16", a.lat, "S17", a.vol,
				"S18", a.green, "S19", a.users, "S20", a.type, "S21", a.check, "Map_x", a.lng, "Map_y", a.lat,
				"I", last(a.s), "I3", last(a.r), "I1", count(c, h -> h.an == a.id && h.t == 0),
				"I2", count(c, h -> h.an == a.id && h.t == 1), "A", q.name, "A2", imgs.isEmpty() ? NONE : imgs.get(0), "_A1", sq,
				"t25", m[m.length - 1], "t26", m[m.length - 2],
				"Bfb", String.format("%.2f%%", Math.abs(sale)), "Bfbfh", (int) Math.signum(sale),
				"Zbfb", String.format("%.2f", Math.abs(rent)), "Zbfbfh", (int) Math.signum(rent),
				"t27", seed.months, "t28", a.r, "t33", String.join(",", imgs), "t35", seed.months, "t36", a.s,
				"Site", a.site, "School", a.school, "Hospital", a.hosp, "FoodBeverage", a.food, "Mall", a.mall);
	}

	static Map<String, Object> broker(City c, Broker b) {
		Shop s = shop(c, b.shop);
		return map("ID", b.id, "Fullname", b.name, "DeptID", b.shop, "Sex", b.sex, "Area", s.addr, "s2", s.name, "Job", b.job,
				"Tel", b.tel, "s5", count(c, h -> h.br == b.id && h.t == 0), "s6", count(c, h -> h.br == b.id && h.t == 1),
				"s1", IMG + "br" + b.id + ".jpg", "s12", b.years, "UserDesc", b.desc);
	}

	static Map<String, Object> shopItem(Shop s) {
		return map("ID", s.id, "ShopName", s.name, "Address", s.addr, "Tel", s.tel, "Lat", s.lat, "Lng", s.lng);
	}

	static Map<String, Object> login(int code, User u) {
		return map("Code", code, "ID", u == null ? 0 : u.id, "UserName", u == null ? "" : u.name, "UserLevel", u == null ? 0 : u.level);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	// ---------------------------------------------------------------- derived values
	static House house(City c, int id, int type) {
		for (House h : c.h)
			if (h.id == id && h.t == type)
				return h;
		return null;
	}

	static An an(City c, int id) {
		for (An a : c.an)
			if (a.id == id)
				return a;
		throw new IllegalStateException("seed: no community " + id);
	}

	static Qu qu(City c, int id) {
		for (Qu q : c.qu)
			if (q.id == id)
				return q;
		throw new IllegalStateException("seed: no district " + id);
	}

	static Broker broker(City c, int id) {
		for (Broker b : c.br)
			if (b.id == id)
				return b;
		throw new IllegalStateException("seed: no broker " + id);
	}

	static Shop shop(City c, int id) {
		for (Shop s : c.shop)
			if (s.id == id)
				return s;
		return null;
	}

	static User user(int id) {
		for (User u : users)
			if (u.id == id)
				return u;
		return null;
	}

	/** 元/㎡: total price in 万 for sale, monthly rent in 元 for rent */
	static double unitPrice(House h) {
		return round(h.t == 0 ? h.p * 10000 / h.mj : h.p / h.mj);
	}

	static int rooms(House h) {
		return Character.getNumericValue(h.hx.charAt(0));
	}

	static String photo(House h, int i) {
		return IMG + "Thumb_h" + h.id + "_" + i + ".jpg";
	}

	static String features(House h) {
		List<String> l = new ArrayList<>();
		for (String f : h.f.split(","))
			if (!f.isEmpty())
				l.add(f + ">" + seed.features.get(f));
		return String.join(",", l);
	}

	static String portal(int type, int id) {
		return "http://house-portal.example/" + (type == 0 ? "HOUSESELL" : "HOUSERENT") + "/f_" + id;
	}

	static double last(String csv) {
		String[] v = csv.split(",");
		return Double.parseDouble(v[v.length - 1]);
	}

	/** percent change of the last value against the one before */
	static double change(String csv) {
		String[] v = csv.split(",");
		double a = Double.parseDouble(v[v.length - 2]), b = Double.parseDouble(v[v.length - 1]);
		return (b - a) * 100 / a;
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static double round6(double v) {
		return Math.round(v * 1e6) / 1e6;
	}

	static String str(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	static int num(Map<String, String> p, String k) {
		String v = str(p, k);
		return v.isEmpty() ? 0 : Integer.parseInt(v);
	}

	static double dbl(Map<String, String> p, String k) {
		String v = str(p, k);
		return v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	static Req req(Map<String, String> p) {
		Req q = new Gson().fromJson(str(p, "modelJson"), Req.class);
		return q == null ? new Req() : q;
	}

	// ---------------------------------------------------------------- seed and request shapes
	/** The app's JsonRequestMod as it arrives in modelJson (0 / "" = any). */
	static class Req {
		int typeID, num, page, quid, sqid, minFloor, maxFloor, room, houseYear, brokerId, anid;
		double minPrice, maxPrice, minArea, maxArea;
		String orentation = "", subway = "", sort = "", sortName = "", title = "";
	}

	static class Seed {
		String version, months;
		Map<String, Object> rate;
		Map<String, String> features;
		Notice[] notices;
		City[] cities;
	}

	static class Notice {
		String title, content;
	}

	/** qu districts, br brokers, an communities, h houses, ad the home page's ads */
	static class City {
		String name, url;
		transient String host;
		Qu[] qu;
		Shop[] shop;
		Broker[] br;
		An[] an;
		House[] h;
		Ad[] ad;
	}

	static class Qu {
		int id;
		String name;
		double lat, lng;
		Sq[] sq;
	}

	static class Sq {
		int id;
		String name, e;
		double lat, lng;
	}

	static class Shop {
		int id, qu, sq;
		String name, addr, tel;
		double lat, lng;
	}

	static class Broker {
		int id, shop, grade;
		String name, sex, job, tel, years, desc;
	}

	/** community: s / r = sale / rent unit price history over the seed's months */
	static class An {
		int id, qu, sq, users, img;
		String name, e, addr, year, pc, fee, struct, dev, type, check, vol, green, s, r, site, school, hosp, food, mall;
		double lat, lng;
	}

	/**
	 * t: 0 sale (p in 万), 1 rent (p in 元/月); an its community, br its broker, b its building after the community's address;
	 * mj area, lc floor of lczs, cx orientation, zx decoration, hx "3室2厅1卫"; f feature names; img photo count
	 */
	static class House {
		int id, t, an, lc, lczs, br, img;
		String title, b, cx, zx, hx, f;
		double mj, p;
	}

	static class Ad {
		String title, url = "", img;
		int type, house;
	}

	static class User {
		int id, level = 1;
		String phone, pwd, name;
	}
}
