// Stand-in for the ANT radio SDK's AntInterfaceException (unchecked, as the project's code catches it around calls that declare none).
package com.dsi.ant.exception;

public class AntInterfaceException extends RuntimeException
{
	public AntInterfaceException()
	{
	}

	public AntInterfaceException(String message)
	{
		super(message);
	}
}
