/*
 * Reads typed values from XML pull parsers, writes a map of properties as a properties element and
 * parses it back, and builds Smack IQ packets from an iq element. The round trip works like this:
 * toPropertiesXml tags each value with a type attribute, and parseProperties creates a parser with
 * createXmlParser and hands it to parsePropertiesBody, which maps each type back to a Java value.
 * Values of type java-object travel as Base64 Java serialization, and reading them is limited by
 * isAllowedClass. The read helpers all go through readText and return 0 when the text is missing
 * or cannot be parsed. parseIq needs a parser that is on the iq start tag.
 */
package com.evtabex.bicycle.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @描述: 消息xml工具类
 */
public final class PacketXmlUtils {

    /**
     * 获取Long
     *
     * @param parser
     * @return
     */
    public static long readLong(XmlPullParser parser) {
        // readText moves the parser one event forward. For example, "<n>42</n>" gives 42, while
        // "<n/>", "<n></n>" and "<n>x</n>" give 0; only the unparsable case prints a stack trace.
        long value = 0;
        String text = readText(parser);
        if (text != null) {
            try {
                value = Long.parseLong(text);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取Int
     *
     * @param parser
     * @return
     */
    public static int readInt(XmlPullParser parser) {
        // Text outside the int range fails Integer.parseInt and gives 0, just like non-numeric
        // text.
        int value = 0;
        String text = readText(parser);
        if (text != null) {
            try {
                value = Integer.parseInt(text);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取double
     *
     * @param parser
     * @return
     */
    public static double readDouble(XmlPullParser parser) {
        // Follows the same pattern as readLong. Parse errors and missing text give 0.0.
        double value = 0;
        String text = readText(parser);
        if (text != null) {
            try {
                value = Double.parseDouble(text);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取float
     *
     * @param parser
     * @return
     */
    public static float readFloat(XmlPullParser parser) {
        float value = 0;
        String text = readText(parser);
        if (text != null) {
            try {
                value = Float.parseFloat(text);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取文本
     *
     * @param parser
     * @return
     */
    public static String readText(XmlPullParser parser) {
        // The parser must be on a START_TAG, or isEmptyElementTag throws; that exception is caught
        // and null is returned. After a successful read the parser stays on the TEXT event, not on
        // the end tag, so callers must move past the end tag themselves.
        String text = null;
        try {
            boolean empty = parser.isEmptyElementTag();
            if (!empty) {
                int type = parser.next();
                if (type == XmlPullParser.TEXT) {
                    text = parser.getText();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return text;
    }

    /**
     * 创建XML解析器
     *
     * @param xml
     * @return
     */
    public static XmlPullParser createXmlParser(String xml) {
        // Any failure, including a null xml, gives null instead of an exception. On success,
        // nextTag leaves the parser on the root START_TAG, which is where parsePropertiesBody
        // expects to start.
        XmlPullParser parser = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            // 略过xml头
            parser.nextTag();
        } catch (Exception ex) {
            parser = null;
        }
        return parser;
    }

    /**
     * 将属性集合转换为XML
     */
    public static String toPropertiesXml(Map props) {
        // A null or empty map gives an empty string, not an empty properties element. Each key is
        // cast to String, so a key of any other type throws ClassCastException out of this method.
        StringBuilder buf = new StringBuilder();
        // 对属性值检查
        if (props == null || props.isEmpty()) {
            return buf.toString();
        }
        buf.append("<properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">");
        for (Object key : props.keySet()) {
            Object value = props.get(key);
            buf.append("<property>");
            buf.append("<name>").append(StringUtils.escapeForXML((String) key))
                    .append("</name>");
            buf.append("<value type=\"");
            // The checks run in order: Integer, Long, Float, Double, Boolean, String. Anything
            // else, including null, is serialized. For example, the entry "age" mapped to Integer
            // 5 gives <property><name>age</name><value type="integer">5</value></property>.
            if (value instanceof Integer) {
                buf.append("integer\">").append(value).append("</value>");
            } else if (value instanceof Long) {
                buf.append("long\">").append(value).append("</value>");
            } else if (value instanceof Float) {
                buf.append("float\">").append(value).append("</value>");
            } else if (value instanceof Double) {
                buf.append("double\">").append(value).append("</value>");
            } else if (value instanceof Boolean) {
                buf.append("boolean\">").append(value).append("</value>");
            } else if (value instanceof String) {
                buf.append("string\">");
                buf.append(StringUtils.escapeForXML((String) value));
                buf.append("</value>");
            } else {
                // 其他类型则使用二进制对象流
                ObjectOutputStream out = null;
                ByteArrayOutputStream out2 = null;
                try {
                    out2 = new ByteArrayOutputStream();
                    out = new ObjectOutputStream(out2);
                    // A value that is not Serializable makes writeObject throw. The catch then
                    // writes an empty java-object value, which the reader cannot turn into an
                    // object, so that property is dropped when the XML is read back.
                    out.writeObject(value);
                    // 序列化成字节数组
                    buf.append("java-object\">");
                    buf.append(StringUtils.encodeBase64(out2.toByteArray()))
                            .append("</value>");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    buf.append("java-object\"></value>");
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ex) {
                            // 忽略关闭流异常
                        }
                    }
                    if (out2 != null) {
                        try {
                            out2.close();
                        } catch (Exception ex) {
                            // 忽略关闭流异常
                        }
                    }
                }
            }
            buf.append("</property>");
        }
        buf.append("</properties>");
        return buf.toString();
    }

    /**
     * 解析属性XML
     *
     * @param parser
     *            xml解析器
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    private static Map parsePropertiesBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // 设置集合
        Map props = new HashMap();
        // Starts from the root properties tag and reads events until the closing properties tag.
        // Inside each property, the name and the value text are collected until the closing
        // property tag, and only then is the value converted according to its type attribute.
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG
                    && parser.getName().equals("property")) {
                Object key = null;
                Object value = null;
                String typeStr = null;
                String valueStr = null;
                boolean done = false;
                while (!done) {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = parser.getName();
                        // 获取属性NAME
                        if (name.equals("name")) {
                            key = parser.nextText();
                        }
                        // 获取属性值
                        else if (name.equals("value")) {
                            // The type attribute is looked up with an empty namespace, which
                            // matches an unprefixed attribute under namespace-aware parsing.
                            // nextText leaves the parser on the closing value tag.
                            typeStr = parser.getAttributeValue("", "type");
                            valueStr = parser.nextText();
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("property")) {
                            // 解析属性
                            if ("integer".equals(typeStr)) {
                                // Malformed numeric text throws NumberFormatException here. It is
                                // not caught inside the loop, so parseProperties drops the whole
                                // map, not just this property. An unknown or missing type leaves
                                // value null, and the property is skipped.
                                value = Integer.valueOf(valueStr);
                            } else if ("long".equals(typeStr)) {
                                value = Long.valueOf(valueStr);
                            } else if ("float".equals(typeStr)) {
                                value = Float.valueOf(valueStr);
                            } else if ("double".equals(typeStr)) {
                                value = Double.valueOf(valueStr);
                            } else if ("boolean".equals(typeStr)) {
                                value = Boolean.valueOf(valueStr);
                            } else if ("string".equals(typeStr)) {
                                value = valueStr;
                            } else if ("java-object".equals(typeStr)) {
                                try {
                                    // 获取二进制数据,将其转换为对象流
                                    byte[] bytes = StringUtils
                                            .decodeBase64(valueStr);
                                    ObjectInputStream in = new ObjectInputStream(
                                            new ByteArrayInputStream(bytes)) {
                                        @Override
                                        protected Class<?> resolveClass(
                                                ObjectStreamClass desc)
                                                throws IOException,
                                                ClassNotFoundException {
                                            // resolveClass runs for every class descriptor in the
                                            // stream, including nested field types. Rejecting one
                                            // throws InvalidClassException, which the surrounding
                                            // catch swallows, so the property is left out.
                                            if (!isAllowedClass(desc.getName())) {
                                                throw new InvalidClassException(
                                                        desc.getName(), "不允许的类型");
                                            }
                                            return super.resolveClass(desc);
                                        }
                                    };
                                    value = in.readObject();
                                } catch (Exception ex) {
                                    // 转换失败,无数据
                                }
                            }
                            // 添加属性
                            if (key != null && value != null) {
                                // A property with no name, or one whose value could not be
                                // converted, is skipped. A repeated name replaces the earlier
                                // entry in the HashMap.
                                props.put(key, value);
                            }
                            done = true;
                        }
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("properties")) {
                    break;
                }
            }
        }
        return props;
    }

    /**
     * 判断对象流中的类是否允许还原
     */
    private static boolean isAllowedClass(String name) {
        // Array descriptors are unwrapped first. "[[I" strips to "I", a single primitive code, and
        // is allowed. "[Ljava.lang.String;" becomes "java.lang.String". The remaining name must
        // then start with one of the three package prefixes, so "[Ljava.net.URL;" is rejected.
        String n = name;
        if (n.startsWith("[")) {
            while (n.startsWith("[")) {
                n = n.substring(1);
            }
            if (n.length() == 1) {
                return true;
            }
            if (n.startsWith("L") && n.endsWith(";")) {
                n = n.substring(1, n.length() - 1);
            }
        }
        return n.startsWith("java.lang.") || n.startsWith("java.util.")
                || n.startsWith("com.evtabex.bicycle.");
    }

    /**
     * 解析属性XML
     *
     * @param propsXML
     *            xml数据
     * @return
     */
    public static Map parseProperties(String propsXML) {
        // 先创建XML解析器
        XmlPullParser parser = createXmlParser(propsXML);
        // Malformed XML gives a null parser, and any exception during parsing falls through as
        // well. Both cases return Collections.emptyMap(), which throws on put, whereas a
        // successful parse returns a mutable HashMap.
        if (parser != null) {
            try {
                return parsePropertiesBody(parser);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return Collections.emptyMap();
    }

    /**
     * 解析IQ数据包
     *
     * @param parser
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws ParserConfigurationException
     * @throws SmackException
     * @throws SAXException
     * @throws XmlPullParserException
     */
    public static IQ parseIq(XmlPullParser parser) throws IOException,
            ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException, ParserConfigurationException,
            SmackException, SAXException, XmlPullParserException, Exception {
        // The id, to, from and type attributes are read before the loop, so the parser must
        // already be on the iq start tag. Each child element is then parsed in turn until the
        // closing iq tag, and a later child replaces the packet built from an earlier one.
        IQ iqPacket = null;
        // 读取数据包属性
        String id = parser.getAttributeValue("", "id");
        String to = parser.getAttributeValue("", "to");
        String from = parser.getAttributeValue("", "from");
        IQ.Type type = IQ.Type.fromString(parser
                .getAttributeValue("", "type"));
        XMPPError error = null;
        // 开始解析
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            // 开始节点
            if (eventType == XmlPullParser.START_TAG) {
                String elementName = parser.getName();
                String namespace = parser.getNamespace();
                // PacketParserUtils.parseError reads the whole error element, so its children are
                // not seen by the loop.
                if (elementName.equals("error")) {
                    // 解析错误信息
                    error = PacketParserUtils.parseError(parser);
                } else {
                    // 获取已注册的IQ序列化器
                    Object iqProvider = ProviderManager
                            .getIQProvider(elementName, namespace);
                    // 使用对应的序列化器解析数据
                    if (iqProvider != null) {
                        // ProviderManager can register either an IQProvider instance or a Class,
                        // and the Class is filled by introspection. With no provider, only a
                        // result-type IQ is kept, as an unparsed result holding the raw child
                        // content.
                        if (iqProvider instanceof IQProvider) {
                            // 使用IQPprovider文档转换
                            iqPacket = ((IQProvider) iqProvider)
                                    .parseIQ(parser);
                        } else if (iqProvider instanceof Class) {
                            // 使用类转换
                            iqPacket = (IQ) PacketParserUtils
                                    .parseWithIntrospection(elementName,
                                            (Class) iqProvider, parser);
                        }
                    } else if (IQ.Type.RESULT == type) {
                        // 未找到对应的序列化器,则生成未解析的IQ
                        iqPacket = new PacketParserUtils.UnparsedResultIQ(
                                PacketParserUtils.parseContentDepth(parser,
                                        parser.getDepth()));
                    }
                }
            }
            // 结束节点
            else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("iq")) {
                    done = true;
                }
            }
        }
        // If no child produced a packet, an exception is thrown. This covers a get or set IQ with
        // an unknown payload and an IQ holding only an error element. Otherwise the header
        // attributes read at the start are applied last, overwriting anything the provider set.
        if (iqPacket == null) {
            throw new RuntimeException("无法解析的XML内容。");
        }
        // 设置数据包属性(自定义的类型)
        iqPacket.setPacketID(id);
        iqPacket.setTo(to);
        iqPacket.setFrom(from);
        iqPacket.setType(type);
        iqPacket.setError(error);
        // 返回解析生成的数据包
        return iqPacket;
    }

}
