/*
 * Binds parallel arrays of country names and ISO codes to list rows, showing each name with its
 * flag on the left. A code such as DE is lowercased and looked up as the drawable flag_de, and a
 * position past the end of the code array gives no flag.
 */
package com.welvodor.flags;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvodor.base.res.RRDrawable;

import java.util.Locale;

public class CountryAdapter extends ArrayAdapter<String> {

	Context context;
	int layoutResourceId;
	String mContryNames[] = null;
	String mContryIsos[] = null;

	public CountryAdapter(Context context, int layoutResourceId, String mContryNames[], String mContryIsos[]) {

		super(context, layoutResourceId, mContryNames);

		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.mContryNames = mContryNames;
		this.mContryIsos = mContryIsos;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		TextView holder;

		// Inflates a row only when no recycled one is given, and keeps the title TextView in the
		// tag so recycled rows skip findViewById. The context must be an Activity for the cast to
		// succeed.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = (TextView)row.findViewById(RR.id.txtTitle.id());
			row.setTag(holder);
		}else{
			holder = (TextView)row.getTag();
		}

		String countryName = mContryNames[position];

		holder.setText(countryName);
		holder.setCompoundDrawablesWithIntrinsicBounds(getFlagDrawableId( getCountryIsoCode( position )) , 0, 0, 0);
		
		return row;
	}

	public int getFlagDrawableId( String countryIso )
	{
		int res = 0;

		if( countryIso != null )
			res = new RRDrawable("flag_" + countryIso).id();

		return res;
	}
	
	public String getCountryIsoCode( int index0based )
	{
		// An out-of-range index returns null, which getFlagDrawableId turns into 0, the value that
		// leaves the start drawable empty.
		if( index0based >= 0 && index0based < mContryIsos.length )
			return mContryIsos[ index0based ].toLowerCase(Locale.ENGLISH);

		return null;
	}
}
