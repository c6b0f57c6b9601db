package com.dorrono.ecsdk.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrono.ecsdk.ui.R;

import java.util.Arrays;
import java.util.List;

/**
 * Lists sound names and marks the one saved in preferences with a check image.
 */
public class ECSoundListAdapter extends ArrayAdapter<String> {
	
	private String[] textItems;
	private Drawable[] imageItems;
	public static final String PREFS_NAME = "SOUND_PREF";
	public static final String PREFS_KEY = "SOUND_PREF_STRING";
	private ImageView rowIcon;
	private TextView rowText;
	
	public View uncheckImage = null;

	/**
	 * textItems and imageItems are matched by index. imageItems must be at least as long as
	 * textItems, or getImageItem throws.
	 */
	public ECSoundListAdapter(Context context, int textViewResourceId, String[] textItems, Drawable[] imageItems) {
		super(context, textViewResourceId, textItems);
		this.textItems = textItems;
		this.imageItems = imageItems;
	}
	
	// this is used by the adapter to show the check image of a row
	public void checkedImage(View row){
		ImageView imageView = (ImageView) row.findViewById(R.id.sound_list_Img);
		if(imageView.getVisibility() == View.INVISIBLE){
			imageView.setVisibility(View.VISIBLE);
		}
	}
	
	// hides the check image of a row
	public void unCheckedImage(View row){
		ImageView imageView = (ImageView) row.findViewById(R.id.sound_list_Img);
		if(imageView.getVisibility() == View.VISIBLE){
			imageView.setVisibility(View.INVISIBLE);
		}
	}

	public int getCount() {
		return this.textItems.length;
	}
	
	public String getItem(int position) {
		return this.textItems[position];
	}
	
	public Drawable getImageItem(int position) {
		return this.imageItems[position];
	}
	
	/**
	 * Reads the chosen sound name. It defaults to "notification" when nothing has been saved.
	 */
	public String getSoundPrefs() {
		SharedPreferences settings = getContext().getSharedPreferences(PREFS_NAME, 0);
		return settings.getString(PREFS_KEY, "notification");
	}
	
	/**
	 * A recycled row keeps its check image. This method shows or hides the image for every row,
	 * so a reused row reflects its own position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.row_sound_settings, parent, false);
		}
		
		// Check the item that matches the user's selected sound
		String[] sound_name = getContext().getResources().getStringArray(R.array.SOUND_FILE_LIST);
		String chosenSound = getSoundPrefs();
		List<String> soundList = Arrays.asList(sound_name);
		// The preference is matched against the SOUND_FILE_LIST resource, not against textItems.
		// Both arrays must share the same order. indexOf returns -1 when there is no match, and
		// then no row is checked.
		int sPosition = soundList.indexOf(chosenSound);
		if (position == sPosition) {
			checkedImage(convertView);
		} else {
			unCheckedImage(convertView);
		}
		
		String textItem = getItem(position);
		Drawable imageItem = getImageItem(position);
		rowIcon = (ImageView) convertView.findViewById(R.id.sound_list_Img);
		rowText = (TextView) convertView.findViewById(R.id.sound_list_tv);
		rowText.setText(textItem);
		return convertView;
	}
	
}
