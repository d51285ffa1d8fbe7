/*
 * Shows the strings passed in the "save_items" extra as a plain list and reports which one the
 * user tapped. The choice travels back through the static selectedIndex, not through a result
 * Intent, so the caller reads that field after it gets RESULT_OK.
 */
package com.brarelio.removeobject.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarelio.removeobject.R;

import java.util.ArrayList;

public class DialogSaveSendActivity extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * Starts at -1 and afterwards keeps the last tapped position.
	 */
	public static int selectedIndex = -1;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_dialog_save_send );
		ListView list = findViewById( R.id.save_list );
		list.setOnItemClickListener( this );

		Intent intent = getIntent();
		ArrayList<String> items = intent.getStringArrayListExtra( "save_items" );
		ArrayAdapter<String> adapter = new ArrayAdapter<String>( DialogSaveSendActivity.this, android.R.layout.simple_list_item_1, items );
		list.setAdapter( adapter );
	}

	@Override
	protected void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// Backing out without a tap never reaches this, so the result stays canceled.
		setResult( Activity.RESULT_OK );
		selectedIndex = position;
		finish();
	}
}
