/*
 * Tests that JsonUtil, run under Robolectric, maps JSON onto a bean and back as the field
 * annotations direct. JsonAlias picks the input key. IgnoreValue leaves a field unset on parse and
 * omits it on output unless given false. DateFormat converts between date text and a Date or epoch
 * milliseconds. Set routes the value through the setter. A second test checks that list parsing
 * builds one object per element.
 */
package util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;

import util.json.anotation.DateFormat;
import util.json.anotation.IgnoreValue;
import util.json.anotation.JsonAlias;
import util.json.anotation.Set;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	public static class Bean {
		/**
		 * Either alias is accepted: the first test supplies "uname", the list test "user_name";
		 * output still uses the field name "name".
		 */
		@JsonAlias(name = { "user_name", "uname" })
		private String name;
		@IgnoreValue
		private String secret;
		@IgnoreValue(false)
		private String note;
		@DateFormat("yyyy-MM-dd")
		private java.sql.Date birthday;
		@DateFormat("yyyy-MM-dd")
		private String created;
		/**
		 * The test checks countBySetter to show that the string "5" was converted to int and
		 * passed through setCount.
		 */
		@Set
		private int count;
		private boolean countBySetter;
		/**
		 * The JSON key "isRead" must reach this field even though its setter is named setRead,
		 * without the "is" prefix.
		 */
		private boolean isRead;

		public void setName(String name) {
			this.name = name;
		}

		public void setBirthday(java.sql.Date birthday) {
			this.birthday = birthday;
		}

		public void setCreated(String created) {
			this.created = created;
		}

		public void setRead(boolean isRead) {
			this.isRead = isRead;
		}

		public void setCount(int count) {
			this.count = count;
			countBySetter = true;
		}
	}

	@Test
	public void annotationsSteerParsingAndSerialising() throws Exception {
		JsonUtil json = new JsonUtil();
		Bean bean = json.parserJson("{\"uname\":\"Ann\",\"secret\":\"s\",\"note\":\"n\","
				+ "\"birthday\":\"2020-02-03\",\"created\":86400000,\"count\":\"5\",\"isRead\":true}", Bean.class);
		assertEquals("Ann", bean.name);
		assertNull(bean.secret);
		assertNull(bean.note);
		assertEquals("2020-02-03", new SimpleDateFormat("yyyy-MM-dd").format(bean.birthday));
		// created is a String carrying a DateFormat, so the number 86400000 (one day after the
		// epoch in milliseconds) is stored as date text formatted in the default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(86400000L)),
				bean.created);
		assertEquals(5, bean.count);
		assertTrue(bean.countBySetter);
		assertTrue(bean.isRead);

		bean.secret = "s";
		bean.note = "n";
		// With birthday null, toJson leaves the key out rather than writing a null value.
		bean.birthday = null;
		JSONObject out = json.toJson(bean);
		assertEquals("Ann", out.getString("name"));
		assertFalse(out.has("secret"));
		assertEquals("n", out.getString("note"));
		assertFalse(out.has("birthday"));
	}

	@Test
	public void listTypeMapsEachElementToTheElementClass() throws Exception {
		// JsonParameterType pairs the element class Bean with the container type List, so each
		// object in the array becomes a Bean.
		List<?> list = new JsonUtil().invokeList(new JsonParameterType(Bean.class, List.class),
				new JSONArray("[{\"user_name\":\"a\"},{\"user_name\":\"b\"}]"));
		assertEquals(2, list.size());
		assertEquals("b", ((Bean) list.get(1)).name);
	}
}
