/*
 * Tap handler for the podium that moves the leaderboard list between its top and the current
 * user's row.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.ListView;

final class PodiumClickListener implements View.OnClickListener
{
	private final int scrollPosition;
	private final ListView list;
	final LeaderboardView leaderboard;
	
	PodiumClickListener(LeaderboardView lb, ListView l, int sp)
	{
		scrollPosition = sp;
		leaderboard = lb;
		list = l;
	}

	@Override
	public final void onClick(View v)
    {
        // At the top, it jumps to the user's row, or to one row past it when another row follows.
        // With 10 entries and position 4 the list has 7 rows, so it scrolls to row 5. Position 0
        // or -1 does nothing. When the list is not at the top, it scrolls back there.
        if (list.getFirstVisiblePosition() == 0)
        {
            if (scrollPosition > 0)
            {
                int pos = scrollPosition;
                if (leaderboard.challenge.entries.size() - 4 > scrollPosition)
                    pos = scrollPosition + 1;
                list.smoothScrollToPosition(pos);
            }
        } else
        	list.smoothScrollToPosition(0);
    }
}
