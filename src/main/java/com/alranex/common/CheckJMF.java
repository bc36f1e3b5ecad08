package com.alranex.common;

import java.io.File;

public class CheckJMF {

	private CheckJMF() {
	}

        public static String getFullPathName(String strFilename)
	{
		return new File(getPath(), strFilename).getAbsolutePath();
	}

	// find or create Alranex\ZB_Meeting_WPS\bin under Program Files, else use system32
	public static String getPath() {
		File f = new File(System.getenv("ProgramFiles"));

		if (f.exists()) {
			File dir = FileHelper.find(f.listFiles(), "Alranex");
			if (dir == null) {
				dir = new File(f, "Alranex");
				dir.mkdir();
			}

			f = dir;

			dir = FileHelper.find(f.listFiles(), "ZB_Meeting_WPS");
			if (dir == null) {
				dir = new File(f, "ZB_Meeting_WPS");
				dir.mkdir();
			}

			f = dir;

			dir = FileHelper.find(f.listFiles(), "bin");
			if (dir == null) {
				dir = new File(f, "bin");
				dir.mkdir();
			}

			f = dir;

                        System.out.println("File Path : " + f.getAbsolutePath());
			return f.getAbsolutePath();
		} else {
			// Used only when the Program Files path does not exist.
			return new File(System.getenv("SystemRoot"), "system32").getAbsolutePath();
		}
	}

}
