/*
 * Shows a city list grouped by the first pinyin letter of each city's spelling, with a letter
 * header on the first row of each group. setData stores the list and builds letterIndexes, a map
 * from each letter to the position where its group starts, and getLetterPosition reads that map.
 * getView compares each row's letter with the previous row's to decide whether its header is
 * visible, and passes clicks on a row to the registered OnCityClickListener. Headers and indexes
 * line up with groups only when cities sharing a first letter sit next to each other in the list.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.bean.City;
import com.jalvomex.myapplication.util.PinyinUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 城市列表适配器
 * 
 */
public class CityListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private OnCityClickListener onCityClickListener;
	private Activity mContext;
	private List<City> mCities;
	/**
	 * Null until setData runs; a list given only to the constructor leaves it unset, so
	 * getLetterPosition returns -1 for every letter.
	 */
	private HashMap<String, Integer> letterIndexes;
	public CityListAdapter(Activity context, List<City> cities) {
		this.mContext = context;
		this.mCities = cities;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the start position of letter l's group, or -1 when no map exists yet or no city
	 * starts with l. Example: first letters a, b, b give the map a→0, b→1, so "b" returns 1.
	 */
	public int getLetterPosition(String l) {
		// The key is checked before the value is returned, since unboxing a null Integer to int
		// would throw.
		if (letterIndexes != null && letterIndexes.get(l) != null) {
			return letterIndexes.get(l);
		}
		return -1;
	}

	@Override
	public int getCount() {
		return mCities.size();
	}

	@Override
	public City getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_listview, parent, false);
			holder = new CityViewHolder();
			holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
			holder.rl_city = (RelativeLayout) convertView.findViewById(R.id.rl_city);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		// The name view is kept non-clickable and non-focusable so touches fall through to
		// rl_city, which holds the click listener.
		holder.name.setClickable(false);
		holder.name.setFocusable(false);
		holder.name.setFocusableInTouchMode(false);

		String name = mCities.get(position).getName();
		holder.name.setText(name);
		String currentStr = PinyinUtils.getFirstLetter(mCities.get(position).getSpell());
		// Row 0 is compared with an empty string, so the first row shows its header unless its own
		// letter is also empty.
		String previousStr = position >= 1 ? PinyinUtils.getFirstLetter(mCities.get(position - 1).getSpell()) : "";
		if (!TextUtils.equals(currentStr, previousStr)) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(currentStr);
		} else {
			holder.letter.setVisibility(View.GONE);
		}

		// A new listener is set on each bind, replacing the reused row's old one, so the captured
		// position always matches the city now shown.
		holder.rl_city.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onCityClickListener != null){
					// The listener field is read at click time, so a listener set after rows were
					// bound still receives clicks.
					onCityClickListener.onCityClick(mCities.get(position));
				}
			}
		});
		return convertView;
	}

	public static class CityViewHolder {
		TextView letter;
		TextView name;
		RelativeLayout rl_city;
	}

	public void setOnCityClickListener(OnCityClickListener cityClickListener){
		onCityClickListener = cityClickListener;
	}

	public interface OnCityClickListener {
		public void onCityClick(City city);
	}

	/**
	 * Builds the map in one pass with the same adjacent-letter test as getView, so map entries and
	 * visible headers agree; a letter that starts two separate runs keeps only the later start
	 * position.
	 */
	public void setData(List<City> cities) {
		mCities = cities;
		int count = mCities.size();
		letterIndexes = new HashMap<String, Integer>();
		for (int index = 0; index < count; index++) {
			String currentStr = PinyinUtils.getFirstLetter(mCities.get(index).getSpell());
			String previousStr = index >= 1 ? PinyinUtils.getFirstLetter(mCities.get(index - 1).getSpell()) : "";
			if (!TextUtils.equals(currentStr, previousStr)) letterIndexes.put(currentStr, index);
		}
		notifyDataSetChanged();
	}

}
