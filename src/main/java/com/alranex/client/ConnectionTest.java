package com.alranex.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConnectionTest{

  public boolean doPing(String ipAddr){
	    ///////////////////////////////////////////////////////////
		//if do ping ,get the remote address's results
		////////////////////////////////////////////////////////////////
	    BufferedReader bfr = null;
	    boolean pingResult = false;
		
	    try{
	      Runtime r=Runtime.getRuntime();
	      String pingCommand = "ping "+ ipAddr;
	      Process p = r.exec(pingCommand);
	      if(p == null){
	        System.out.println("Could not connect");
	      }
	      bfr = new BufferedReader(new InputStreamReader(p.getInputStream()));        	
	      String line = new String();
	      // Reads at most six lines of ping output and judges the result by the last line read,
	      // so anything printed after the sixth line is never seen.
	      for (int i=0; i< 6; i++){
	        line = bfr.readLine();
	        // host could not be resolved (or output ended): mark the result with "0"
	        if (line == null || line.equals("Ping request could not find host "+ ipAddr + ". Please check the name and try again.")){
	          pingResult = false;
	          line = "0";
	          break;
	        }
	      }
	      // "0" marks an unknown host or ended output. Any other last line counts as reachable
	      // unless it is the unreachable or timed-out message.
	      if (!line.equals("0")){
	        if (!line.trim().equals("Destination host unreachable.")){
	          if (line.trim().equals("Request timed out.")){
	            pingResult = false;
	          }
	          else{
	            pingResult = true;
	          }
	        }
	        else{
	      	System.out.println(pingCommand+" Destination host unreachable.");
	          pingResult = false;
	        }
	      }
	      else{
	        System.out.println(pingCommand+" ReadLine is null");        	  
	        pingResult = false;
	      }
	      bfr.close();	        
	      return pingResult;	        
	    }
	    catch(IOException io){
	      System.err.println("Error occur... " +io.toString());
		 }
	    // Reached only after an IOException. The result is false unless the exception came from
	    // close, after pingResult was already set.
	    return pingResult;

  }
}
