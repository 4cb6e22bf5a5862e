/*
 * Moves a point up one place in the adapter's list when its sort-up button is clicked, by swapping
 * it with the point before it and redrawing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.PointOfInterest;

import java.util.Collections;

final class SortUpClickListener implements View.OnClickListener {
   final PoiListAdapter adapter;
   private final PointOfInterest interest;

   SortUpClickListener(PoiListAdapter adapter, PointOfInterest interest) {
      this.adapter = adapter;
      this.interest = interest;
   }

   @Override
   public final void onClick(View view) {
      int index = this.adapter.pois.indexOf(this.interest);
         // indexOf uses equals; -1 (not in the list) and 0 (already first) do nothing, while index
         // 3, for example, swaps with 2. Both swapped points have cached set to true before the
         // swap.
         if(index!=-1&&index!=0){
		  PointOfInterest poi1 = (PointOfInterest) this.adapter.pois.get(index);		
	        poi1.cached = true;
	        
	    PointOfInterest poi2 = (PointOfInterest) this.adapter.pois.get(index - 1);		
	    	        poi2.cached = true;
            Collections.swap(this.adapter.pois, index, index - 1);
            this.adapter.notifyDataSetChanged();
         }
   }
}
