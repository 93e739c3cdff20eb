/*
 * Parses an input stream into a DOM Document, first turning off external general and parameter
 * entities when the parser supports those features.
 */
package com.selnolin.video.utils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class XmlUtil {


	/**
	 * 取得Document对象
	 */
	public static Document loadNode(InputStream is) {
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		try {
			// 禁止解析外部实体
			domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
			// 解析器不支持这些特性
		}
		try {
			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			// Any failure while building the parser or parsing is printed and yields null, so
			// callers must check the result.
			Document doc = dombuilder.parse(is);
			return doc;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
