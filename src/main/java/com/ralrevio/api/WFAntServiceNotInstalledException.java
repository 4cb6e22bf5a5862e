package com.ralrevio.api;

/**
 * The ANT radio service is not installed.
 */
public class WFAntServiceNotInstalledException
  extends WFAntException
{
}
