/*
 * Lets the user pick a notification sound from a list, storing the choice in the private
 * "SOUND_PREF" preferences and playing it as a preview. setupSoundList fills parallel name and
 * image arrays from resource arrays and passes them to the adapter. A row tap moves the check mark
 * through the adapter, then uses the tapped position to pick a file name from SOUND_FILE_LIST,
 * which is saved and played. Reading the choice back gives "notification" when nothing has been
 * saved.
 */
package com.dorrono.ecsdk.ui.activity;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toolbar;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.adapters.ECSoundListAdapter;

public class ECSoundPrefsActivity extends ListActivity {

	ListView list;
	
	protected String[] soundList;
	protected int[] soundIDList;
	protected Drawable[] soundImageList;


	/**
	 * Seven indices, 0 to 6, matching the seven slots that setupSoundList allocates.
	 */
	protected static final int defaultNotification = 0;
	protected static final int codeAlert = 1;
	protected static final int redAlert = 2;
	protected static final int slowAlert = 3;
	protected static final int spaceAlert = 4;
	protected static final int urgentAlert = 5;
	protected static final int fastbeep = 6;

	/**
	 * The row checked last, kept so its mark can be cleared even when it is not among the children
	 * counted in the loop.
	 */
	View currentChecked = null;

	@Override
	public void finish()
	{
		
		super.finish();
	}
	
	public String getSoundPrefs()
	{
		SharedPreferences settings = getSharedPreferences("SOUND_PREF", MODE_PRIVATE);
		return settings.getString("SOUND_PREF_STRING","notification");
	}	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);


		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.soundprefs);
        list = getListView();
        
        

         Toolbar soundsToolBar = (Toolbar) findViewById(R.id.sounds_toolbar);
         setActionBar(soundsToolBar);
	
        	setupSoundList();

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l,v,position,id);
		
		// getChildCount counts only the row views currently attached to the list, so the loop
		// clears the visible rows.
		int listCount = l.getChildCount();

		for (int i = 0; i < listCount; i++)
		{
			// this sets all check spots empty
			View child = l.getChildAt(i);
			
			((ECSoundListAdapter) getListAdapter()).unCheckedImage(child);


		}

	 	if(currentChecked != null)
		{
			((ECSoundListAdapter) getListAdapter()).unCheckedImage(currentChecked);
		}
        

         
 		((ECSoundListAdapter) getListAdapter()).checkedImage(v);

        // The position indexes SOUND_FILE_LIST, so that array has to list file names in the order
        // of the displayed rows; tapping position 2 saves and plays SOUND_FILE_LIST[2].
        String[] arraySoundList = getResources().getStringArray(R.array.SOUND_FILE_LIST);

		saveSoundPrefs(arraySoundList[position]);
		playSound(arraySoundList[position]);
		currentChecked = v;


		
	}
    Ringtone ringtone;
	public void playSound(String soundResourceString)
	{

        String soundString = soundResourceString;
        if (soundString == null){
            soundString = "notification";
        }
        
        // The name is resolved as a raw resource in this app's package, and a null name falls back
        // to "notification".
        Uri notification = Uri.parse("android.resource://" + getPackageName() + "/raw/" +   soundString);
        
        if (notification == null){
            notification = Uri.parse("android.resource://" + getPackageName() + "/raw/" +   "notification");
        }

        if (notification != null) {
            // Stopping the previous ringtone first keeps a single preview playing when rows are
            // tapped in quick succession.
            if (ringtone != null) {
                ringtone.stop();
            }
            ringtone = RingtoneManager.getRingtone(this, notification);
            if (ringtone != null) {
                ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
                ringtone.play();
            }
        }
	}

	public void saveSoundPrefs(String soundResourceString)
	{
		SharedPreferences settings = getSharedPreferences("SOUND_PREF",  MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("SOUND_PREF_STRING",soundResourceString);
        
		// commit writes synchronously, so getSoundPrefs sees the new value as soon as this
		// returns.
		editor.commit();
	}

	public void setupSoundList()
	{
        TypedArray soundListImages = getResources().obtainTypedArray(R.array.SOUND_LIST_IMAGES);

         TypedArray soundListFunction = getResources().obtainTypedArray(R.array.SOUND_LIST_FUNCTION);
        
    	String[] soundNames = getResources().getStringArray(R.array.SOUND_LIST);
		// The arrays have seven slots and the loop fills one per entry of SOUND_LIST_FUNCTION, so
		// SOUND_LIST and SOUND_LIST_IMAGES need at least that many entries; slots the loop does
		// not reach stay null or zero.
		soundList = new String[7];
		soundIDList = new int[7];
		soundImageList = new Drawable[7];
        for(int i = 0;i < soundListFunction.length();i++){
            soundList[i] = soundNames[i];
            soundIDList[i]  = soundListFunction.getInt(i,0);
            soundImageList[i] = soundListImages.getDrawable(i);
        }
		
		setListAdapter(new ECSoundListAdapter(this,R.layout.row_sound_settings, soundList,soundImageList));
		
	}

}
