/*
 * Declares one version string constant for any class that implements this interface.
 */
package com.interfaces;

public interface Version
{
	public static final String version = "1.1b";
}
