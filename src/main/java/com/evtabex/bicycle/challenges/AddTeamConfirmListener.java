package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.HashMap;
import java.util.Map;

final class AddTeamConfirmListener
  implements View.OnClickListener
{
  final ChallengeTeamsView teamsView;
  private final View dialogView;

  AddTeamConfirmListener(ChallengeTeamsView paramChallengeTeamsView, View paramView)
  {
    this.teamsView = paramChallengeTeamsView;
    this.dialogView = paramView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Map localMap = new HashMap();
    EditText localEditText1 = (EditText)this.dialogView.findViewById(R.id.tvTitle);
    // An empty title or description shows a toast and returns with the popup still open. Only
    // length is checked, so a title of spaces passes.
    if (localEditText1.getText().length() == 0)
    {
      GraphUiHelper.showToast(this.teamsView.getContext(), "战队名称不能为空!", true);
      return;
    }
    localMap.put("name", localEditText1.getText().toString());
    EditText localEditText2 = (EditText)this.dialogView.findViewById(R.id.tvDesc);
    if (localEditText2.getText().length() == 0)
    {
      GraphUiHelper.showToast(this.teamsView.getContext(), "给战队整个口号是必不可少的!", true);
      return;
    }
    localMap.put("desc", localEditText2.getText().toString());
    int i = ((RadioGroup)this.dialogView.findViewById(R.id.filter_rg_type)).getCheckedRadioButtonId();
    // The checked button maps to joinMode 0 or 1. With neither checked, no joinMode key is sent.
    if (i == R.id.filter_radiobutton_all)
      localMap.put("joinMode", Integer.valueOf(0));
    if (i == R.id.filter_radiobutton_my)
      localMap.put("joinMode", Integer.valueOf(1));
    localMap.put("challengeId", Long.valueOf(this.teamsView.challenge.id));
    ChallengeManager localChallengeManager = ChallengeManager.getInstance(this.teamsView.getContext());
    long l = this.teamsView.challenge.id;
    localChallengeManager.addTeam(l, localMap);
    // The popup is dismissed only after the request is handed to the manager.
    this.teamsView.popupWindow.dismiss();
  }
}
