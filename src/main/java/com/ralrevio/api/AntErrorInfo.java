package com.ralrevio.api;

public class AntErrorInfo
{
  public WFHardwareConnectorTypes$WFAntError antError;

  public AntErrorInfo()
  {
  }

  /**
   * The connector argument is not stored; only the error is kept.
   */
  AntErrorInfo(AntConnector paramAntConnector, WFHardwareConnectorTypes$WFAntError paramWFAntError)
  {
    this.antError = paramWFAntError;
  }
}
