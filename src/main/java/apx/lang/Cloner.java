package apx.lang;

/**
 * Abstract class for the objects that clone messages passed through channels.
 * 
 */
public abstract class Cloner<T> {
		
	/**
	 * Method that is used to call deep (nested) cloning method to use as the communication operation
	 * @param obj the object that must be cloned
	 * @return the cloned object
	 */
	public abstract T deepClone(T obj);
}
