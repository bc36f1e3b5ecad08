package com.alranex.common;

import java.io.File;

public class FileHelper {
    
    /**
     * Returns the first case-insensitive name match, or null; listFiles must not be null.
     */
    public static File find(File[] listFiles, String strName) {
		for (File f : listFiles)
			if (f.getName().equalsIgnoreCase(strName)) {
				return f;
			}

		return null;
	}
}
