/*
 * Runs shop operations over the XMPP connection held by a Session. Each request method builds an
 * IQ and registers a packet collector keyed on that IQ's packet id. It then sends the IQ, blocks
 * for up to Smack's default reply timeout, and cancels the collector. A timeout or an error reply
 * becomes a 503 code, false, or an empty list, depending on the method. A successful reply is
 * either parsed into Goods, Category, Brand or Address objects or gives back a server-assigned id
 * that is written into the argument. The constructor publishes the newest client through a static
 * field, and getInstance reads that field.
 */
package com.evtabex.bicycle.service;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.protocol.order.DataIQ;
import com.evtabex.bicycle.protocol.order.OrderExtension;
import com.evtabex.bicycle.protocol.order.ParamIQ;
import com.evtabex.bicycle.userinfo.iq.UserInfoIq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

public class ShopClient {

    private final BicycleService service;
    private final Session connector;

    public ShopClient(BicycleService service, Session connector) {
        this.service = service;
        this.connector = connector;
        // Each construction replaces the shared instance, so getInstance returns the client built
        // most recently.
        instance = this;
    }

    private static final String tag = ShopClient.class.getName();
    /**
     * Package-visible static holder that stays null until a ShopClient is constructed.
     */
    static ShopClient instance;

    /**
     * If no client exists yet and BicycleService has an instance, this asks BicycleService to
     * refresh and then returns whatever instance holds. The result stays null unless that refresh
     * constructed a ShopClient.
     */
    public static ShopClient getInstance() {
        if (instance == null && BicycleService.getInstance() != null) {
            BicycleService.getInstance().refresh();
        }
        return instance;
    }

    /**
     * Sends the order as an OrderExtension inside a SET shop IQ with op order. On success it
     * writes the reply's id into order.orderId and its orderNo into order.title, and returns the
     * reply's resultCode. A timeout or an error reply returns 503 and leaves the order unchanged.
     */
    public final int placeOrder(Order order) {
        ParamIQ iq = new ParamIQ("shop", "http://jabber.org/protocol/shop");
        iq.setType(IQ.Type.SET);
        iq.setOp("order");

        OrderExtension req = new OrderExtension("order", "http://jabber.org/protocol/shop/order");
        req.fromOrder(order);
        iq.addExtension(req);

        // The collector is created before sending so that a reply arriving immediately is still
        // captured by packet id.
        PacketCollector packetcollector = connector.getConnection()
                .createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        Session.send(connector.getConnection(), iq);
        // nextResult returns null on timeout. A non-error reply of another IQ class makes the cast below throw.
        IQ reply = (IQ) packetcollector.nextResult(
                SmackConfiguration.getDefaultPacketReplyTimeout());
        // Cancelling removes the collector from the connection so that it stops queueing matching
        // packets.
        packetcollector.cancel();

        if (reply == null) {
            String logTag = tag;
            return 503;

        } else if (reply.getType() == IQ.Type.ERROR) {
            String logTag = tag;
            String msg = "Response Error from the server. Error:" + reply.getError();
            return 503;

        } else {
            // A non-error reply is read as a ParamIQ, whose named parameters supply the id, the
            // order number and the result code.
            ParamIQ result = (ParamIQ) reply;
            order.orderId = result.getIntParam("id");
            order.title = result.getParam("orderNo");
            return result.getIntParam("resultCode");
        }
    }

    /**
     * Sends a GET goods request for one topic with GetDetail set to 1 and turns each reply item
     * map into a Goods. A timeout or an error reply yields an empty list, never null.
     */
    public final List getGoodsByTopic(long topicId) {
        ParamIQ iq = new ParamIQ("shop", "http://jabber.org/protocol/shop");
        iq.setType(IQ.Type.GET);
        iq.setOp("goods");
        iq.setParam("topicId", topicId);
        iq.setParam("GetDetail", 1);
        List list = new ArrayList();

        PacketCollector packetcollector = connector.getConnection()
                .createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        Session.send(connector.getConnection(), iq);
        IQ result = (IQ) packetcollector.nextResult(
                SmackConfiguration.getDefaultPacketReplyTimeout());
        packetcollector.cancel();

        if (result == null) {
            String logTag = tag;

        } else if (result.getType() == IQ.Type.ERROR) {
            String logTag = tag;
            String msg = "Response Error from the server. Error:" + result.getError();

        } else {
            // A successful reply is cast to DataIQ, and each item map is passed whole to the Goods
            // constructor.
            Iterator iterator = ((DataIQ) result).getItems().iterator();
            while (iterator.hasNext()) {
                Map map = (Map) iterator.next();
                Goods goods = new Goods(map);
                list.add(goods);
            }
        }
        return list;
    }

    /**
     * Sends a GET goods request that carries every query entry as a parameter under its own key,
     * with limit sent under the offset key. Returns one Goods per reply item, or an empty list on
     * a timeout or an error reply.
     */
    public final List searchGoods(Map query, int limit) {
        ParamIQ iq = new ParamIQ("shop", "http://jabber.org/protocol/shop");
        iq.setType(IQ.Type.GET);
        iq.setOp("goods");
        iq.setParam("offset", limit);

        List list = new ArrayList();
        Set keys = query.keySet();
        Iterator iter = keys.iterator();

        // Each key is cast to String, so a non-String key throws ClassCastException before
        // anything is sent.
        while (iter.hasNext()) {
            String key = (String) iter.next();
            iq.setParam(key, query.get(key));
        }

        PacketCollector packetcollector = connector.getConnection()
                .createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        Session.send(connector.getConnection(), iq);
        IQ result = (IQ) packetcollector.nextResult(
                SmackConfiguration.getDefaultPacketReplyTimeout());
        packetcollector.cancel();

        if (result == null) {
            String logTag = tag;

        } else if (result.getType() == IQ.Type.ERROR) {
            String logTag = tag;
            String msg = "Response Error from the server. Error:" + result.getError();

        } else {
            Iterator itgoods = ((DataIQ) result).getItems().iterator();
            while (itgoods.hasNext()) {
                Map map = (Map) itgoods.next();
                Goods goods = new Goods(map);
                list.add(goods);
            }
        }
        return list;
    }

    /**
     * Requires an online session and throws NetworkUnavailableException before building any IQ if
     * there is none. Name is always sent, while logo, url and description are sent only when
     * non-null. On success it stores the server-assigned id in brand.id and returns true. On a
     * timeout or an error it returns false and leaves brand.id untouched.
     */
    public final boolean saveBrand(Brand brand) {
        if (!connector.isOnline()) {
            throw new NetworkUnavailableException("网终不可用");
        }

        ParamIQ iq = new ParamIQ("shop", "http://jabber.org/protocol/shop");
        iq.setType(IQ.Type.SET);
        iq.setOp("brand");
        iq.setStringParam("name", brand.name);

        if (brand.logo != null) {
            iq.setStringParam("logo", brand.logo);
        }

        if (brand.url != null) {
            iq.setStringParam("url", brand.url);
        }

        if (brand.description != null) {
            iq.setStringParam("description", brand.description);
        }

        PacketCollector packetcollector = connector.getConnection()
                .createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        Session.send(connector.getConnection(), iq);
        IQ result = (IQ) packetcollector.nextResult(
                SmackConfiguration.getDefaultPacketReplyTimeout());
        packetcollector.cancel();

        boolean rc = true;
        if (result == null) {
            String logTag = tag;
            rc = false;

        } else if (result.getType() == IQ.Type.ERROR) {
            String logTag = tag;
            String msg = "Response Error from the server. Error:" + result.getError();
            rc = false;

        } else {
            brand.id = ((ParamIQ) result).getIntParam("id");
        }

        return rc;
    }

    /**
     * Sends name and parentId in a SET category IQ, with no isOnline check first. Returns true and
     * sets category.id from the reply, or returns false on a timeout or an error reply.
     */
    public final boolean saveCategory(Category category) {
        ParamIQ iq = new ParamIQ("shop", "http://jabber.org/protocol/shop");
        iq.setType(IQ.Type.SET);
        iq.setOp("category");
        iq.setStringParam("name", category.name);
        iq.setParam("parentId", category.parentId);

        PacketCollector packetcollector = connector.getConnection()
                .createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        Session.send(connector.getConnection(), iq);
        IQ result = (IQ) packetcollector.nextResult(
                SmackConfiguration.getDefaultPacketReplyTimeout());
        packetcollector.cancel();

        boolean rc = true;
        if (result == null) {
            String logTag = tag;
            rc = false;

        } else if (result.getType() == IQ.Type.ERROR) {
            String logTag = tag;
            String msg = "Response Error from the server. Error:" + result.getError();
            rc = false;

        } else {
            category.id = ((ParamIQ) result).getIntParam("id");
        }

        return rc;
    }

    /**
     * Always sends name, brandId and marketPrice, and sends goodsNo, keywords, description and
     * brief only when they are non-null. Brief goes out under the categorys key. Returns true and
     * stores the reply's id in goods.id, or returns false on a timeout or an error reply.
     */
    public final boolean saveGoods(Goods goods) {
        ParamIQ iq = new ParamIQ("shop", "http://jabber.org/protocol/shop");
        iq.setType(IQ.Type.SET);
        iq.setOp("goods");
        iq.setStringParam("name", goods.name);

        if (goods.goodsNo != null) {
            iq.setStringParam("goodsNo", goods.goodsNo);
        }

        if (goods.keywords != null) {
            iq.setStringParam("keywords", goods.keywords);
        }

        if (goods.description != null) {
            iq.setStringParam("description", goods.description);
        }

        iq.setParam("brandId", goods.brandId);
        iq.setParam("marketPrice", goods.marketPrice);

        if (goods.brief != null) {
            iq.setStringParam("categorys", goods.brief);
        }

        PacketCollector packetcollector = connector.getConnection()
                .createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        Session.send(connector.getConnection(), iq);

        IQ result = (IQ) packetcollector.nextResult(
                SmackConfiguration.getDefaultPacketReplyTimeout());
        packetcollector.cancel();

        boolean rc = true;
        if (result == null) {
            String logTag = tag;
            rc = false;

        } else if (result.getType() == IQ.Type.ERROR) {
            String logTag = tag;
            String msg = "Response Error from the server. Error:" + result.getError();
            rc = false;

        } else {
            goods.id = ((ParamIQ) result).getIntParam("id");
        }

        return rc;
    }

    /**
     * Requests categories with pid -1 and builds one Category per reply item. A timeout or an
     * error reply leaves the list empty.
     */
    public final List getCategories() {
        ParamIQ iq = new ParamIQ("shop", "http://jabber.org/protocol/shop");
        iq.setType(IQ.Type.GET);
        iq.setOp("categorys");
        iq.setParam("pid", -1);

        List list = new ArrayList();
        PacketCollector packetcollector = connector.getConnection()
                .createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        Session.send(connector.getConnection(), iq);
        IQ result = (IQ) packetcollector.nextResult(
                SmackConfiguration.getDefaultPacketReplyTimeout());
        packetcollector.cancel();

        if (result == null) {
            String logTag = tag;

        } else if (result.getType() == IQ.Type.ERROR) {
            String logTag = tag;
            String msg = "Response Error from the server. Error:" + result.getError();

        } else {
            Iterator iterator = ((DataIQ) result).getItems().iterator();

            while (iterator.hasNext()) {
                Map map = (Map) iterator.next();
                Category category = new Category();
                // id and parentId go through Integer.parseInt, so a missing or non-numeric value
                // throws NumberFormatException out of this method, and the categories already
                // parsed are discarded.
                category.id = Integer.parseInt((String) map.get("id"));
                category.name = (String) map.get("name");
                category.parentId = Integer.parseInt((String) map.get("parentId"));
                list.add(category);
            }
        }
        return list;
    }

    /**
     * Requests brands from offset 0 and builds one Brand per reply item. id and name are always
     * read; logo, url, description, category and sort are read only when the map contains that
     * key.
     */
    public final List getBrands() {
        ParamIQ iq = new ParamIQ("shop", "http://jabber.org/protocol/shop");
        iq.setType(IQ.Type.GET);
        iq.setOp("brands");
        iq.setParam("offset", 0);

        List list = new ArrayList();
        PacketCollector packetcollector = connector.getConnection()
                .createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        Session.send(connector.getConnection(), iq);
        IQ result = (IQ) packetcollector.nextResult(
                SmackConfiguration.getDefaultPacketReplyTimeout());
        packetcollector.cancel();

        if (result == null) {
            String logTag = tag;

        } else if (result.getType() == IQ.Type.ERROR) {
            String logTag = tag;
            String msg = "Response Error from the server. Error:" + result.getError();

        } else {
            Iterator iterator = ((DataIQ) result).getItems().iterator();

            while (iterator.hasNext()) {
                Map map = (Map) iterator.next();
                Brand brand = new Brand();
                // id, and sort when present, must be numeric strings, because Integer.parseInt
                // otherwise throws NumberFormatException and aborts the whole list.
                brand.id = Integer.parseInt((String) map.get("id"));
                brand.name = (String) map.get("name");

                if (map.containsKey("logo")) {
                    brand.logo = (String) map.get("logo");
                }

                if (map.containsKey("url")) {
                    brand.url = (String) map.get("url");
                }

                if (map.containsKey("description")) {
                    brand.description = (String) map.get("description");
                }

                if (map.containsKey("category")) {
                    brand.category = (String) map.get("category");
                }

                if (map.containsKey("sort")) {
                    brand.sort = Integer.parseInt((String) map.get("sort"));
                }
                list.add(brand);
            }
        }
        return list;
    }

    /**
     * Public cache of Address objects that getAddresses fills; every caller receives this same
     * list object.
     */
    public List addresses = new ArrayList();

    /**
     * Returns the cached list without contacting the server when it already holds entries.
     * Otherwise it sends a GET user-info IQ with op address and appends one Address per reply
     * item. A timeout or an error reply leaves the list empty, and any exception clears it, so the
     * next call asks the server again.
     */
    public final List getAddresses() {
        if (addresses == null || addresses.size() == 0) {
            try {
                UserInfoIq iq = new UserInfoIq();
                iq.setType(IQ.Type.GET);
                iq.putValue("op", "address");

                PacketCollector packetcollector = connector.getConnection()
                        .createPacketCollector(new PacketIDFilter(iq.getPacketID()));
                DataIQ result;
                // The finally block cancels the collector even when sending or waiting throws.
                try {
                    connector.getConnection().sendPacket(iq);

                    // The reply is cast straight to DataIQ, so a reply of another class throws
                    // ClassCastException, which the outer catch turns into a cleared cache.
                    result = (DataIQ) packetcollector.nextResult(
                            SmackConfiguration.getDefaultPacketReplyTimeout());
                } finally {
                    packetcollector.cancel();
                }

                if (result == null) {
                    String logTag = tag;

                } else if (result.getType() == IQ.Type.ERROR) {
                    String logTag = tag;
                    String msg = "Response Error from the server. Error:" + iq.getError();

                } else if (result.getItems().size() > 0) {
                    Iterator iterator = result.getItems().iterator();
                    while (iterator.hasNext()) {
                        Address address = new Address((Map) iterator.next());
                        addresses.add(address);
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                addresses.clear();
            }
        }
        return addresses;
    }
}
