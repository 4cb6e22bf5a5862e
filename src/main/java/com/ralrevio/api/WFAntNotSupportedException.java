package com.ralrevio.api;

/**
 * The device has no ANT radio.
 */
public class WFAntNotSupportedException
  extends WFAntException
{
}
