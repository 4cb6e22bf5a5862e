// Part of the server replacement (stubs/server): urn:xmpp:account (points, card, payments) and the shop namespace.
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.Handlers.Rec;

final class Account {
	private Account() {
	}

	static String handle(Handlers h, AppServer.User u, Xml q, Map<String, String> p, String op) {
		Rec r = new Rec();
		if ("account".equals(op)) {
			r.put("balance", Handlers.fmt(u.balance));
			r.put("depositBalance", Handlers.fmt(u.balance));
			r.put("fundBalance", Handlers.fmt(Handlers.num((String) u.extra.get("fund"))));
			r.putAll(u.account);
			return Handlers.el(q, Xml.fields(r));
		} else if ("detail".equals(op)) {
			List<Rec> list = new ArrayList<Rec>();
			for (int i = u.trades.size() - 1; i >= 0; i--) {
				Map<String, Object> t = u.trades.get(i);
				String type = p.get("tradeType");
				if (Handlers.blank(type) || type.equals(String.valueOf(t.get("tradeType")))) {
					Rec item = new Rec();
					for (Map.Entry<String, Object> e : t.entrySet()) {
						item.put(e.getKey(), String.valueOf(e.getValue()));
					}
					list.add(item);
				}
			}
			int from = (int) Handlers.num(p.get("limit"));
			return Xml.data(from >= list.size() ? new ArrayList<Rec>() : list.subList(from, Math.min(list.size(), from + 10)));
		} else if ("bindCard".equals(op)) {
			for (String k : new String[] { "bankName", "cardNo", "accountName" }) {
				if (p.get(k) != null) {
					u.account.put(k, p.get(k));
				}
			}
			return Handlers.el(q, Xml.fields(Collections.singletonMap("resultCode", "0")));
		} else if ("password".equals(op)) {
			String old = u.account.get("payPassword");
			boolean ok = old == null ? Handlers.blank(p.get("oldPassword")) || p.get("oldPassword").equals(u.password)
					: old.equals(p.get("oldPassword"));
			if (ok && p.get("newPassword") != null && p.get("newPassword").length() > 0) {
				u.account.put("payPassword", p.get("newPassword"));
			}
			r.put("resultCode", ok ? "0" : "-1");
			return Handlers.el(q, Xml.fields(r));
		}
		// pay, transfer, cash: check the pay password (the login password until one is set) and the balance
		String expected = u.account.containsKey("payPassword") ? u.account.get("payPassword") : u.password;
		AppServer.User to = null;
		double amount = Handlers.num(p.get("amount"));
		String goodsId = "0", name = op;
		if ("pay".equals(op) || "transfer".equals(op)) {
			to = AppServer.user(XmppServer.node(p.get("toJid")));
			if (to == null || to == u) {
				r.put("resultCode", "404");
				return Handlers.el(q, Xml.fields(r));
			}
		} else if (!"cash".equals(op)) {
			return null;
		}
		if ("pay".equals(op)) {
			// shop goods by id, else a topic order (a booking or sponsorship) at the topic's own price
			Rec g = h.goods.get(p.get("goodsId")), t = h.topics.get(p.get("goodsId"));
			if (g == null && t == null) {
				r.put("resultCode", "404");
				return Handlers.el(q, Xml.fields(r));
			}
			goodsId = p.get("goodsId");
			amount = g != null ? price(g) : Handlers.num(t.get("price"));
			name = g != null ? g.get("name") : t.get("subject");
		}
		if (!expected.equals(p.get("password"))) {
			r.put("resultCode", "-1");
		} else if (amount <= 0 && !"pay".equals(op) || amount > u.balance) {
			r.put("resultCode", "-2");
		} else {
			u.balance -= amount;
			if ("cash".equals(op)) {
				u.extra.put("fund", Handlers.fmt(Handlers.num((String) u.extra.get("fund")) + amount));
			} else {
				to.balance += amount;
				trade(to, 1, goodsId, amount, 0, u.name, name, 1, null);
			}
			trade(u, 1, goodsId, amount, 1, to == null ? u.name : to.name, name, "cash".equals(op) ? 0 : 1, null);
			r.put("resultCode", "0");
		}
		r.put("balance", Handlers.fmt(u.balance));
		return Handlers.el(q, Xml.fields(r));
	}

	static double price(Rec g) {
		return g.get("point") != null ? Handlers.num(g.get("point")) : Handlers.num(g.get("sellPrice"));
	}

	static Map<String, Object> trade(AppServer.User u, int type, String goodsId, double amount, int flag, String other,
			String name, int status, String orderNo) {
		Map<String, Object> t = new java.util.LinkedHashMap<String, Object>();
		long now = System.currentTimeMillis();
		t.put("id", AppServer.newId());
		t.put("tradeType", type);
		t.put("payType", 1);
		t.put("payStatus", status >= 1 ? 1 : 0);
		t.put("goodsId", goodsId);
		t.put("goodsType", 0);
		t.put("amount", Handlers.fmt(amount));
		t.put("flag", flag);
		t.put("status", status);
		t.put("distributionStatus", 0);
		t.put("orderNo", orderNo == null ? String.valueOf(t.get("id")) : orderNo);
		t.put("jid", u.name);
		t.put("tradeName", name == null ? "" : name);
		t.put("jid2", other);
		t.put("tradeDate", now);
		t.put("handleDate", now);
		t.put("remark", "");
		u.trades.add(t);
		return t;
	}

	/** Delivery addresses: the distinct ones of the user's orders. */
	static List<Rec> addresses(Handlers h, AppServer.User u) {
		List<Rec> list = new ArrayList<Rec>();
		Set<String> seen = new LinkedHashSet<String>();
		List<Rec> mine = h.orders.get(u.name);
		for (Rec o : mine == null ? new ArrayList<Rec>() : mine) {
			String key = o.get("acceptName") + "|" + o.get("address") + "|" + o.get("mobile");
			if (o.get("address") == null || !seen.add(key)) {
				continue;
			}
			Rec a = new Rec();
			a.put("addressId", String.valueOf(seen.size()));
			a.put("acceptName", o.get("acceptName"));
			a.put("zip", o.get("postcode"));
			a.put("tel", o.get("mobile") != null ? o.get("mobile") : o.get("telphone"));
			for (String k : new String[] { "country", "province", "city", "area" }) {
				String id = k.equals("country") ? o.get("countryId") : o.get(k);
				a.put(k + "Id", Handlers.fmt(Handlers.num(id)));
				a.put(k + "Name", o.get(k + "Name"));
			}
			a.put("address", o.get("address"));
			list.add(a);
		}
		return list;
	}

	/** The shop's own categories, as its staff keep them: top-level ones (parentId 0), each with its first subcategories. */
	static void shopCategories(Handlers h) {
		String[][] groups = { { "自行车", "公路车", "山地车" }, { "零件", "轮胎", "刹车" }, { "配件", "车灯", "车锁" } };
		for (String[] g : groups) {
			String parent = "0";
			for (String name : g) {
				Rec c = new Rec();
				c.put("id", String.valueOf(h.categories.size() + 1));
				c.put("name", name);
				c.put("parentId", parent);
				h.categories.put(c.get("id"), c);
				parent = g[0].equals(name) ? c.get("id") : parent;
			}
		}
	}

	static String shop(Handlers h, AppServer.User u, Xml q, Map<String, String> p, String op, boolean set) {
		Rec r = new Rec(p);
		r.remove("op");
		if (set && ("brand".equals(op) || "category".equals(op) || "goods".equals(op))) {
			Map<String, Rec> table = "brand".equals(op) ? h.brands : "category".equals(op) ? h.categories : h.goods;
			// the app keeps shop ids in an int
			String id = Handlers.blank(p.get("id")) ? String.valueOf(table.size() + 1) : p.get("id");
			Rec old = table.get(id);
			if (old != null) {
				old.putAll(r);
				r = old;
			}
			r.put("id", id);
			if ("goods".equals(op)) {
				if (r.get("categorys") != null) {
					r.put("categoryId", r.get("categorys"));
				}
				r.put("jid", u.name);
				if (r.get("createTime") == null) {
					r.put("createTime", String.valueOf(System.currentTimeMillis()));
				}
			}
			table.put(id, r);
			return Handlers.el(q, "<id>" + id + "</id>");
		} else if (set && "order".equals(op)) {
			return order(h, u, q);
		} else if ("brands".equals(op)) {
			return Xml.data(Handlers.page(new ArrayList<Rec>(h.brands.values()), p));
		} else if ("categorys".equals(op)) {
			List<Rec> list = new ArrayList<Rec>();
			for (Rec c : h.categories.values()) {
				Rec o = new Rec(c);
				o.put("parentId", Handlers.fmt(Handlers.num(c.get("parentId"))));
				if (Handlers.blank(p.get("pid")) || p.get("pid").equals(o.get("parentId"))) {
					list.add(o);
				}
			}
			return Xml.data(list);
		} else if ("goods".equals(op)) {
			List<Rec> list = new ArrayList<Rec>();
			for (Rec g : h.goods.values()) {
				if (match(g, p, "goodsId", "id") && match(g, p, "brandId", "brandId") && match(g, p, "categoryId", "categoryId")
						&& match(g, p, "topicId", "topicId") && (Handlers.blank(p.get("categoryPid"))
								|| h.categories.containsKey(g.get("categoryId"))
								&& p.get("categoryPid").equals(h.categories.get(g.get("categoryId")).get("parentId")))
						&& (p.get("keywords") == null || (g.get("name") + " " + g.get("keywords")).contains(p.get("keywords")))) {
					list.add(g);
				}
			}
			if ("1".equals(p.get("sort"))) {
				Collections.reverse(list);
			} else if ("2".equals(p.get("sort"))) {
				java.util.Map<Rec, Double> key = new java.util.HashMap<Rec, Double>();
				for (Rec g : list) {
					key.put(g, -Handlers.num(g.get("sale")));
				}
				Handlers.sortBy(list, key);
			}
			return Xml.data(Handlers.page(list, p));
		}
		return null;
	}

	private static boolean match(Rec g, Map<String, String> p, String param, String field) {
		return Handlers.blank(p.get(param)) || p.get(param).equals(g.get(field));
	}

	/** An order: checks stock and points, lowers both, and records it for the buyer. */
	static String order(Handlers h, AppServer.User u, Xml q) {
		Xml o = q.child("order");
		Rec r = new Rec();
		if (o == null) {
			return null;
		}
		Rec order = new Rec(o.flat());
		double cost = 0;
		List<Xml> details = new ArrayList<Xml>();
		for (Xml c : o.children) {
			if ("item".equals(c.name)) {
				details.add(c);
			}
		}
		for (Xml d : q.children) {
			if ("item".equals(d.name)) {
				details.add(d);
			}
		}
		String title = null;
		for (Xml d : details) {
			Rec g = h.goods.get(Handlers.val(d, "goodsId"));
			double n = Math.max(1, Handlers.num(Handlers.val(d, "goodsNums")));
			if (g == null) {
				cost += Handlers.num(Handlers.val(d, "realPrice")) * n;
				continue;
			}
			title = title == null ? g.get("name") : title;
			if (g.get("storeNums") != null && Handlers.num(g.get("storeNums")) < n) {
				r.put("resultCode", "-3");
				return Handlers.el(q, Xml.fields(r));
			}
			cost += price(g) * n;
		}
		if (details.isEmpty()) {
			cost = Handlers.num(order.get("point"));
		}
		if (cost > u.balance) {
			r.put("resultCode", "-2");
			return Handlers.el(q, Xml.fields(r));
		}
		u.balance -= cost;
		for (Xml d : details) {
			Rec g = h.goods.get(Handlers.val(d, "goodsId"));
			if (g != null) {
				double n = Math.max(1, Handlers.num(Handlers.val(d, "goodsNums")));
				if (g.get("storeNums") != null) {
					g.put("storeNums", Handlers.fmt(Handlers.num(g.get("storeNums")) - n));
				}
				g.put("sale", Handlers.fmt(Handlers.num(g.get("sale")) + n));
			}
		}
		int count = 1;
		for (List<Rec> l : h.orders.values()) {
			count += l.size();
		}
		String id = String.valueOf(count);
		String orderNo = "NO" + AppServer.newId();
		order.put("id", id);
		order.put("orderNo", orderNo);
		List<Rec> mine = h.orders.get(u.name);
		if (mine == null) {
			mine = new ArrayList<Rec>();
			h.orders.put(u.name, mine);
		}
		mine.add(order);
		Map<String, Object> t = trade(u, 6, details.isEmpty() ? "0" : Handlers.val(details.get(0), "goodsId"), cost, 1,
				AppServer.domain, title, 1, orderNo);
		if (!details.isEmpty()) {
			t.put("goodsName", title == null ? "" : title);
			t.put("goodsNums", Handlers.fmt(Math.max(1, Handlers.num(Handlers.val(details.get(0), "goodsNums")))));
		}
		r.put("id", id);
		r.put("orderNo", orderNo);
		r.put("resultCode", "0");
		r.put("title", title == null ? orderNo : title);
		r.put("balance", Handlers.fmt(u.balance));
		return Handlers.el(q, Xml.fields(r));
	}
}
