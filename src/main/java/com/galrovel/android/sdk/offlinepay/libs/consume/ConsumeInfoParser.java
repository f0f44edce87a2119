/*
 * Loads billing points from the asset GalroVelConsumeInfo.xml. The asset is read as text,
 * decrypted with StringDecryptor and parsed by an XmlPullParser into ConsumeInfo objects. The list
 * is held behind a static SoftReference, so it is parsed on first use and again only after the
 * garbage collector clears it. findConsumeInfo scans that list, and the has*Id helpers and
 * getFirstConsumeInfo build on it. checkConsumeInfoFile reads and decrypts the asset again to
 * return a status code before the id lookup.
 */
package com.galrovel.android.sdk.offlinepay.libs.consume;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 计费点解析器。
 */
public final class ConsumeInfoParser {
	
	/** 缓存的计费点数据。 */
	private static SoftReference cache;
	
	/**
	 * 获得计费点数据列表。
	 * 
	 * @param context 应用的上下文。
	 * @return 计费点数据列表。
	 */
	private static List getConsumeInfos(Context context) {
		// Parses again when nothing has been cached yet or the cached list was collected.
		if (cache == null || cache.get() == null) {
			final List cInfos = parseConsumeInfos(context);
			cache = new SoftReference(cInfos);
		}
		return (List) cache.get();
	}
	
	/**
	 * 根据计费点ID查询计费点信息。
	 * 
	 * @param context 应用的上下文。
	 * @param infoId 计费点ID。
	 * @return 计费点信息，未找到时为null。
	 */
	public static ConsumeInfo findConsumeInfo(Context context,
			String infoId) {
		ConsumeInfo result = null;
		final List cInfos = getConsumeInfos(context);
		// Linear scan in file order: the first match wins, so a duplicate id resolves to the
		// earlier info, and null is returned when none matches.
		for (Iterator ite = cInfos.iterator(); ite.hasNext();) {
			ConsumeInfo cInfo = (ConsumeInfo) ite.next();
			if (cInfo.getInfoId().equals(infoId)) {
				result = cInfo;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 解析计费点数据。
	 * 
	 * @param context 应用的上下文。
	 * @return 计费点数据列表。
	 */
	private static List parseConsumeInfos(Context context) {
		List cInfos = new ArrayList();
		String msg = null;
		ConsumeInfo cInfo = null;
		
		XmlPullParserFactory pullFactory = null;
		try {
			pullFactory = XmlPullParserFactory.newInstance();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		XmlPullParser parser = null;
		try {
			parser = pullFactory.newPullParser();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		StringReader reader = null;
		try {
			InputStream is = context.getAssets().open(
					"GalroVelConsumeInfo.xml");
			String content = null;
			try {
				content = StreamReader.readStreamToString(is);
				content = StringDecryptor.decrypt(content,
						"12345678");
				
			} catch (Exception e) {
				e.printStackTrace();
				content = null;
			}
			reader = new StringReader(content);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		int eventType = 0;
		try {
			eventType = parser.getEventType();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				// Each info element creates a ConsumeInfo and appends it at once, so the child
				// tags that follow fill the most recent one; the id is taken by attribute
				// position, not by name.
				if (tagName.equals("info")) {
					cInfo = new ConsumeInfo();
					cInfos.add(cInfo);
					cInfo.setInfoId(parser.getAttributeValue(0));
				}
				// Every tag other than infos and info is read as a text leaf. nextText returns its
				// content and moves to its end tag, and unknown names are read and dropped.
				// Example: <info id="A1"><money>6</money></info> gives infoId "A1" and money "6".
				if (!(tagName.equals("infos") || tagName
						.equals("info"))) {
					msg = null;
					try {
						msg = parser.nextText();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (tagName.equals("cmccID")) {
						cInfo.setCmccId(msg);
					}
					if (tagName.equals("company")) {
						cInfo.setCompany(msg);
					}
					if (tagName.equals("phone")) {
						cInfo.setPhone(msg);
					}
					if (tagName.equals("productName")) {
						cInfo.setProductName(msg);
					}
					if (tagName.equals("gameName")) {
						cInfo.setGameName(msg);
					}
					if (tagName.equals("cuID")) {
						cInfo.setCuId(msg);
					}
					if (tagName.equals("desc")) {
						cInfo.setDesc(msg);
					}
					if (tagName.equals("money")) {
						cInfo.setMoney(msg);
					}
					if (tagName.equals("mmID")) {
						cInfo.setMmId(msg);
					}
					if (tagName.equals("skID")) {
						cInfo.setSkId(msg);
					}
					if (tagName.equals("teleID")) {
						cInfo.setTeleId(msg);
					}
					if (tagName.equals("woID")) {
						cInfo.setWoId(msg);
					}
					if (tagName.equals("mobileID")) {
						cInfo.setMobileId(msg);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			try {
				eventType = parser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return cInfos;
	}
	
	/**
	 * 该计费点是否有中国移动的计费点ID。
	 * 
	 * @param context 应用的上下文。
	 * @param infoId 计费点ID。
	 * @return true--有中国移动的计费点ID，false--说明该计费点无中国移动的计费点ID。
	 */
	public static boolean hasCmccId(Context context, String infoId) {
		// True when the matching info had a cmccID element; an empty element yields "" from
		// nextText and still counts as present.
		return findConsumeInfo(context, infoId).getCmccId() != null;
	}
	
	/**
	 * 该计费点是否有中国联通的计费点ID。
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param infoId
	 *            计费点ID。
	 * @return true--有中国联通的计费点ID，false--说明该计费点无中国联通的计费点ID。
	 */
	public static boolean hasWoId(Context context, String infoId) {
		return findConsumeInfo(context, infoId).getWoId() != null;
	}
	
	/**
	 * 该计费点是否有中国电信的计费点ID。
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param infoId
	 *            计费点ID。
	 * @return true--有中国电信的计费点ID，false--说明该计费点无中国电信的计费点ID。
	 */
	public static boolean hasTeleId(Context context, String infoId) {
		return findConsumeInfo(context, infoId).getTeleId() != null;
	}
	
	/**
	 * 获取xml中第一个计费点
	 */
	public static ConsumeInfo getFirstConsumeInfo(Context context) {
		// The first info element in file order.
		return (ConsumeInfo) getConsumeInfos(context).get(0);
	}
	
	/**
	 * 检测/assets/GalroVelConsumeInfo.xml文件，该文件：是否存在，xml文件是否可读，以及开发者的计费点在xml文件中存在
	 * 
	 * @return 0--xml文件正常，1--xml文件不存在，2--xml文件读取失败，3--consumeId与xml中的id不一致
	 */
	public static int checkConsumeInfoFile(Context context,
			String consumeId) {
		// Checks run in order: missing asset gives 1, a read or decrypt exception or null content
		// gives 2, an unknown id gives 3, otherwise 0.
		int result = 0;
		String msg = null;
		
		try {
			InputStream is = context.getAssets().open(
					"GalroVelConsumeInfo.xml");
			String content = null;
			try {
				content = StreamReader.readStreamToString(is);
				content = StringDecryptor.decrypt(content,
						"12345678");
				
			} catch (Exception e) {
				e.printStackTrace();
				msg = "工程assets目录下的ZPlayConsumeInfo.xml文件不合法，请联系商务人员获取";
				System.err.println(msg);
				result = 2;
				return result;
			}
			
			if (is != null) {
				is.close();
			}
			
			if (content == null) {
				msg = "工程assets目录下的ZPlayConsumeInfo.xml文件不合法，请联系商务人员获取";
				System.err.println(msg);
				result = 2;
				return result;
			}
		} catch (IOException e) {
			e.printStackTrace();
			msg = "您的工程assets目录下没有ZPlayConsumeInfo.xml文件";
			System.err.println(msg);
			result = 1;
			return result;
		}
		
		// The lookup goes through the cached list, so it reflects the file as parsed when the
		// cache was last filled.
		ConsumeInfo cInfo = findConsumeInfo(context, consumeId);
		if (cInfo == null) {
			result = 3;
			return result;
		}
		
		return result;
	}
}
