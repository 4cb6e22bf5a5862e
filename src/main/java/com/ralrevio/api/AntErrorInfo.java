/*
 * Carries one ANT error code; the package-private constructor stores the error and ignores the
 * connector argument.
 */
package com.ralrevio.api;

public class AntErrorInfo
{
  public WFHardwareConnectorTypes$WFAntError antError;

  public AntErrorInfo()
  {
  }

  AntErrorInfo(AntConnector connector, WFHardwareConnectorTypes$WFAntError antError)
  {
    this.antError = antError;
  }
}
