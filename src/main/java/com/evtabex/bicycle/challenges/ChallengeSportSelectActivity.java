/*
 * Screen that lists sports for single selection. Taps go to SportSelectClickListener and the home
 * button finishes the activity. The content is inflated with no parent, so its layout params are
 * set in code.
 */
package com.evtabex.bicycle.challenges;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.MyActivity;
import com.evtabex.bicycle.ui.ListViewStyler;

public class ChallengeSportSelectActivity extends MyActivity
{

    public ChallengeSportSelectActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.strSport);
        View lt = getLayoutInflater().inflate(R.layout.sport_select_view, null, false);
        // -1 is MATCH_PARENT for the width, and a height of 0 with weight 1 makes the view take
        // the space left over.
        lt.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        setContentView(lt);
        adapter = new SportListAdapter(this, (byte) 0);
        list = (ListView)lt.findViewById(R.id.SportList);
        ListViewStyler.applyListStyle(this, list);
        list.setAdapter(adapter);
        // 1 is CHOICE_MODE_SINGLE, so only one sport is checked at a time.
        list.setChoiceMode(1);
        list.setOnItemClickListener(new SportSelectClickListener(this));
        ActionBar actionBar = getSupportActionBar();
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

    private SportListAdapter adapter;
    private ListView list;
}
