/*
 * List adapter that shows a payout table for a chosen number, one row per match count, with the
 * payout scaled by the bet. setData picks one of ten fixed tables and keeps it with the bet for
 * giveCredits. It then rebuilds the row strings through matchCombo and refreshes the list. getView
 * inflates a row layout and shows the matching row string in red.
 */
package com.pribeno.game;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LAdapter extends BaseAdapter {

	private final String TAG = "LAdapter";

	public Context mContext;

	/**
	 * Static, so it is shared by every LAdapter instance; getCount takes the row count from this
	 * list, while row text comes from mPayoutRows.
	 */
	static List<String> mLsData = new ArrayList<String>();

	private ArrayList<Integer> mPayoutList = new ArrayList<Integer>();
	private int mCredits;
	private int mBetAmount;
	private List<String> mPayoutRows = new ArrayList<String>();
	
	protected boolean isClearSignal = false;

	/**
	 * Table chosen by setData; null until the first call with a value from 1 to 10.
	 */
	private int[] mCreditsList;

	public LAdapter(Context context) {
		mContext = context;

	}

	@Override
	public int getCount() {
		return mLsData.size();
	}

	@Override
	public Object getItem(int position) {

		return mPayoutRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_layout, null);
		}
		
		TextView tv = (TextView) convertView.findViewById(R.id.imgView);
		convertView.setTag(Integer.valueOf(position));
		tv.setTextSize(14);
		tv.setPadding(10, 0, 0, 0);
		try{
			// Positions past the end of mPayoutRows throw here, and the catch leaves whatever text
			// the view already had.
			tv.setText(mPayoutRows.get(position).toString());
		} catch(Exception e){
			
		}
		tv.setTextColor(Color.RED);
		return convertView;
	}

	/**
	 * Index i of each table holds the payout per unit bet for i + 1 matches; table n has n
	 * entries, and new int[1] holds a single 0.
	 */
	private int[] mArrPayout1 = new int[1];
	private int[] mArrPayout2 = { 1, 9 };
	private int[] mArrPayout3 = new int[] { 0, 2, 47 };
	private int[] mArrPayout4 = new int[] { 0, 2, 5, 91 };
	private int[] mArrPayout5 = new int[] { 0, 0, 3, 12, 820 };
	private int[] mArrPayout6 = new int[] { 0, 0, 3, 4, 7, 1600 };
	private int[] mArrPayout7 = new int[] { 0, 0, 0, 1, 21, 400, 7000 };
	private int[] mArrPayout8 = new int[] { 0, 0, 0, 2, 12, 100, 1650, 1000 };
	private int[] mArrPayout9 = new int[] { 0, 0, 0, 1, 6, 44, 350, 4700, 10000 };
	private int[] mArrPayout10 = new int[] { 0, 0, 0, 0, 5, 24, 142, 1000, 4500, 10000 };

	public void setData(Integer data, int betamount) {

		// The bet is stored before the table checks, so a data value outside 1 to 10 changes the
		// bet while the previous table and rows stay in place; a null data throws on unboxing in
		// the first comparison.
		mBetAmount = betamount;

		if (data == 1) {
			mCreditsList = mArrPayout1;
			matchCombo(mArrPayout1, betamount);

		} else if (data == 2) {
			mCreditsList = mArrPayout2;
			matchCombo(mArrPayout2, betamount);

		} else if (data == 3) {
			mCreditsList = mArrPayout3;
			matchCombo(mArrPayout3, betamount);

		} else if (data == 4) {
			mCreditsList = mArrPayout4;
			matchCombo(mArrPayout4, betamount);

		} else if (data == 5) {
			mCreditsList = mArrPayout5;
			matchCombo(mArrPayout5, betamount);

		} else if (data == 6) {
			mCreditsList = mArrPayout6;
			matchCombo(mArrPayout6, betamount);

		} else if (data == 7) {
			mCreditsList = mArrPayout7;
			matchCombo(mArrPayout7, betamount);

		} else if (data == 8) {
			mCreditsList = mArrPayout8;
			matchCombo(mArrPayout8, betamount);

		} else if (data == 9) {
			mCreditsList = mArrPayout9;
			matchCombo(mArrPayout9, betamount);

		} else if (data == 10) {
			mCreditsList = mArrPayout10;
			matchCombo(mArrPayout10, betamount);
		}
		notifyDataSetChanged();
	}

	/**
	 * number is 1-based. With table 3 and bet 2, giveCredits(3) returns 47 * 2 = 94. With no table
	 * set yet or an index outside the table, no match included, it returns 0.
	 */
	public int giveCredits(int number) {
		
		try{
			mCredits = mCreditsList[number - 1] * mBetAmount;
		} catch (Exception e){
			mCredits = 0;
		}
		return mCredits;
	}

	/**
	 * Rebuilds the rows from scratch as the 1-based match count, five spaces, and tArr[i] times
	 * the bet; for table 3 with bet 2 the rows read 1     0, 2     4 and 3     94.
	 */
	public void matchCombo(int[] tArr, int betamount) {
		mPayoutRows.clear();
		try{
		for (int i = 0; i <= tArr.length; i++) {
						
			mPayoutRows
					.add((i + 1) + "     " + tArr[i] * betamount);
		}
		}catch(Exception e){
		
		}
				
	}

}
