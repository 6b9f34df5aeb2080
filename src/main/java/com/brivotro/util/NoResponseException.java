/*
 * Checked exception that carries no message or cause.
 */
package com.brivotro.util;

public class NoResponseException extends Exception {

	public NoResponseException() {
		super();
	}
}
