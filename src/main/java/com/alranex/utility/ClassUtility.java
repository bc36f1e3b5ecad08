package com.alranex.utility;

public class ClassUtility
{
	private static ClassUtility	_instance; 
	public static ClassUtility getInstance()
	{
		if (_instance == null)
			_instance = new ClassUtility();
		return _instance;
	}
	/**
	 * Extends SecurityManager only to reach its protected getClassContext. As an inner class it
	 * needs an enclosing instance, which getInstance supplies.
	 */
	public class CurrentClassInfo extends SecurityManager {
		public String getClassName() {
			// The last entry is the outermost frame on the stack, not the immediate caller.
			int iSize = getClassContext().length;
			if (iSize > 0)
				return getClassContext()[iSize - 1].getName();
			return null;
		}
	}

	/**
	 * Get the name of the class at the bottom of the current class context.
	 * 
	 * @return	class name, or null if the class context is empty.
	 */
	public static String getClassName()
	{
		return getInstance()._getClassName();
	}

	/**
	 * Print the current stack trace and return the method name at its bottom.
	 * 
	 * @return	method name, or null if the stack trace is empty.
	 */
	public static String getCurrentMethodName()
	{
		// Every frame is printed to standard output. The last element is the frame where the
		// thread started, such as main.
		StackTraceElement[] elms = Thread.currentThread().getStackTrace();
		System.out.println("Element Count = " + elms.length);
		for(StackTraceElement elm : elms)
		{
			System.out.println("Element = " + elm.getMethodName());
		}
		if (elms.length > 0)
			return elms[elms.length - 1].getMethodName();
		return null;
	}

    private String _getClassName() {
    	return (new CurrentClassInfo()).getClassName();
    }
    
}
