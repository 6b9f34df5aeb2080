package com.brivotro.logging;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/**
 * This file is a custom handler for java logging in order to redirect the
 * messages to a java text area.
 * 
 * 
 */
public class JTextAreaHandler extends Handler
{

	private JTextArea textArea;
 
	public JTextAreaHandler()
	{
		textArea = new JTextArea(50,50);
		DefaultCaret caret = (DefaultCaret)textArea.getCaret();
		// ALWAYS_UPDATE moves the caret to the end on every append, from any thread. The area then
		// keeps scrolling to the newest message.
		caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
	}

	@Override
	public void publish(LogRecord record)
	{
		// A formatter must be set before records arrive, since getFormatter is used without a
		// check.
		if (isLoggable(record))
		{
			textArea.append(this.getFormatter().format(record));
		}
	}

	public JTextArea getTextArea()
	{
		return textArea;
	}

	/**
	 * Nothing to release; the text area stays usable after close.
	 */
	@Override
	public void close() throws SecurityException
	{
	}

	@Override
	public void flush()
	{
	}
	
}
