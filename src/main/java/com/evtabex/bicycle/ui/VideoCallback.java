/*
 * Member-less interface; VideoLoader keeps an optional reference of this type.
 */
package com.evtabex.bicycle.ui;

interface VideoCallback {
}
