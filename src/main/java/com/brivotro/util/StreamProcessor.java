/*
 * A thread that reads a stream to its end, one character at a time in the platform default
 * charset. It logs each character and keeps the whole text for getData.
 */
package com.brivotro.util;

import com.brivotro.logging.ApplicationLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StreamProcessor extends Thread {

	private static final Logger LOGGER = ApplicationLogger.getLogger();

	private InputStream is;
	private String type;

	private String data;

	public StreamProcessor(InputStream is, String type) {
		this.is = is;
		this.type = type;
	}

	public void run() {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		try {
			InputStreamReader isr = new InputStreamReader(is);
			br = new BufferedReader(isr);

			int character;
			while ((character = br.read()) != -1) {
				sb.append((char)character);
				LOGGER.log(Level.INFO, "{0}", (char)character);
			}

			// This is set only when the end of the stream is reached, so getData returns null
			// after an IOException or before run ends; call join first so the value is visible.
			data = sb.toString();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	public String getData() {
		return this.data;
	}
}
