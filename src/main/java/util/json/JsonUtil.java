/*
 * Maps JSON held in org.json objects onto Java objects by reflection, and turns objects back into
 * JSON. Every parserJson overload ends in invokeObject. invokeObject creates the target with its
 * no-argument constructor, walks the declared fields, picks each field's JSON key and converts the
 * value according to the field's kind: date, list, enum, nested object or simple value. Lists go
 * through invokeList, which calls back into invokeObject for object elements. toJson and
 * toArrayJSON work the other way, writing non-null fields and elements and recursing into nested
 * objects. Most failures are printed and swallowed, so callers get a partly filled object or null
 * instead of an exception.
 */
package util.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.json.anotation.DateFormat;
import util.json.anotation.IgnoreValue;
import util.json.anotation.JsonAlias;
import util.json.anotation.Set;

/**
 * Holds no fields, so one instance can serve any number of conversions; every method works only on
 * its arguments.
 */
public class JsonUtil {

	/**
	 * 对象转换
	 * 
	 * @param class1
	 *            要转换的类
	 * @param jsonObject
	 *            要转换的json对象
	 * @return 返回转换后的类
	 */
	private <T> T invokeObject(Class class1, JSONObject jsonObject) {
		// obj stays null if newInstance fails; after a later exception, whatever was set before it
		// is what gets returned, because each caught exception is only printed.
		Object obj = null;
		try {
			// The target class needs an accessible no-argument constructor; otherwise the
			// exception is printed and null is returned.
			obj = class1.newInstance();
			Field[] fields = class1.getDeclaredFields();

			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				field.setAccessible(true);
				// Alias names are tried in annotation order and the first one present in the JSON
				// wins; with none present, the field's own name stays the key.
				JsonAlias jsonAlias = field.getAnnotation(JsonAlias.class);
				String jsonKey = field.getName();
				if (jsonAlias != null){
					String[] jsonAliasNames = jsonAlias.name();
					for (String jsonName : jsonAliasNames) {
						System.out.println(jsonName);
						if (jsonObject.has(jsonName)) {
							jsonKey = jsonName;
							System.out.println(jsonKey);
							break;
						}
					}
				}
				// Any @IgnoreValue skips the field here whatever its value, while toJson skips a
				// field only when value() is true.
				IgnoreValue ignoreFormValue = (IgnoreValue) field
						.getAnnotation(IgnoreValue.class);
				if (ignoreFormValue != null) {
					continue;
				}

				// 判断json是否有该值，没有则用该类的默认值

				if (!jsonObject.has(jsonKey)) {
					// A missing key leaves whatever the constructor or field initializer put
					// there.
					continue;
				}

				// 判断该字段是否含有set注解，含有则赋值时调用set方法
				Set jsonSet = (Set) field.getAnnotation(Set.class);
				boolean isSet = jsonSet != null ? true : false;

				/*
				 * 判断字段类型，如：Date、基本类型、list、enum、用户自定义对象
				 */
				Class<java.util.Date> date = java.util.Date.class;
				// java.util.Date fields and subclasses such as java.sql.Date count as dates.
				boolean isDate = date.isAssignableFrom(field.getType());

				DateFormat dateFormatAnotation = (DateFormat) field
						.getAnnotation(DateFormat.class);

				Class fieldType = field.getType();
				boolean isPrimary = isPrimary(fieldType);
				boolean isString = String.class.isAssignableFrom(fieldType);
				boolean isList = List.class.isAssignableFrom(fieldType);

				/*
				 * 枚举类型是不需要访问get、set方法
				 */
				boolean isEnum = fieldType.isEnum();

				String getFirstChar = field.getName().substring(0, 1)
						.toUpperCase();

				// For a field named userName, methodName is UserName and methodSetName is
				// setUserName.
				String methodName = getFirstChar
						+ field.getName().substring(1);

				String methodSetName = "set"
						+ methodName.substring(0, 1).toUpperCase()
						+ methodName.substring(1);

				// 如果字段是boolean 且该字段以“is”开头且第三个字母在A、Z之间则将字段第三个开始的字母作为set方法名，否则set方法名为“setIs”加字段名
				if (boolean.class.isAssignableFrom(fieldType)) {

					// Only primitive boolean fields get this rule; a Boolean field keeps the plain
					// name. So isActive gives setActive, active gives setIsActive, isx gives
					// setIsIsx because its third letter is lowercase, and a two-letter name such
					// as on keeps setOn.
					String fieldName = field.getName();

					if (fieldName.length() >= 3) {
						char field3rdChar = fieldName.charAt(2);
						if (fieldName.substring(0, 2).equals("is")
								&& field3rdChar >= 'A' && field3rdChar <= 'Z') {

							methodSetName = "set" + methodName.substring(2);
						} else {
							methodSetName = "setIs" + methodName;
						}

					}
				}

				// 获取该字段的set方法
				Method methodSet = class1.getMethod(methodSetName, fieldType);
				// The lookup above runs for every field whose key is present, even without @Set
				// and even for enums. Each such field therefore needs a public setter of that name
				// taking exactly the field type, or NoSuchMethodException stops the loop with the
				// remaining fields unset.
				methodSet.setAccessible(true);

				if (jsonObject.isNull(jsonKey)) {
					// An explicit JSON null is skipped only after the setter lookup, leaving the
					// field's default.
					continue;
				}

				// 时间类型
				if (isDate) {
					java.util.Date dataObj = null;

					// With @DateFormat and time() false, the JSON holds text parsed by the
					// pattern. With time() true, or with no annotation, it holds epoch
					// milliseconds, so 1000 becomes one second past the epoch.
					if (dateFormatAnotation != null) {

						if (!dateFormatAnotation.time()) {
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
									dateFormatAnotation.value());
							// Text that doesn't match the pattern throws ParseException, which
							// ends the whole conversion.
							dataObj = simpleDateFormat.parse(jsonObject
									.getString(jsonKey));
						} else {
							dataObj = new java.util.Date(jsonObject.getLong(jsonKey));
						}
					} else {

						dataObj = new java.util.Date(jsonObject.getLong(jsonKey));
					}
					// A java.sql.Date field gets a java.sql.Date, a java.util.Date field the parsed value.
					java.util.Date dateValue = Date.class.isAssignableFrom(fieldType)
							? new Date(dataObj.getTime()) : dataObj;
					if (isSet) {
						methodSet.invoke(obj, dateValue);
					} else {
						field.set(obj, dateValue);
					}
				}
				// list
				else if (isList) {
					// The field's generic type carries the element class that invokeList needs; a
					// raw List field yields an empty list.
					List<?> resultList = invokeList(field.getGenericType(),
							jsonObject.getJSONArray(jsonKey));
					if (isSet) {
						methodSet.invoke(obj, resultList);
					} else {
						field.set(obj, resultList);
					}
				}
				// 获取某一枚举码
				else if (isEnum) {
					// The JSON string must equal a constant's name exactly, the same form toJson
					// writes. This branch writes the field directly whether or not @Set is
					// present.
					field.set(obj, Enum.valueOf(fieldType,
							jsonObject.getString(jsonKey)));
				}
				// 自定义类型
				else if (!isPrimary && !isString) {
					// Nested objects recurse with the field's declared class, so that class has
					// the same constructor and setter needs as the top level.
					Object invokeObject = invokeObject(fieldType,
							jsonObject.getJSONObject(jsonKey));
					if (isSet) {
						methodSet.invoke(obj, invokeObject);
					} else {
						field.set(obj, invokeObject);
					}
				}
				// 普通类型
				else {
					// A String field with @DateFormat expects epoch milliseconds in the JSON and
					// stores them formatted by the pattern, the reverse of the Date parsing above.
					if (isString && dateFormatAnotation != null) {

						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								dateFormatAnotation.value());

						String dateStr = simpleDateFormat.format(new java.util.Date(
								jsonObject.getLong(jsonKey)));

						if (isSet) {
							methodSet.invoke(obj, dateStr);
						} else {
							field.set(obj, dateStr);
						}
					} else {
						// Every simple value is read through getString, so numbers and booleans
						// are parsed from their text form.
						String valueObject = jsonObject.getString(jsonKey);

						// Types are matched by simple name, the same way isPrimary does; a String
						// field takes the value directly, without the setter.
						String type = fieldType.getSimpleName();

						if ("String".equals(type)) {
							field.set(obj, valueObject.toString());
						} else if ("int".equals(type) || "Integer".equals(type)) {

							// Empty text maps to 0 for int and Integer only. For the other numeric
							// types, empty text throws NumberFormatException, which the
							// IllegalArgumentException clause catches and prints.
							if (!valueObject.toString().equals("")
									&& valueObject.toString() != null) {

								if (isSet) {
									methodSet.invoke(obj, Integer
											.parseInt(valueObject.toString()));
								} else {
									field.set(obj, Integer
											.parseInt(valueObject.toString()));
								}
							} else {
								if (isSet) {
									methodSet.invoke(obj, 0);
								} else {
									field.set(obj, 0);
								}
							}

						} else if ("float".equals(type)
								|| "Float".equals(type)) {
							if (isSet) {
								methodSet.invoke(obj,
										Float.parseFloat(valueObject.toString()));
							} else {
								field.set(obj,
										Float.parseFloat(valueObject.toString()));
							}
						} else if ("double".equals(type)
								|| "Double".equals(type)) {
							if (isSet) {
								methodSet.invoke(obj, Double
										.parseDouble(valueObject.toString()));
							} else {
								field.set(obj, Double
										.parseDouble(valueObject.toString()));
							}
						} else if ("boolean".equals(type)
								|| "Boolean".equals(type)) {
							// parseBoolean yields true only for "true" in any letter case; any
							// other text gives false.
							if (isSet) {
								methodSet.invoke(obj, Boolean
										.parseBoolean(valueObject.toString()));
							} else {
								field.set(obj, Boolean
										.parseBoolean(valueObject.toString()));
							}
						} else if ("long".equals(type) || "Long".equals(type)) {
							if (isSet) {
								methodSet.invoke(obj, Long
										.parseLong(valueObject.toString()));
							} else {
								field.set(obj, Long.parseLong(valueObject
										.toString()));
							}
						}
					}
				}
			}
		} catch (IllegalArgumentException e) {
			// Each listed failure is printed and the field loop is abandoned, leaving later fields
			// unset.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// Unchecked cast: if the caller's T doesn't match class1, the ClassCastException appears
		// where the result is used.
		return (T) obj;
	}

	/**
	 * 判断字段类型是否为String、int、Integer、float、Float、double、Double、boolean、Boolean、long、Long中某一种
	 * 
	 * @param fieldType
	 * @return
	 */
	private boolean isPrimary(Class<?> fieldType) {

		boolean isPrimary = false;

		String type = fieldType.getSimpleName();

		// Compares simple names only, so a class from any package whose simple name matches one of
		// these also counts; String is included.
		if ("String".equals(type) || "int".equals(type)
				|| "Integer".equals(type) || "float".equals(type)
				|| "Float".equals(type) || "double".equals(type)
				|| "Double".equals(type) || "boolean".equals(type)
				|| "Boolean".equals(type) || "long".equals(type)
				|| "Long".equals(type)) {

			isPrimary = true;
		}
		return isPrimary;
	}

	/**
	 * 把输入流转换成byte字节
	 * 
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	public byte[] inputStreamToString(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Reads in 1024-byte chunks until read returns -1, then closes the caller's stream as well
		// as its own buffer.
		while ((len = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
		byte[] data = outputStream.toByteArray();
		inputStream.close();
		outputStream.close();

		return data;

	}

	/**
	 * 返回list<T>的list
	 * 
	 * @param type
	 * @param array
	 * @return
	 * @throws JSONException
	 */
	public <T> List<?> invokeList(Type type, JSONArray array)
			throws JSONException {

		List<T> resultList = new ArrayList<T>();
		// Only a parameterized type is handled; anything else returns the empty list.
		if (type instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) type;
			// Takes the first type argument, cast to Class, so List<Foo> gives Foo.
			Class<?> genericClazz = (Class<?>) pt.getActualTypeArguments()[0];

			for (int j = 0; j < array.length(); j++) {

				// Element classes that String can be assigned to (String, Object, CharSequence)
				// take the raw array element; any other class is read from a nested JSON object.
				if (genericClazz.isAssignableFrom(String.class)
						|| genericClazz.isPrimitive()) {
					resultList.add((T) array.get(j));
				} else {
					resultList.add((T) invokeObject(genericClazz,
							array.getJSONObject(j)));
				}
			}
		}
		return resultList;
	}

	/**
	 * 解析json(字节序列)
	 * 
	 * @param inputStream
	 *            输入字节流
	 * @param gsonObject
	 *            类
	 * @return
	 */
	public <T> T parserJson(InputStream inputStream, Class<T> gsonObject) {
		T object = null;
		try {
			// The bytes are decoded with the platform default charset.
			String value = new String(inputStreamToString(inputStream));
			object = parserJson(value, gsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 解析json (字符串)
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param gsonObject
	 *            类
	 * @return
	 */
	public <T> T parserJson(String jsonString, Class<T> gsonObject) {
		T object = null;

		try {
			// Malformed JSON text throws JSONException in the constructor, and null is returned.
			object = invokeObject(gsonObject, new JSONObject(jsonString));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 解析json (json对象)
	 * 
	 * @param jsonObject
	 *            json对象
	 * @param gsonObject
	 *            类
	 * @return 返回转换类
	 */
	public <T> T parserJson(JSONObject jsonObject, Class<T> gsonObject) {
		T object = null;

		// Needs no handling of its own, because invokeObject already prints and swallows its
		// failures.
		object = invokeObject(gsonObject, jsonObject);
		return object;
	}

	/**
	 * 解析json字符串
	 * 
	 * @param jsonString
	 *            json字符串(必须含有json名称+json数组)
	 * @param fieldName
	 *            类模板中集合字段的名称（字段有“JsonAlias”注解时，改用注解中在json里找到的键值）
	 * @param classTemplete
	 *            类模板，主要用来为字段集合字段赋值
	 * @param jsonType
	 *            类模板中的字段集合的泛型类型
	 * @return 返回解析后的类
	 */
	public <T> T parserJsonArrayFromTemplete(String jsonString,
			String fieldName, Class<?> classTemplete, Class<?> jsonType) {
		try {
			// fieldName must name a field declared on classTemplete itself, not an inherited one,
			// or NoSuchFieldException yields null.
			Field field = classTemplete.getDeclaredField(fieldName);
			field.setAccessible(true);
			JsonAlias jsonAlias = field.getAnnotation(JsonAlias.class);
			String jsonKey = "";

			JSONObject jsonObject = new JSONObject(jsonString);

			if (jsonAlias != null) {
				String[] jsonAliasNames = jsonAlias.name();
				for (String jsonName : jsonAliasNames) {
					System.out.println(jsonName);
					if (jsonObject.has(jsonName)) {
						jsonKey = jsonName;
						break;
					}
				}
			}
			// With @JsonAlias, the array key becomes the first alias present in the JSON and the
			// fieldName passed in is dropped; if no alias matches, jsonKey keeps its initial
			// value.
			if (jsonAlias != null) {
				fieldName = jsonKey;
			}
			// The element class comes from jsonType wrapped as a List type. invokeList fills the
			// list only if that wrapper is a ParameterizedType whose first argument is a Class,
			// and otherwise returns it empty.
			List<?> jsonTypeList = (List<?>) invokeList(new JsonParameterType(
					jsonType, List.class), new JSONObject(jsonString)
					.getJSONArray(fieldName));
			// invokeObject also fills the rest of the template, including this list field through
			// its own declared generic type; the set below replaces that value with the list built
			// from jsonType.
			Object templeteObject = invokeObject(classTemplete, jsonObject);
			field.set(templeteObject, jsonTypeList);

			return (T) templeteObject;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将含有泛型的list转化为JSONArray
	 * 
	 * @param list
	 * @return
	 */
	public JSONArray toArrayJSON(List<Object> list) {

		JSONArray jsonArray = new JSONArray();
		for (Object object : list) {
			if (object != null) {
				// Null elements are dropped; values whose class isPrimary accepts are put as they
				// are, and everything else becomes a nested object through toJson.
				jsonArray.put(isPrimary(object.getClass()) ? object : toJson(object));
			}
		}
		return jsonArray;
	}

	/**
	 * Serializes only the fields declared on the object's own class, so inherited fields are left
	 * out; a null obj throws NullPointerException at getClass.
	 */
	public JSONObject toJson(Object obj) {
		Field[] fields = obj.getClass().getDeclaredFields();
		JSONObject jsonObject = new JSONObject();
		for (Field field : fields) {
			try {
				field.setAccessible(true);

				IgnoreValue ignoreFormValue = (IgnoreValue) field
						.getAnnotation(IgnoreValue.class);
				if (ignoreFormValue != null) {
					if (ignoreFormValue.value()) {
						continue;
					}
				}

				String fieldName = field.getName();

				Object fieldValue = field.get(obj);

				// Null fields are left out rather than written as JSON null, so reading the JSON
				// back leaves them at their defaults.
				if (fieldValue == null) {
					continue;
				}
				// Decides by declared type, so fields of the types isPrimary lists are put as raw
				// values.
				if (isPrimary(field.getType())) {
					jsonObject.put(fieldName, fieldValue);
				} else if (List.class.isAssignableFrom(field.getType())) {

					List<Object> list = (List<Object>) fieldValue;
					JSONArray jsonArray = new JSONArray();
					// List elements of String or boxed primitive types are written as values;
					// other elements are serialized as objects via toJson.
					for (Object object : list) {
						if (object != null) {
							jsonArray.put(isPrimary(object.getClass()) ? object : toJson(object));
						}
					}

					jsonObject.put(fieldName, jsonArray);
				} else if (field.getType().isEnum()) {
					// Enums are written by constant name, matching Enum.valueOf in invokeObject.
					jsonObject.put(fieldName, ((Enum<?>) fieldValue).name());
				} else {
					// Dates and other non-listed types are also serialized field by field,
					// recursing with no cycle check.
					jsonObject.put(fieldName, toJson(fieldValue));
				}
			} catch (IllegalAccessException e) {
				// A failure on one field is printed and only that field is skipped, since the try
				// sits inside the loop.
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
}
