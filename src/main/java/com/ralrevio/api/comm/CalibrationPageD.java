/*
 * Final class with no members, kept by CalibrationPages in pageD.
 */
package com.ralrevio.api.comm;

final class CalibrationPageD {
}
