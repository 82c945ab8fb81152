/*
 * Maps JSON text onto plain Java objects by reflection, and turns such objects back into JSON
 * text. Parsing starts at the public JSON/JSONArray entry points, which build an org.json tree.
 * The private JSON(Object, JSONObject) then walks the target class's declared fields, classifies
 * each one with fieldTypeParse, and recurses for nested objects and lists. List element kinds come
 * from getObjectEx or getObjectExArray, whose ObjectEx result decides how each array item is
 * converted. Writing goes through ToJSON_1 for objects and ToArrayJSON_2 for lists, which call
 * each other for nesting and build the text by string concatenation. Errors are printed, not
 * thrown, and the target is left partly or wholly unfilled.
 */
package com.valdavia.users.tools;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	private static final String TAG = "JsonHelper";
	/**
	 * Public switch that turns the Log calls on; stack traces are printed whether or not it is
	 * set.
	 */
	public static boolean D = false;

	/** 将Json串写入Object */
	public static void JSON(Object objModel, String jsonString) {
		if(objModel.getClass() instanceof Class<?>)
		{
			JSONObject jsonObject = null;
			
			try 
			{
				// If the text is not a JSON object, jsonObject stays null and the call below
				// returns without touching objModel.
				jsonObject = new JSONObject(jsonString);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				if (D)
					Log.i(TAG, e.getMessage());
			}
			
			JSON(objModel, jsonObject);
		}
	}

	/**
	 * 将Json串写入ArrayList<T>
	 * 
	 * @param <T>
	 * @param objModelList
	 * @param jsonString
	 */
	public static <T> void JSON(Object objModelList, Class<T> clss, String jsonString) {
		if(objModelList instanceof List | objModelList instanceof ArrayList)
		{
			JSONArray Jsons = null;
			
			try 
			{
				// On a parse failure Jsons stays null, and the private JSONArray adds nothing.
				Jsons = new JSONArray(jsonString);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
				if (D)
					Log.i(TAG, e.getMessage());
			}
			
			JSONArray((ArrayList<T>) objModelList, clss, Jsons);
		}
	}

	/**
	 * 将Json串写入Class
	 * 
	 * @param <T>
	 * @param clss
	 * @param jsonString
	 */
	public static <T> T JSON(Class<T> clss,  String jsonString) {
		Object objModelList = null;
		
		try 
		{
			// If clss has no usable no-arg constructor, the instance is null, the fill step does
			// nothing and null is returned. If only the text fails to parse, a default-constructed
			// instance is returned.
			objModelList = (T) clss.newInstance();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		JSONObject Json = null;
		try 
		{
			Json = new JSONObject(jsonString);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			if (D)
				Log.i(TAG, e.getMessage());
		}
		
		JSON(objModelList, Json);
		return (T) objModelList;
	}

	/**
	 * 将Json串类型转为ArrayList<T>
	 * 
	 * @param <T>
	 * @param clss
	 * @param jsonString
	 * @return
	 */
	public static <T> ArrayList<T> JSONArray(Class<T> clss, String jsonString) {
		// The result is never null: unparseable text yields an empty list.
		ArrayList<T> objModelList = new ArrayList<T>();
		JSONArray array = null;
		
		try {
			array = new JSONArray(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (array == null) {
			if (D)
				Log.d(TAG, "JSONArray parse is null");
		} else {
			JSONArray(objModelList, clss, array);
		}
		
		return objModelList;
	}

	/**
	 * 
	 * @param <T>
	 * @param objModelList
	 * @param clss
	 * @param array
	 */
	private static <T> void JSONArray(ArrayList<T> objModelList, Class<T> clss, JSONArray array) {
		if (objModelList != null & array != null) {
			try {
				// The element kind is decided once from clss and then applied to every item; the
				// DOUBLE, FLOAT and NONE kinds add nothing.
				ObjectEx<?> Main = getObjectExArray(clss);
				for (int x = 0; x < array.length(); x++) {
					switch (Main.objType) {
					case CLASS:
						// Each item is turned back into text and parsed again through JSON(Class,
						// String), so the element class needs a no-arg constructor.
						objModelList.add(JSON((Class<T>) Main.clss, array.getJSONObject(x).toString()));
						break;
					case STRING:
						// Strings are trimmed and blank items are dropped, so ["a"," ",""] gives a
						// one-element list.
						String Value = array.get(x).toString().trim();
						if (!"".equals(Value))
							objModelList.add((T) Value);
						break;
					case INT:
						objModelList.add((T) Integer.valueOf(array.getInt(x)));
						break;
					case LONG:
						objModelList.add((T) Long.valueOf(array.getLong(x)));
						break;
					case DOUBLE:
					case FLOAT:
					default:
						break;
					}
				}
			} catch (Exception e) {
				// Any failing item ends the loop; elements added before it stay in the list.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 字段类型转化为相应的FieldType值
	 * 
	 * @param fieldType
	 * @return
	 */
	private static FieldType fieldTypeParse(Class<?> fieldType) {
		// Class.toString() gives "class java.lang.String" for classes and "int" for primitives,
		// and matching is only by lower-cased suffix. So both int and Integer map to INT, and any
		// type ending in List, such as ArrayList, maps to LIST. Checks run in order, and a type
		// that matches no suffix falls through to CLASS.
		String fieldTypeName = fieldType.toString().toLowerCase();
		if (fieldTypeName.endsWith("string")) {
			return FieldType.STRING;
		} else if (fieldTypeName.endsWith("int") || fieldTypeName.endsWith("integer")) {
			return FieldType.INT;
		} else if (fieldTypeName.endsWith("long")) {
			return FieldType.LONG;
		} else if (fieldTypeName.endsWith("float")) {
			return FieldType.FLOAT;
		} else if (fieldTypeName.endsWith("double")) {
			return FieldType.DOUBLE;
		} else if (fieldTypeName.endsWith("java.util.date")) {
			return FieldType.DATE;
		} else if (fieldTypeName.endsWith("boolean")) {
			return FieldType.BOOLEAN;
		} else if (fieldTypeName.endsWith("list")) {
			return FieldType.LIST;
		} else if (fieldType instanceof Class<?>) {
			return FieldType.CLASS;
		} else {
			return FieldType.NONE;
		}
	}

	/**
	 * 具体的Json内容写入
	 * 
	 * @param objModel
	 * @param jsonObject
	 */
	private static void JSON(Object objModel, JSONObject jsonObject) {
		if (objModel != null & jsonObject != null) {
			JSONObject jObject = null;
			JSONArray jsonArray = null;
			
			@SuppressWarnings("rawtypes")
			Class objClass = objModel.getClass();
			// Only fields declared on the runtime class itself are considered; inherited fields
			// are not.
			Field[] fieldArray = objClass.getDeclaredFields();
			
			for (Field field : fieldArray) {
				field.setAccessible(true);
				String fieldName = field.getName();
				FieldType fieldType = fieldTypeParse(field.getType());
				
				// JSON keys come from field names. A leading "__" drops every "__" ("__id" becomes
				// "id"); an inner one turns each "__" into "-" ("content__type" becomes
				// "content-type").
				if (fieldName.indexOf("__") == 0) {
					fieldName = fieldName.replace("__", "");
				} else if (fieldName.indexOf("__") > 0) {
					fieldName = fieldName.replace("__", "-");
				}
				
				// Fields with no matching key keep their current value.
				if (jsonObject.has(fieldName)) {
					
					try {
						switch (fieldType) {
						case CLASS:
							jObject = jsonObject.getJSONObject(fieldName);
							// The nested object is rebuilt from its text through JSON(Class,
							// String), so the field type needs a no-arg constructor.
							Object obje = JSON(field.getType(), jObject.toString());
							field.set(objModel, obje);
							break;
						case STRING:
							field.set(objModel, jsonObject.getString(fieldName));
							break;
						case INT:
							field.set(objModel, jsonObject.getInt(fieldName));
							break;
						case LONG:
							field.set(objModel, jsonObject.getLong(fieldName));
							break;
						case FLOAT:
							// The float is read as text and parsed; a non-numeric value throws
							// NumberFormatException, an IllegalArgumentException, which the catch
							// below swallows.
							field.set(objModel, Float.parseFloat(jsonObject.getString(fieldName)));
							break;
						case DOUBLE:
							field.set(objModel, jsonObject.getDouble(fieldName));
							break;
						case DATE:
							// If the date conversion throws, the field gets the current time
							// instead of keeping its old value.
							Date date = new Date();
							try {
								date = DateTimeHelper.formatCsharpToDate(jsonObject.getString(fieldName));
							} catch (Exception e) {
								e.printStackTrace();
							}
							field.set(objModel, date);
							break;
						case BOOLEAN:
							// Only the text "true", in any case, gives true; a JSON 1 becomes "1"
							// and therefore false.
							field.set(objModel, Boolean.parseBoolean(jsonObject.getString(fieldName)));
							break;
						case LIST:
							jsonArray = jsonObject.getJSONArray(fieldName);
							ArrayList<Object> list = new ArrayList<Object>();
							
							// The element kind comes from the field's generic argument; a raw List
							// leaves it NONE, so every item is skipped and an empty list is
							// assigned.
							ObjectEx<?> _tmp = getObjectEx(objModel, field);
							for (int x = 0; x < jsonArray.length(); x++) {
								switch (_tmp.objType) {
								case CLASS:
									list.add(JSON((Class<?>) _tmp.clss, jsonArray.getJSONObject(x).toString()));
									break;
								case STRING:
									String Value = jsonArray.get(x).toString().trim();
									if (!"".equals(Value)) {
										list.add(Value);
									}
									break;
								case INT:
									list.add(jsonArray.getInt(x));
									break;
								case LONG:
									list.add(jsonArray.getLong(x));
									break;
								default:
									break;
								}
							}
							
							// The field gets a new ArrayList, which replaces any list it held.
							field.set(objModel, list);
							break;
						default:
							break;
						}
					} catch (IllegalAccessException e) {
					} catch (IllegalArgumentException e) {
					} catch (JSONException e) {
					}
				}
			}
		}
	}

	/**
	 * For List<String>, newInstance succeeds and sets CLASS, then the suffix check overrides it to
	 * STRING. For List<Integer>, newInstance fails and gives NONE, then the suffix check sets INT.
	 * With several type arguments, the last one decides.
	 */
	private static ObjectEx<?> getObjectEx(Object Main, Field f) {
		ObjectEx<Object> object = new ObjectEx<Object>();
		Type ft = f.getGenericType();
		
		if (ft instanceof ParameterizedType) {
			Type params[] = ((ParameterizedType) ft).getActualTypeArguments();
			for (int j = 0; j < params.length; j++) {
				Type para = params[j];
				
				if (para instanceof Class<?>) {
					try {
						@SuppressWarnings("unchecked")
						Class<Object> cls = (Class<Object>) params[j];
						// The instance is made only to test whether the class can be built;
						// callers read just objType and clss.
						object.obj = cls.newInstance();
						object.objType = FieldType.CLASS;
						object.clss = cls;
					} catch (Exception e) {
						object.objType = FieldType.NONE;
					}
					
					if (D) {
						Log.i(TAG, para.toString());
					}
				}
				
				if (para.toString().endsWith("String")) {
					object.objType = FieldType.STRING;
				} else if (para.toString().endsWith("int") || para.toString().endsWith("Integer")) {
					object.objType = FieldType.INT;
				} else if (para.toString().endsWith("long") || para.toString().endsWith("Long")) {
					object.objType = FieldType.LONG;
				}
			}
		}
		
		return object;
	}

	/**
	 * Same classification as getObjectEx, but applied to a class passed in directly rather than to
	 * a field's type argument.
	 */
	private static <T> ObjectEx<?> getObjectExArray(Class<?> _class) {
		ObjectEx<T> object = new ObjectEx<T>();
		Type para = _class;
		
		if (para.getClass() instanceof Class<?>) {
			try {
				@SuppressWarnings("unchecked")
				Class<T> cls = (Class<T>) para;
				object.obj = cls.newInstance();
				object.objType = FieldType.CLASS;
				object.clss = cls;
			} catch (Exception e) {
				object.objType = FieldType.NONE;
			}
		}
		
		if (para.toString().endsWith("String")) {
			object.objType = FieldType.STRING;
		} else if (para.toString().endsWith("int") || para.toString().endsWith("Integer")) {
			object.objType = FieldType.INT;
		} else if (para.toString().endsWith("long") || para.toString().endsWith("Long")) {
			object.objType = FieldType.LONG;
		}
		
		return object;
	}

	/**
	 * 返回对象的Json字符串
	 * 
	 * @param <T>
	 * @param objModelList
	 * @return
	 */
	public static <T> String ToJSON(List<T> objModelList) {
		// Java picks this overload only when the argument's static type is a List; a list held in
		// an Object variable goes to ToJSON(Object).
		return ToArrayJSON_2(objModelList);
	}

	/**
	 * 返回对象的Json字符串
	 * 
	 * @param objModel
	 * @return
	 */
	public static String ToJSON(Object objModel) {
		return ToJSON_1(objModel);
	}

	/**
	 * 反射字段
	 * 
	 * @param object
	 * @return
	 */
	private static String ToJSON_1(Object object) {
		// A null object yields an empty string, not "{}".
		String param = "";

		if (object != null && object.getClass() instanceof Class<?>) {
			boolean flag;
			@SuppressWarnings("rawtypes")
			Class obj = (Class) object.getClass();
			
			param += "{";
			Field[] fs = obj.getDeclaredFields();

			for (int i = 0; i < fs.length; i++) {
				Field field = fs[i];
				field.setAccessible(true);
				
				String name = field.getName();
				Type type = field.getType();
				String typeName = type.toString().toLowerCase();
				flag = false;
				
				if (typeName.endsWith("string")) {
					try {
						// A null string field is written as "". The backslash is escaped first so
						// that backslashes added by the later replacements are not doubled again.
						String s = field.get(object) == null ? "" : field.get(object).toString();
						s = s.replace("\\", "\\\\");
						s = s.replace("\r", "\\r");
						s = s.replace("\t", "\\t");
						s = s.replace("\b", "\\b");
						s = s.replace("\f", "\\f");
						s = s.replace("\"", "\\\"");
						s = s.replace("/", "\\/");
						s = s.replace("\n", "\\n");
						
						param += getString(name, "\"" + s + "\"");
						flag = true;
					} catch (Exception e) {}
				} else if (typeName.endsWith("int") || typeName.endsWith("integer")) {
					try {
						// A null boxed number throws here; the exception is printed and the field
						// is left out.
						param += getString(name, field.get(object).toString());
						flag = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (typeName.endsWith("float") || typeName.endsWith("long") || typeName.endsWith("double")) {
					try {
						param += getString(name, field.get(object).toString());
						flag = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (typeName.endsWith("date")) {
					try {
						param += getString(name, "\"/Date(1417053148000)/\"");
						flag = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (typeName.endsWith("list")) {
					try {
						@SuppressWarnings("unchecked")
						List<Object> lObject = (List<Object>) field.get(object);
						// A null list is written as [], because ToArrayJSON_2 returns that for
						// null.
						param += getString(name, ToArrayJSON_2(lObject));
						flag = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (typeName.endsWith("boolean")) {
					try {
						param += getString(name, field.get(object).toString().toLowerCase() == "true" ? "1" : "0");
						flag = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (type instanceof Class<?>) {
					try {
						param += getString(name, ToJSON(field.get(object)));
						flag = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (flag) {
					// A comma follows each written field unless it is the last declared one, and
					// the check below strips any comma left when trailing fields are skipped.
					// Fields a, b and c with c skipped give ` "a":1, "b":2,`, then ` "a":1,
					// "b":2`.
					param += "" + (i < fs.length - 1 ? "," : "");
				}
			}
			
			if (param.endsWith(",")) {
				param = param.substring(0, param.length() - 1);
			}
			param += "}";
		}

		return param;
	}

	private static String ToArrayJSON_2(Object object) {
		boolean flag = false;
		String arrStr = "[]";
		
		// Only objects whose runtime class name ends in "List", such as ArrayList or LinkedList,
		// are written; anything else, including null, returns "[]".
		if (object != null && object.getClass().toString().endsWith("List")) {
			@SuppressWarnings("unchecked")
			List<Object> lt = (List<Object>) object;
			
			arrStr = "[";
			
			for (int j = 0; j < lt.size(); j++) {
				// Each element is classified by its own runtime class, so one list can mix kinds.
				Type type = lt.get(j).getClass();
				String typeName = type.toString().toLowerCase();
				flag = false;
				
				if (typeName.endsWith("string")) {
					String s = lt.get(j).toString();
					s = s.replace("\\", "\\\\");
					s = s.replace("\r", "\\r");
					s = s.replace("\t", "\\t");
					s = s.replace("\b", "\\b");
					s = s.replace("\f", "\\f");
					s = s.replace("\"", "\\\"");
					s = s.replace("/", "\\/"); 
					s = s.replace("\n", "\\n");
					arrStr += "\"" + s + "\"";
					flag = true;
				} else if (typeName.endsWith("int") || typeName.endsWith("integer") || typeName.endsWith("float") || typeName.endsWith("long") || typeName.endsWith("double")) {
					arrStr += lt.get(j).toString();
					flag = true;
				} else if (typeName.endsWith("date")) {
					// Dates are written as Date.toString() inside quotes.
					arrStr += "\"" + lt.get(j).toString() + "\"";
					flag = true;
				} else if (typeName.endsWith("boolean")) {
					arrStr += lt.get(j).toString().toLowerCase() == "true" ? "1" : "0";
					flag = true;
				} else if (type instanceof Class<?>) {
					// Elements of any other class are written as objects through ToJSON_1.
					arrStr += ToJSON(lt.get(j));
					flag = true;
				}

				if (flag) {
					// A comma follows each written element except the last one in the list.
					arrStr += "" + (j < (lt.size() - 1) ? "," : "");
				}
			}
			
			arrStr += "]";
		}
		
		return arrStr;
	}

	private static String getString(String name, String value) {
		// Builds one member with a leading space and an unescaped name: getString("age", "3")
		// gives ` "age":3`.
		return " \"" + name + "\":" + value;
	}

	/**
	 * 匹配类型
	 */
	private static class ObjectEx<T> {
		public Object obj = null;
		/**
		 * objType selects the conversion used for each list item and stays NONE when no rule
		 * matches; clss is set only when the class could be built.
		 */
		public FieldType objType = FieldType.NONE;
		public Class<T> clss;

		public ObjectEx() {
			obj = null;
			clss = null;
		}
	}

	/**
	 * These are the kinds the reader and the classifiers tell apart; list items are converted only
	 * for CLASS, STRING, INT and LONG.
	 */
	enum FieldType {
		STRING, INT, LONG, DOUBLE, FLOAT, BOOLEAN, DATE, LIST, CLASS, NONE
	}
}
