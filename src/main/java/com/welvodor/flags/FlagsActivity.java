/*
 * Shows the country list held by the FlagsPlus singleton, with the current flag, passed in as the
 * VwrFlag extra, in the header. Tapping a row stores that row's lowercase code in FlagsPlus and
 * finishes, so the result listener in FlagsPlus can forward it.
 */
package com.welvodor.flags;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class FlagsActivity extends ListActivity {

	private ListView listView1;
	private TextView tvHeader;

	@Override
    protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		FlagsPlus._instance.dLog("FlagsActivity::onCreate" );

		setContentView( RR.layout.view.id() );

		CountryAdapter adapter = new CountryAdapter(this, RR.layout.view_row.id(), FlagsPlus._instance.mContryNames, FlagsPlus._instance.mContryIsos);
		listView1 = getListView();
		listView1.setAdapter(adapter);
		listView1.setFastScrollEnabled(true);

		tvHeader = (TextView) findViewById(RR.id.txtHeader.id());

		// getExtras() returns null when the starting intent carried no extras;
		// displayFlagsSelector always adds VwrFlag. A null code shows no header flag.
		String currVwrFlag = getIntent().getExtras().getString("VwrFlag");

		setHeaderFlag( currVwrFlag, adapter );
	}


	@Override
	protected void onListItemClick (ListView lv, View v, int position, long id)
	{
		super.onListItemClick(lv, v, position, id);

		CountryAdapter adapter = (CountryAdapter) listView1.getAdapter();

		String countryIso = adapter.getCountryIsoCode( position );

		setHeaderFlag( countryIso, adapter );

		if( countryIso != null && FlagsPlus._instance != null )
		{
			// Must be stored before finish(), because the caller's result handler reads
			// mCurrVwrFlag once this activity closes.
			FlagsPlus._instance.mCurrVwrFlag = countryIso;
		}

		finish();
	}




	private void setHeaderFlag(String isoCountry, CountryAdapter adapter)
	{
		tvHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, adapter.getFlagDrawableId( isoCountry ), 0);
	}

}
