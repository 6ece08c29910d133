/*
 * Makes a cancel-reason row tap exclusive: every recorded position is unchecked, the tapped one is
 * checked, and the adapter redraws, which applies these flags to the radios again.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.view.View;

import java.util.Set;

class ItemClickListener implements View.OnClickListener{
	   
	   private final int position;
	   final CancelReasonAdapter owner;

	   ItemClickListener(CancelReasonAdapter owner,int position){
		   this.owner = owner;
		   this.position = position;
	   }

	@Override
	public void onClick(View v) {
	    for(String key:(Set<String>)owner.checkedStates.keySet()){
	    	owner.checkedStates.put(key, false);
	    }
	    owner.checkedStates.put(String.valueOf(position), true);
	    
	    owner.notifyDataSetChanged();	       
	}
	   
  }
