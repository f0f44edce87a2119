/*
 * Flattens an XML stream into a map keyed by element names, walking the root's children
 * recursively. Each leaf element is stored as name to value inside a map held under its parent's
 * tag name. A leaf is an element whose only child is text or CDATA, or that has no children. When
 * a leaf name repeats under the same parent key, that entry turns into a list of maps and a new
 * map is started. Parse errors are printed and give an empty map, and the input stream is closed
 * before returning.
 */
package com.galrovel.android.sdk.offlinepay.libs.consume;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class XmlMapParser {
  public static Map parseXmlToMap(final InputStream in) {
    final Map map = new HashMap();
    Document doc = null;
    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder;
    try {
      builder = factory.newDocumentBuilder();
    } catch (final ParserConfigurationException e) {
      builder = null;
      e.printStackTrace();
    }
    try {
      doc = builder.parse(in);
    } catch (final SAXException e) {
      e.printStackTrace();
    } catch (final IOException e) {
      e.printStackTrace();
    }

    // A failed parse leaves doc null, so the caller gets an empty map rather than an exception.
    if (doc != null) {
      // The root's own name never becomes a key itself, but leaves directly under the root are
      // grouped under the root's name.
      final NodeList nodes = doc.getDocumentElement().getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
        parseNode(nodes.item(i), map);
      }
    }
    try {
      // The stream is closed here on every path that reaches this point, so callers should not
      // reuse it.
      in.close();
    } catch (final Exception e) {}

    return map;
  }

  private static void parseNode(final Node item, final Map map) {
    if (item.getNodeType() == Node.ELEMENT_NODE) {
      final Element e = (Element) item;
      // Whitespace between tags adds text children, so an element with whitespace and child
      // elements takes the recursive branch, and the whitespace nodes are then ignored by the
      // element-type check.
      if (e.getChildNodes().getLength() == 1 && e.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE) {
        putElement(e, map, 0);
      } else if (e.getChildNodes().getLength() == 0) {
        putElement(e, map, 1);
      } else if (e.getChildNodes().getLength() == 1 && e.getChildNodes().item(0).getNodeType() == Node.CDATA_SECTION_NODE) {
        putElement(e, map, 2);
      } else {
        for (int i = 0; i < e.getChildNodes().getLength(); i++) {
          parseNode(e.getChildNodes().item(i), map);
        }
      }
    }
  }

  private static void putElement(final Element e, final Map map, final int type) {
    String value = null;
    // Keying by the parent's name merges leaves from different parents that share a tag name, for
    // example two separate item elements.
    final String key = e.getParentNode().getNodeName();
    switch (type) {
    case 0:
    case 2:
      value = e.getChildNodes().item(0).getNodeValue();
      break;
    case 1:
      // Empty elements are stored as the four-letter string "null", not a Java null.
      value = "null";
      break;
    }
    if (map.get(key) != null) {
      if (map.get(key) instanceof List) {
        final List list = (List) map.get(key);
        // Example: for an item element holding a=1 then a=2, the first a gives item={a=1}, and the
        // second a finds a already present, so item becomes [{a=1},{a=2}].
        if (((Map) list.get(list.size() - 1)).containsKey(e.getNodeName())) {
          list.add(toMap(new String[] { e.getNodeName() }, new String[] { value }));
        } else {
          ((Map) list.get(list.size() - 1)).put(e.getNodeName(), value);
        }
      }
      if (map.get(key) instanceof Map) {
        final Map tempMap = (Map) map.get(key);
        if (tempMap.containsKey(e.getNodeName())) {
          map.remove(key);
          final List list = new ArrayList();
          list.add(tempMap);
          list.add(toMap(new String[] { e.getNodeName() }, new String[] { value }));
          map.put(key, list);
        } else {
          tempMap.put(e.getNodeName(), value);
        }
      }
    } else {
      // First leaf seen for this parent starts a single-entry map.
      map.put(key, toMap(new String[] { e.getNodeName() }, new String[] { value }));
    }
  }

  private static Map toMap(final String[] kStrings, final String[] vStrings) {
    final Map map = new HashMap();
    for (int i = 0; i < kStrings.length; i++) {
      map.put(kStrings[i], vStrings[i]);
    }
    return map;
  }
}
