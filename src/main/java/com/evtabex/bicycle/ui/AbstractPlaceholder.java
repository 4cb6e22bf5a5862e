package com.evtabex.bicycle.ui;

/**
 * Declares no members; subclasses share only this type.
 */
abstract class AbstractPlaceholder {
}
