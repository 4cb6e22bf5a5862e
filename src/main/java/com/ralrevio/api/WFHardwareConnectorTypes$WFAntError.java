/*
 * ANT failures passed on through hwConnAntError: unspecified, claim failed and enable failed.
 */
package com.ralrevio.api;

public enum WFHardwareConnectorTypes$WFAntError
{
  WF_ANT_ERROR_UNSPECIFIED, 
  WF_ANT_ERROR_CLAIM_FAILED, 
  WF_ANT_ERROR_ENABLE_FAILED;
}
