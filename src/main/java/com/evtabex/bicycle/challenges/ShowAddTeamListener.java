/*
 * Builds the add-team popup and shows it centered over the teams view. The popup is stored in the
 * view's popupWindow field so the confirm and cancel listeners can dismiss it. Each click inflates
 * a fresh layout and replaces the stored popup.
 */
package com.evtabex.bicycle.challenges;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.evtabex.bicycle.R;

final class ShowAddTeamListener
  implements View.OnClickListener
{
  final ChallengeTeamsView teamsView;

  ShowAddTeamListener(ChallengeTeamsView teamsView)
  {
    this.teamsView = teamsView;
  }

  @Override
  public final void onClick(View view)
  {
    View popupView = View.inflate(this.teamsView.getContext(), R.layout.challenge_team_add, null);
    // Focusable true lets the text fields take input.
    this.teamsView.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    this.teamsView.popupWindow.setBackgroundDrawable(this.teamsView.getResources().getDrawable(R.drawable.transparent));
    ((RadioButton)popupView.findViewById(R.id.filter_radiobutton_all)).setChecked(true);
    // The confirm listener gets the popup layout so it can read the typed fields and the radio
    // button checked just above.
    popupView.findViewById(R.id.btn_ok).setOnClickListener(new AddTeamConfirmListener(this.teamsView, popupView));
    popupView.findViewById(R.id.btn_cancle).setOnClickListener(new AddTeamCancelListener(this.teamsView));
    this.teamsView.popupWindow.showAtLocation(this.teamsView, Gravity.CENTER, 0, 0);
  }
}
