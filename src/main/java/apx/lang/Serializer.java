package apx.lang;

/**
 * Class that formats messages from/to an input/output. Used on
 * channel implementations that work over streams.
 * 
 */
public abstract class Serializer<T, I, O> {
	/**
	 * The method initialize an existing uninitialized serializer
	 * 
	 * @param is
	 *            the input that gives access to incoming messages
	 * @param os
	 *            the output that allows messages to be sent out
	 */
	public abstract void initialize(I is, O os) throws ApxException;

	/**
	 * Serializer specific method that reads the input and returns a
	 * formatted object that is used by the channel to send object to other
	 * threads in the Chan normalized way.
	 * 
	 * @return the formatted object
	 */
	public abstract T readObject() throws ApxException;

	/**
	 * Serializer specific method that writes data in the given object into the
	 * output.
	 * 
	 * @param t
	 *            the object that holds the data to be sent
	 * @throws ApxException
	 */
	public abstract void writeObject(T t) throws ApxException;

	/**
	 * Serializer specific method to flush the output.
	 * 
	 * @throws ApxException
	 */
	public abstract void flush() throws ApxException;
}
