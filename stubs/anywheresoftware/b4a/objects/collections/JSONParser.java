// Stand-in for the B4A runtime (not its code): JSON text to Maps and Lists, and back, on the
// platform's org.json (which keeps the members in their order).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	/** The next object of the text as a Map of Maps (objects), java.util.Lists (arrays) and values. */
	public Map NextObject() throws JSONException {
		Object o = tokener.nextValue();
		if (!(o instanceof JSONObject))
			throw new JSONException("Not a JSON object: " + o);
		Map m = new Map();
		m.setObject((Map.MyMap) fromJson(o));
		return m;
	}

	private static Object fromJson(Object o) throws JSONException {
		if (o instanceof JSONObject) {
			JSONObject jo = (JSONObject) o;
			Map.MyMap m = new Map.MyMap();
			for (Iterator<String> it = jo.keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, fromJson(jo.get(k)));
			}
			return m;
		}
		if (o instanceof JSONArray) {
			JSONArray ja = (JSONArray) o;
			ArrayList<Object> l = new ArrayList<Object>(ja.length());
			for (int i = 0; i < ja.length(); i++)
				l.add(fromJson(ja.get(i)));
			return l;
		}
		return o == JSONObject.NULL ? null : o;
	}

	public static class JSONGenerator {
		private java.util.Map<?, ?> map;

		public void Initialize(Map map) {
			this.map = map.getObject();
		}

		/** The JSON text, each level indented by indent spaces. */
		public String ToPrettyString(int indent) throws JSONException {
			return ((JSONObject) toJson(map)).toString(indent);
		}

		private static Object toJson(Object o) throws JSONException {
			if (o instanceof java.util.Map) {
				JSONObject jo = new JSONObject();
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
					jo.put(String.valueOf(e.getKey()), toJson(e.getValue()));
				return jo;
			}
			if (o instanceof java.util.List) {
				JSONArray ja = new JSONArray();
				for (Object v : (java.util.List<?>) o)
					ja.put(toJson(v));
				return ja;
			}
			return o == null ? JSONObject.NULL : o;
		}
	}
}
