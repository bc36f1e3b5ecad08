package com.alranex.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Loads a language table (UTF-8 text of key=value lines) into a Properties object.
 */
public class PropertiesLoader {

    /**
     * Reads and closes the stream. A null stream (resource not found) is reported as an
     * IOException.
     */
    public static Properties loadProperties(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("Language resource not found");
        }
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }
}
