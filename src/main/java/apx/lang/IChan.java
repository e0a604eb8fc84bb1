package apx.lang;

import apx.lang.sync.Request;

/**
 * Interface for channel implementations Used by some methods that work with
 * channels
 */
public interface IChan<T> {

	/**
	 * Sends the data object to a receiver of the same channel
	 * 
	 * @param data
	 *            the data to be sent
	 * @throws ApxInterruptedException
	 *             if an interruption occurs while waiting for some receiver
	 *             thread
	 * @throws ApxClosedChanException
	 *             if the channel is closed
	 */
	public void send(T data) throws ApxInterruptedException, ApxClosedChanException;

	/**
	 * Receives data from a sender of the same channel.
	 * 
	 * @return the data received
	 * @throws ApxInterruptedException
	 *             if an interruption occurs while waiting for some sender
	 *             thread
	 * @throws ApxClosedChanException
	 *             if the channel is closed
	 */
	public T receive() throws ApxInterruptedException, ApxClosedChanException;

	/**
	 * Returns true, if the channel is open; otherwise returns false.
	 */
	public boolean isOpen();

	/**
	 * Closes the channel.
	 */
	public void close();

	/**
	 * Returns the exception associated with the channel or null if it
	 * represents the behavior of a closed channel
	 * 
	 * @return the exception associated with the channel
	 */
	public ApxException exception();

	
	/**
	 * Internal transfer method used only in Select execution process. 
	 * @return Object - the Request or the dummy sent object
	 * @param req
	 *            the Request to transfer
	 * @throws ApxInterruptedException
	 */
	public Request<?> transfer(Request<T> req) throws ApxInterruptedException;
	
}
