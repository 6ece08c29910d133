/*
 * Shows cancellation reasons as a single-choice radio list. checkedStates maps each bound
 * position, as a string, to its checked flag. Tapping a row lets ItemClickListener move the check
 * and redraw the list; the rebind then fires RadioCheckedListener, which records selectedItem and
 * sends a message to the handler.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.util.TitleBarHelper;

/**
 * the List view adapter
 * 
 *  */
public class CancelReasonAdapter extends BaseAdapter {

	// easy to use variables
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Keys are String.valueOf(position) and values are Boolean; ItemClickListener casts the key
	 * set to Set<String>, so it relies on this key type.
	 */
	HashMap checkedStates = new HashMap();
	ArrayList items;
	/**
	 * Stays null until some radio is checked.
	 */
	String selectedItem;
	Handler handler;
	public CancelReasonAdapter(final Activity activity, ArrayList items,Handler handler) {
		this.activity = activity;
		this.items = items;
		this.handler = handler;
		inflater = LayoutInflater.from(this.activity);
	}
	
	public String getSelectedItem(){
		return selectedItem;
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final RadioViewHolder holder;
		
			// A fresh row is inflated on every call, and its listeners capture this position.
			holder = new RadioViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_cancel_reson_view, null);
			
			holder.container = (LinearLayout) convertView.findViewById(R.id.cancel_reason_list_view_item_container);
			TitleBarHelper.adaptChildren(holder.container);
			holder.radio = (RadioButton) convertView.findViewById(R.id.reason_radio);
			holder.label = (TextView) convertView.findViewById(R.id.index_list_item_label);
            // The radio ignores direct taps; the row's click listener handles selection instead.
            holder.radio.setClickable(false);
            holder.radio.setOnCheckedChangeListener(new RadioCheckedListener(this, position));
            convertView.setOnClickListener(new ItemClickListener(this, position));
		
		// update the status; the first item is checked by default
        if(checkedStates.get(String.valueOf(position)) == null){
            if(position==0){
                            checkedStates.put(String.valueOf(position), true);

            }else{
                            checkedStates.put(String.valueOf(position), false);
                        }

        }
        boolean checked = (Boolean) checkedStates.get(String.valueOf(position));
        // The checked-change listener is attached before this call, so checking a row here already
        // sets selectedItem. For example, binding position 0 for the first time sends message 2,
        // or message 1 when it is the only item and therefore also the last.
        holder.radio.setChecked(checked);
		holder.label.setText((CharSequence) items.get(position));
		return convertView;
	}
    
}
