package com.ralrevio.api;

/**
 * Base of the errors raised while connecting to the ANT radio.
 */
public class WFAntException
  extends Exception
{
}
