/*
 * Writes a batch file whose fixed lines change to a program folder on drive C: and launch a jar,
 * then starts it with Runtime.exec and waits two seconds; main does this for ZB_Meeting_WPS.bat.
 */
package com.alranex.client;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CreatAndExecuFile
{
  public CreatAndExecuFile()
  {
  }

  /**
   *
   * @param fileName String
   * creat and execute bat file
   */
  public void createAndExecBatFile(String fileName)throws IOException{
    int i = 0;
    try
    {
      BufferedWriter bufWriter = new BufferedWriter(new FileWriter(fileName));
      String[] counts = null;
      // Only the two names below get content; any other name leaves counts null, so the write loop
      // throws NullPointerException after the file has already been opened.
      if(fileName.equals("ZB_Meeting_WPS.bat"))

      {
        counts = new String[]{"@ECho off",
                              "C:",
                              "CD\\",
                              "CD Program Files\\Alranex\\ZB_Meeting_WPS",
                              "java -jar ZB_Meeting.jar",
                              "exit"};
                              
      }
      else if(fileName.equals("IM_Join.bat")){
    	  counts = new String[]{"@ECho off",
                  "C:",
                  "CD\\",
                  "CD Program Files\\Alranex\\ZB_Meeting_WPS",
                  "java -jar IM_Join.jar",
                  "exit"};
    	  
      }
      while(i < counts.length){
        // Each line ends in CRLF, the line ending used by Windows batch files.
        bufWriter.write(counts[i] + "\r\n");
        i = i + 1;
      }
      bufWriter.close();
    }catch(IOException ex)
    {
      throw ex;
    }
    try
    {
        // Runs the file by the same relative name it was written under. Write failures are
        // passed to the caller above, so this runs only after a successful write.
        java.lang.Runtime.getRuntime().exec(fileName);
    }
    catch(Exception ee)
    {
      ee.printStackTrace();
    }
    try{
      // The two-second pause blocks the caller whether or not exec succeeded; an interrupt only
      // ends the wait early.
      Thread.sleep(2000);
      File batFile = new File(fileName);
      if(batFile.exists()){
      }
    } catch (InterruptedException ex) {

    }

  }

  public static void main(String[] args) throws IOException
  {
    CreatAndExecuFile createAndExcu = new CreatAndExecuFile();
    createAndExcu.createAndExecBatFile("ZB_Meeting_WPS.bat");
  }
}
