/*
 * Keeps the state of an 80-cell keno board as seven boolean arrays indexed by position, and turns
 * that state into coloured TextView cells for a grid. Callers set flags with the on* methods, each
 * of which asks the grid to redraw, and clear them with the reset* methods, which do not. getView
 * then picks one colour per cell by a fixed priority. A tap on a cell goes straight to the
 * listener given at construction, with the position passed as both position and id.
 */
package com.pribeno.game;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The board: 80 cells, the cell at position p shows number p+1. Each state is kept by position;
 * the caveman calls take the caveman number itself (1..80).
 */
public class Gadapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Receives every cell tap, with the grid itself as the AdapterView, so it must not be null
	 * once cells can be tapped.
	 */
	private AdapterView.OnItemClickListener mListener;

	protected boolean isClearSignal = false;

	/**
	 * These arrays are package-private, so code in the same package, such as the tests, reads the
	 * flags directly. An index outside 0..79 throws ArrayIndexOutOfBoundsException.
	 */
	boolean[] mSelectedPos = new boolean[80];
	boolean[] mNumGened = new boolean[80];
	boolean[] mComNum = new boolean[80];
	boolean[] mCavemanGened = new boolean[80];
	boolean[] mCaveCommon = new boolean[80];
	boolean[] mOfferCom = new boolean[80];
	boolean[] mPower = new boolean[80];

	public Gadapter(Context context, AdapterView.OnItemClickListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return 80;
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position + 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A recycled cell keeps the gravity and padding it got when it was made, so only its text,
		// listener and colours are set again below.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(mContext);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 6, 0, 6);
		}
		cell.setText(String.valueOf(position + 1));
		// The cell takes the tap itself and hands it on once, as the grid would.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is passed as the id as well, which matches getItemId.
				mListener.onItemClick((AdapterView) parent, v, position, position);
			}
		});

		// The first true flag in this order decides the colour. A cell that is picked, drawn and
		// matched (mSelectedPos, mNumGened and mComNum all true) shows green, not blue or red. A
		// cell with no flag stays dark grey with white text.
		int back = Color.DKGRAY, text = Color.WHITE;
		if (mPower[position]) {
			back = Color.MAGENTA;
		} else if (mOfferCom[position]) {
			back = Color.YELLOW;
			text = Color.BLACK;
		} else if (mCaveCommon[position]) {
			back = Color.rgb(255, 140, 0);
			text = Color.BLACK;
		} else if (mComNum[position]) {
			back = Color.GREEN;
			text = Color.BLACK;
		} else if (mNumGened[position]) {
			back = Color.BLUE;
		} else if (mCavemanGened[position]) {
			back = Color.rgb(139, 69, 19);
		} else if (mSelectedPos[position]) {
			back = Color.RED;
		}
		cell.setBackgroundColor(back);
		cell.setTextColor(text);
		return cell;
	}

	public void onKeyClick(int position) {
		// This toggles, so a second tap on the same cell unpicks it.
		mSelectedPos[position] = !mSelectedPos[position];
		notifyDataSetChanged();
	}

	public void onNumGened(int position) {
		mNumGened[position] = true;
		notifyDataSetChanged();
	}

	public void onComNum(int position) {
		mComNum[position] = true;
		notifyDataSetChanged();
	}

	public void onOfferReached(int position) {
		mOfferCom[position] = true;
		notifyDataSetChanged();
	}

	public void powerAchieved(int position) {
		mPower[position] = true;
		notifyDataSetChanged();
	}

	public void onCavemanGened(int number) {
		// Number 1 marks position 0, and a number of 0 or above 80 throws
		// ArrayIndexOutOfBoundsException.
		mCavemanGened[number - 1] = true;
		notifyDataSetChanged();
	}

	public void onCaveNum(int number) {
		mCaveCommon[number - 1] = true;
		notifyDataSetChanged();
	}

	/**
	 * None of the reset methods calls notifyDataSetChanged, so the grid keeps its old colours
	 * until a later call notifies. All of them take a position, including resetCavemanGened and
	 * resetCaveCommon, unlike onCavemanGened and onCaveNum.
	 */
	public void resetUserList(int position) {
		mSelectedPos[position] = false;
	}

	public void resetNumGened(int position) {
		mNumGened[position] = false;
	}

	public void resetComNum(int position) {
		mComNum[position] = false;
	}

	public void resetCavemanGened(int position) {
		mCavemanGened[position] = false;
	}

	public void resetCaveCommon(int position) {
		mCaveCommon[position] = false;
	}

	public void resetOfferCom(int position) {
		mOfferCom[position] = false;
	}

	public void resetPower(int position) {
		mPower[position] = false;
	}
}
