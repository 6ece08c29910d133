/*
 * Reacts when a cancel-reason radio becomes checked. It records that position's text as the
 * adapter's selectedItem and sends the handler message 1 for the last item or 2 for any other;
 * unchecking does nothing.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.CompoundButton;

class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener{
    
	final CancelReasonAdapter owner;
    private final int position;
    RadioCheckedListener(CancelReasonAdapter owner, int position){
    	this.owner = owner;
            this.position = position;
    }
            
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                    // The cast assumes every item is a String.
                    owner.selectedItem = (String) owner.items.get(position);
                    // the last item lets the user enter a custom reason
                    if(position==owner.items.size()-1){
                 	  owner.handler.sendEmptyMessage(1);
                    }else{
                 	   owner.handler.sendEmptyMessage(2);
                    }
            }
    }
            
}
