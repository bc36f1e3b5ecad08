/*
 * Reads a jar through JarFile and either logs its main manifest attributes or copies selected
 * entries onto disk. extract walks every entry, keeps non-directory entries whose names end with
 * the given suffix, and streams each one through extractFromJar into the extraction directory.
 * extractFromJar writes a file only when its canonical path lies inside that directory. I/O
 * failures are logged through LoggerUtility, not thrown to the caller.
 */
package com.alranex.utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helpers for reading manifest information and extracting files from a jar.
 */

public class JarUtility
{
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Copies every entry ending in ".dll" into the directory returned by
        // SystemUtility.getCurrentDirectory(), then logs the manifest attributes of the same jar.
        extract("./dist/IM_communication.jar",".dll", SystemUtility.getCurrentDirectory());
        getManifestInfo("./dist/IM_communication.jar");
        
    }
   
    /**
     * try-with-resources closes the jar even when reading the manifest fails.
     */
    private static void getManifestInfo(String strJarName) {
        try (final JarFile jar = new JarFile(strJarName)) {

            // log every main attribute of the manifest
            Manifest manifest = jar.getManifest();
            Attributes    attributes = manifest.getMainAttributes();
            for (Object key : attributes.keySet())
            {
                LoggerUtility.logDebug(key + " --> " +  attributes.get(key));
            }
            
        } catch (IOException ex) {
            LoggerUtility.logDebug("Exception happened...");
        }
    }
    /**
     * Writes one entry's bytes to strPath/strFilename; an entry name that contains subfolders
     * needs those folders to exist already, otherwise opening the file fails and the failure is
     * only logged.
     */
    private  static void extractFromJar(String strPath, InputStream is, String strFilename)
    {
        BufferedOutputStream s = null;
        
        try
        {
            File f = new File(strPath, strFilename);
            // A name such as "../x.dll" resolves above strPath, fails the prefix test and is
            // skipped without writing.
            if (!isInsideDirectory(new File(strPath, "."), f)) {
                LoggerUtility.logDebug("Skipped entry outside extraction directory: " + strFilename);
                return;
            }
            s = new BufferedOutputStream(new FileOutputStream(f), 0x1000);

            byte[] bytes = new byte[0x1000];
            int len = 0;
            // extract to a file
            while ( (len = is.read(bytes)) >= 0 ) {
                 s.write(bytes, 0, len);
            }
        } catch( FileNotFoundException fnfe ) {
            LoggerUtility.logDebug("Exception happened...");
        } catch( IOException ex ) {
            LoggerUtility.logDebug("Exception happened...");
        } finally {
            // Closing flushes the buffered bytes to the file; s is still null when the entry was
            // skipped or the file could not be opened.
            try { if (s != null) s.close(); }
            catch( IOException ex ) {
                LoggerUtility.logDebug("Exception happened...");
            }
        }        
    }
    private static boolean isInsideDirectory(File dir, File file) throws IOException
    {
        String strDir = dir.getCanonicalPath();
        // The trailing separator keeps "/out" from matching "/outside", which shares the same
        // prefix.
        if (!strDir.endsWith(File.separator))
            strDir += File.separator;
        return file.getCanonicalPath().startsWith(strDir);
    }
    public static void extract(String strJarName, String strFileExt, String strExtractPath)
    {
        // get a jar from which to extract resources
        try (final JarFile jar = new JarFile(strJarName)) {

            // iterate over the contents of the jar
            for( final Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                // get the next entry
                final JarEntry entry = en.nextElement();
                // if the entry is a directory or not ending with strFileExt, do not extract it
                if( entry.isDirectory() || !entry.getName().endsWith(strFileExt) ) continue;
                // extract the file
                final InputStream is = jar.getInputStream(entry);
                extractFromJar(strExtractPath, is, entry.getName());
                // The entry stream is closed by the caller, after extractFromJar returns.
                is.close();
            }
        } catch( IOException ex ) {
            LoggerUtility.logDebug("Exception happened...");
            // Besides the debug line, the full exception goes to java.util.logging at SEVERE.
            Logger.getLogger(JarUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
