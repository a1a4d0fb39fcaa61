package com.framework.core.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON 解析：对象转为 HashMap&lt;String, Object&gt;，数组转为 ArrayList&lt;Object&gt;，
 * 其余值一律转为 String（如 "rescode":0 得到 "0"），JSON 的 null 转为 null。
 */
public class JsonParser {

	private JsonParser() {
	}

	/**
	 * 解析 JSON 字符串，格式错误或为空时返回 null
	 */
	public static Object decode(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return convert(new JSONTokener(json).nextValue());
		} catch (JSONException e) {
			return null;
		}
	}

	private static Object convert(Object value) throws JSONException {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			HashMap<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, convert(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(convert(array.get(i)));
			}
			return list;
		}
		return value.toString();
	}
}
