/*
 * Package-private interface that declares no members to implement.
 */
package com.evtabex.bicycle.ui;

interface MediaSource {
}
