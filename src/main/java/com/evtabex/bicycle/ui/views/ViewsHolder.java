package com.evtabex.bicycle.ui.views;

/**
 * Holder类，并不执行任何实际操作
 */
public final class ViewsHolder
{
}
