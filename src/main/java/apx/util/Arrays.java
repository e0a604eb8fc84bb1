package apx.util;

import java.lang.reflect.Array;

public final class Arrays{
	
	private Arrays(){}
	
	/**
	 * first must be non-null, because its class sets the element type of the result. A later value
	 * of another class widens it to the element type of values.
	 */
	public static <T> T[] initialization(T first, T... values){
		Class<?> targetClass = getTargetClass(first);
		for(T value : values)
			if(value != null && !targetClass.isInstance(value))
				targetClass = values.getClass().getComponentType();
		T[] result = (T[]) Array.newInstance(targetClass, values.length + 1);
		result[0] = first;
		System.arraycopy(values, 0, result, 1, values.length);
		return result;
	}

	public static <T> T[] creation(T createdElementSample, int nbElement){
		return (T[]) Array.newInstance(getTargetClass(createdElementSample), nbElement);
	}
	
	/**
	 * An anonymous class maps to its sole interface, or else to its superclass, so the element
	 * type is a named type. Example: an anonymous Runnable gives Runnable[].
	 */
	private static Class<?> getTargetClass(Object obj){
		Class<?> clazz = obj.getClass();
		Class<?> result;
		if(clazz.isAnonymousClass()){
			Class<?>[] interfaces = clazz.getInterfaces();
			if(interfaces.length == 1){
				result = interfaces[0];
			}else{
				result = clazz.getSuperclass();
			}
		}else{
			result = clazz;
		}
		return result;
	}
}
