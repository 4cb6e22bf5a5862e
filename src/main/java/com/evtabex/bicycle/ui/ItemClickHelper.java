package com.evtabex.bicycle.ui;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.R;

import android.content.Context;
import android.view.View;

/**
 * Builds, on first request, a page listing the personal bests of one ContactRecord and forwards
 * row taps to an ItemSelectListener.
 */
public final class ItemClickHelper
{
  View view;
  final Context context;
  final ItemSelectListener itemListener;
  final ContactRecord dataSource;

  public ItemClickHelper(Context paramContext, ItemSelectListener paramItemSelectListener, ContactRecord paramContactRecord)
  {
    this.context = paramContext;
    this.itemListener = paramItemSelectListener;
    this.dataSource = paramContactRecord;
  }

  /**
   * Builds the page on first use: the personal bests of dataSource's user, loaded by PbManager.
   * A click reaches itemListener through ItemClickForwarder.
   */
  public final View getRoot()
  {
    // The view is built once and cached, so later calls return the same view and do not start
    // another PbManager load.
    if (this.view == null)
    {
      this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
          .inflate(R.layout.motivation_pb_view, null);
      ListView list = (ListView) this.view.findViewById(R.id.PersonalBestList);
      list.setOnItemClickListener(new ItemClickForwarder(this));
      // Loading starts only on this first build and receives the list, the busy animation and the
      // note text view, together with the record's id and name.
      PbManager.getInstance().loadPbs(this.context, list, (ImageView) this.view.findViewById(R.id.BusyAnim),
          (TextView) this.view.findViewById(R.id.PbNoteText), this.dataSource.getId(), this.dataSource.getName(), true);
    }
    return this.view;
  }
}
