/*
 * Checks the add-team popup's fields and, once both text fields are filled, hands the new team's
 * data to the challenge manager and closes the popup. The name is checked before the description,
 * so only the first empty field gets a toast. An empty field leaves the popup open.
 */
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

  AddTeamConfirmListener(ChallengeTeamsView teamsView, View dialogView)
  {
    this.teamsView = teamsView;
    this.dialogView = dialogView;
  }

  @Override
  public final void onClick(View view)
  {
    // The request map holds name, desc, joinMode and challengeId; joinMode is left out when
    // neither radio button is checked.
    Map data = new HashMap();
    EditText titleField = (EditText)this.dialogView.findViewById(R.id.tvTitle);
    if (titleField.getText().length() == 0)
    {
      GraphUiHelper.showToast(this.teamsView.getContext(), "战队名称不能为空!", true);
      return;
    }
    data.put("name", titleField.getText().toString());
    EditText descField = (EditText)this.dialogView.findViewById(R.id.tvDesc);
    if (descField.getText().length() == 0)
    {
      GraphUiHelper.showToast(this.teamsView.getContext(), "给战队整个口号是必不可少的!", true);
      return;
    }
    data.put("desc", descField.getText().toString());
    int checkedId = ((RadioGroup)this.dialogView.findViewById(R.id.filter_rg_type)).getCheckedRadioButtonId();
    // The "all" button maps to join mode 0 and the "my" button to 1; ShowAddTeamListener checks
    // "all" when it opens the popup.
    if (checkedId == R.id.filter_radiobutton_all)
      data.put("joinMode", Integer.valueOf(0));
    if (checkedId == R.id.filter_radiobutton_my)
      data.put("joinMode", Integer.valueOf(1));
    data.put("challengeId", Long.valueOf(this.teamsView.challenge.id));
    ChallengeManager.getInstance(this.teamsView.getContext()).addTeam(this.teamsView.challenge.id, data);
    this.teamsView.popupWindow.dismiss();
  }
}
