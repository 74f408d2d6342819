/*
 * Runs steganography tasks one at a time on its own thread, which the constructor starts. embed
 * and retrive pick an algorithm class by simple name, build it by reflection and put it on a
 * bounded queue. run takes each task, calls embedData or retriveHiddenData, and passes the core or
 * the exception to every registered listener. The working flag and the monitor let
 * waitTillFinishes block until the queue is drained.
 */
package valnenex.core;

import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

import valnenex.core.data.IData;
import valnenex.core.exception.DataNotRecognizedException;
import valnenex.core.exception.DataSizeException;

public class ValneNexEngine extends Thread implements IStegoObservable
{
	public static enum TaskType { EMBED,RETRIVE }
	
	/**
	 * The queue holds at most five pending tasks; queue.add throws IllegalStateException when it
	 * is full, so a sixth pending task fails inside embed or retrive.
	 */
	static final int queue_capacity = 5;
	
	/**
	 * True from queueing a task until run finds the queue empty; volatile so hasFinished sees the
	 * worker thread's writes.
	 */
	volatile boolean working=false;
	
	
	/**
	 * Each class needs a public (BufferedImage, IData, long) constructor for embed and retrive to
	 * build it.
	 */
	Class<StegCore>[] algs;
	ArrayBlockingQueue<StegTask> queue;
	ConcurrentLinkedQueue<IStegoListener> listeners;
	Object monitor;
	boolean exit=false;
	
	private class StegTask
	{
		TaskType type;
		StegCore core;
		
		private StegTask(StegCore alg, TaskType type)
		{
			this.core = alg;
			this.type = type;
		}
		
		public TaskType getType()
		{
			return type;
		}
		
		public StegCore getCore()
		{
			return core;
		}
		
	}
	
	@SuppressWarnings("unchecked")	
	public ValneNexEngine(Class<StegCore>[] algs)
	{
		queue = new ArrayBlockingQueue<StegTask>(queue_capacity);
		listeners = new ConcurrentLinkedQueue<IStegoListener>();
		this.algs=algs;
		monitor = new Object();
		// Started last, so the queue, the listeners and the monitor already exist when run begins.
		this.start();
	}
	
	public boolean hasFinished()
	{
		return ! working;
	}
	
	public void waitTillFinishes()
	{
			while (!hasFinished())
			{
				try {
					synchronized(monitor)
					{
						// checked again under the monitor, so a notify cannot come between the check and the wait
						if (!hasFinished()) monitor.wait();
					}
				} catch (InterruptedException e) {
				}
			}
		
	}
	
	public void dispose()
	{
		exit=true;
		// wakes the thread if it waits for a task
		this.interrupt();
	}
	
	public String[] getAlgNames()
	{
		String[] s = new String[algs.length];
		for (int i=0;i<algs.length;i++)
		{
			s[i]=algs[i].getSimpleName();
		}
		return s;
	}
	
	@SuppressWarnings("unchecked")
	public void embed(String algname, BufferedImage image, IData data, long stegopass) throws Exception
	{
		// Falls back to the first class when no name matches; with duplicate names the last match
		// wins. An empty algs array throws ArrayIndexOutOfBoundsException here.
		Class<StegCore> coreclass = algs[0];
		for (Class<StegCore> algo: algs)
		{
			if (algname.equals(algo.getSimpleName())) coreclass = algo;
		}
		Constructor<StegCore> ctor = coreclass.getConstructor(BufferedImage.class,IData.class,long.class); 
		StegCore core = ctor.newInstance(image,data,stegopass);
		// working is set together with the add under the monitor, so run cannot clear it between
		// the two steps.
		synchronized (monitor)
		{
			working=true;
			queue.add(new StegTask(core,TaskType.EMBED));
		}
	}
	
	@SuppressWarnings("unchecked")
	public void retrive(String algname, BufferedImage image, long stegopass) throws Exception
	{
		Class<StegCore> coreclass = algs[0];
		for (Class<StegCore> algo: algs)
		{
			if (algname.equals(algo.getSimpleName())) coreclass = algo;
		}
		Constructor<StegCore> ctor = coreclass.getConstructor(BufferedImage.class,IData.class,long.class);
		// Data is null here; the core fills it while retrieving, and listeners read it with
		// getData.
		StegCore core = ctor.newInstance(image,null,stegopass);
		synchronized (monitor)
		{
			working=true;
			queue.add(new StegTask(core,TaskType.RETRIVE));
		}
	}
	
	@Override
	public void run() {
		while (!exit)
		{
			try
			{
				// Blocks until a task arrives; the interrupt from dispose ends the wait with
				// InterruptedException.
				StegTask task = queue.take();
				working=true;
				StegCore core = task.getCore();
				if (task.getType() == TaskType.EMBED)
					core.embedData();
				else 
					core.retriveHiddenData();
				for (IStegoListener l : listeners)
				{
					l.stego_computation_update(core, task.getType(), null);
				}
			} catch (InterruptedException ie) {
			} catch (DataSizeException | DataNotRecognizedException | RuntimeException e) {
				// a failed task is reported to the listeners, and the thread goes on with the next one
				for (IStegoListener l : listeners)
				{
					// Failures pass a null core and a null type, so listeners must check the
					// exception first.
					l.stego_computation_update(null, null, e);
				}
			} finally {
				// under the monitor, so that no task is queued between the check and working=false
				synchronized (monitor)
				{
					if (queue.isEmpty()) {
						working=false;
						monitor.notifyAll();
					}
				}
			}
		}
	}
	
	
	@Override
	public void addStegoListener(IStegoListener sl) {
		listeners.add(sl);
		
	}

	@Override
	public void removeStegoListener(IStegoListener sl) {
		listeners.remove(sl);
		
	}

}
