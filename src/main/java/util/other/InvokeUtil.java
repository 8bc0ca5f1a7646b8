/*
 * Builds a string like "id=1&name=a" from an object's own declared fields by calling the public
 * getter for each field, skipping serialVersionUID.
 */
package util.other;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokeUtil {

	/**
	 * 通过实体的getter方法读取各字段的值, 返回 a=1&b=2&c=3 这种格式的字符串
	 */
	public static String invokeObjtoString(Object t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		
		Class<?> entityClass = t.getClass();
		Field[] fields = entityClass.getDeclaredFields();
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for(int i = 0;i < fields.length;i++){
			Field field = fields[i];
			field.setAccessible(true);
			String name = field.getName(); 
			if(name.equals("serialVersionUID")){
				continue;
			}
			String s = name.substring(0, 1);
			String rest = name.substring(1);
			// The getter name is "get" plus the field name with its first letter upper-cased, e.g.
			// userName becomes getUserName; "is" getters are not tried, and a missing public
			// getter throws NoSuchMethodException.
			String methodName = String.format("get%s%s",  s.toUpperCase(), rest);
			Method method = entityClass.getMethod(methodName);
			// Values go in through string concatenation without encoding, so a null value appears
			// as "null".
			Object value = method.invoke(t);
			if(!first){
				sb.append("&");
			}else{
				first = false;
			}
			sb.append(name + "=" + value);
		}
		return sb.toString();
	}
	
}
