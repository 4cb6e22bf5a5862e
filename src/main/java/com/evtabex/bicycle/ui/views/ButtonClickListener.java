package com.evtabex.bicycle.ui.views;

/**
 * Receives the id of the main-screen button the user picked.
 */
public interface ButtonClickListener {
  void showWarningResource(int id);
}
