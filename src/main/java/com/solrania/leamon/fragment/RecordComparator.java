/*
 * Orders BmiRecord entries by time, earliest first: compare hands both records to compareEntries,
 * which returns lhs.getTime().compareTo(rhs.getTime()).
 */
package com.solrania.leamon.fragment;

import com.solrania.leamon.util.BmiRecord;

import java.util.Comparator;

class RecordComparator implements Comparator<BmiRecord> {

	final WeightScalesFragment owner;

	RecordComparator(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	public int compareEntries(BmiRecord lhs, BmiRecord rhs) {

		return lhs.getTime().compareTo(rhs.getTime());
	}

	@Override
	public int compare(BmiRecord lhs, BmiRecord rhs) {
		return compareEntries(lhs, rhs);
	}

}
