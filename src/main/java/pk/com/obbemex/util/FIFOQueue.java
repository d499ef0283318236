package pk.com.obbemex.util;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This is a thread-safe FIFO queue implemented using LinkedList.
 * 
 */
public class FIFOQueue {

	/**
	 * list, used for maintaining queue.
	 */
	protected List    list  = null;
	
	/**
	 * Default constructor for FIFOQueue.
	 */
	public FIFOQueue() {
		// The synchronized list has its own lock. The queue methods still lock on this queue,
		// which is the monitor wait() and notify() use.
		list  = Collections.synchronizedList(new  LinkedList());
	}
	
	/**
	 * Adds the specified element to the queue.
	 * @param obj The element to be added.
	 * @return Returns true on successful add operation, false otherwise.
	 */
	public synchronized boolean add(Object obj) {
		int iSize =0;
		boolean bSuccess = list.add(obj);
		// Wakes one waiting taker per added element.
		notify();
		return bSuccess;		
	}
	
	/**
	 * Returns object at the specified index. It will block the caller whenever
	 * the queue is empty. As soon as element in the queue is available it will wake-up caller.
	 * @param index Specified index.
	 * @return Returns object at the specified index.
	 * @throws InterruptedException InterruptedException
	 */
	protected Object get(int index) throws InterruptedException {
		// This loops rather than using if, because a woken thread may find the list already
		// emptied by another taker. The caller must hold this queue's lock for wait(); the public
		// get() and remove() do so.
		while( list.isEmpty() )	{
			wait();
		}
		// Blocks only while empty. An index past the end still throws IndexOutOfBoundsException.
		return list.get(index);
	}
	
	/**
	 * Returns the first element in the queue. It will block the caller whenever
	 * the queue is empty. As soon as element in the queue is available it will wake-up caller.
	 * @return Returns first element in the queue.
	 * @throws InterruptedException InterruptedException
	 */
	public synchronized Object get() throws InterruptedException {
		return get(0);
	}
	
	/**
	 * Removes and returns the element at the specified index. It will block the caller whenever
	 * the queue is empty. As soon as element in the queue is available it will wake-up caller.
	 * @param index Specified index.
	 * @return Returns the element at the specified index.
	 * @throws InterruptedException InterruptedException
	 */
	protected Object remove(int index) throws InterruptedException {
		while( list.isEmpty() )	{
			wait();
		}
		return list.remove(index);
	}
	
	/**
	 * Removes and returns the first element in the queue. It will block the caller whenever
	 * the queue is empty. As soon as element in the queue is available it will wake-up caller.
	 * @return Returns the element in the queue.
	 * @throws InterruptedException InterruptedException
	 */
	public synchronized Object remove() throws InterruptedException {
		return remove(0);
	}
	
	/**
	 * Checks whether queue is empty or not.
	 * @return Returns true if queue is empty, false otherwise.
	 */
	public synchronized boolean isEmpty() {
		return list.isEmpty();
	}
	
	/**
	 * Clears the queue.
	 */
	public synchronized void clear() {
		list.clear();
	}
	
	/**
	 * Checks the size of the queue.
	 * @return Returns the size of the queue.
	 */
	public synchronized int size() {
		return list.size();
	}

}
