package util.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A parameterized type built at run time, e.g. List of a command's element class, for
 * JsonUtil.invokeList.
 */
public class JsonParameterType implements ParameterizedType {
	private final Type[] actualTypeArguments;
	private final Type rawType;

	public JsonParameterType(Class<?> elementType, Class<?> rawType) {
		this.actualTypeArguments = new Type[] { elementType };
		this.rawType = rawType;
	}

	@Override
	public Type[] getActualTypeArguments() {
		return actualTypeArguments;
	}

	@Override
	public Type getRawType() {
		return rawType;
	}

	@Override
	public Type getOwnerType() {
		return null;
	}
}
