package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.evtabex.bicycle.R;

final class ShowAddTeamListener
  implements View.OnClickListener
{
  final ChallengeTeamsView teamsView;

  ShowAddTeamListener(ChallengeTeamsView paramChallengeTeamsView)
  {
    this.teamsView = paramChallengeTeamsView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // A new popup is built on each click and stored in teamsView.popupWindow so the confirm and
    // cancel listeners can dismiss it.
    View localView1 = View.inflate(this.teamsView.getContext(), R.layout.challenge_team_add, null);
    ChallengeTeamsView localChallengeTeamsView = this.teamsView;
    // -2 is WRAP_CONTENT for both sizes. Focusable true lets the text fields take input.
    PopupWindow localPopupWindow = new PopupWindow(localView1, -2, -2, true);
    localChallengeTeamsView.popupWindow = localPopupWindow;
    // The first radio button is then checked by default, so a team gets join mode 0 unless the
    // user changes it.
    this.teamsView.popupWindow.setBackgroundDrawable(this.teamsView.getResources().getDrawable(R.drawable.transparent));
    ((RadioButton)localView1.findViewById(R.id.filter_radiobutton_all)).setChecked(true);
    View localView2 = localView1.findViewById(R.id.btn_ok);
    ChallengeTeamsView localChallengeTeamsView2 = this.teamsView;
    localView2.setOnClickListener(new AddTeamConfirmListener(localChallengeTeamsView2, localView1));
    View localView3 = localView1.findViewById(R.id.btn_cancle);
    ChallengeTeamsView localChallengeTeamsView3 = this.teamsView;
    localView3.setOnClickListener(new AddTeamCancelListener(localChallengeTeamsView3));
    // 17 is Gravity.CENTER.
    this.teamsView.popupWindow.showAtLocation(this.teamsView, 17, 0, 0);
  }
}
