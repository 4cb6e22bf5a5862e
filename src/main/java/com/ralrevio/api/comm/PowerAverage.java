/*
 * Average power computed from successive power-only pages.
 */
package com.ralrevio.api.comm;

final class PowerAverage {
    public int averagePower;
}
