/*
 * Screen that lists challenge types in a ListView built in code. Only one type can be checked,
 * ChallengeTypeClickListener handles the choice and the home button closes the screen.
 */
package com.evtabex.bicycle.challenges;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.ListViewStyler;
import com.evtabex.bicycle.ui.MyActivity;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class ChallengeTypeSelectionActivity extends MyActivity
{

    public ChallengeTypeSelectionActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.challengeType);
        list = new ListView(this);
        // The list is the whole content view, so no layout resource is involved.
        setContentView(list);
        adapter = new ChallengeTypeAdapter(this);
        ListViewStyler.applyListStyle(this, list);
        GraphUiHelper.dpToPixelsFloat(this, 1.0F);
        list.setAdapter(adapter);
        // 1 is CHOICE_MODE_SINGLE, which keeps one checked row.
        list.setChoiceMode(1);
        list.setOnItemClickListener(new ChallengeTypeClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        // 15 enables logo, home, home-as-up and title, so the home item arrives here.
        if (actionBar != null)
            actionBar.setDisplayOptions(15);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        } else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    private ListAdapter adapter;
    private ListView list;
}
