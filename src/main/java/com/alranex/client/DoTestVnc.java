/*
 * Reports whether a process finished with exit value 0, blocking the caller until the process
 * ends.
 */
package com.alranex.client;

public class DoTestVnc{
	
	
	public boolean testVnc(Process procName){
		///////////////////////////////////////////////////////////
		//if do testVnc ,get the EXIT VALUES's results
		////////////////////////////////////////////////////////////////	    
		try {
            // An interrupt during the wait is printed and counts as a failure, just like a nonzero
            // exit.
            if (procName.waitFor() != 0) {
              System.err.println("Process Not  Exist! exit  value  =  " + procName.exitValue());
              return false;
            }
            else{
            	System.out.println("Process  Exist!!!!!!");
            	return true;
            }
        } catch (InterruptedException e) {
            System.err.println(e);
        }
        return false;			 

  }
}
