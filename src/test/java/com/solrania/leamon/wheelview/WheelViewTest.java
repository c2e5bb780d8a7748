package com.solrania.leamon.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solrania.leamon.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pickers' wheels (alarm hour, birthday month, height): a plain wheel stops at its ends, a cyclic one runs
 * round, whether set past its ends or turned by a finger (the job tests set each wheel within its range).
 */
public class WheelViewTest extends AppTestBase {

	@Test
	public void wheelsStopAtTheirEndsOrRunRound() {
		WheelView hours = new WheelView(RuntimeEnvironment.getApplication(), null);
		hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		List<String> changes = new ArrayList<>();
		hours.addChangingListener((wheel, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
		int row = hours.getItemHeight();

		hours.setCurrentItem(30);
		assertEquals(23, hours.getCurrentItem());
		hours.setCurrentItem(-4);
		assertEquals(0, hours.getCurrentItem());
		// turning up by three rows brings the third next item to the middle
		hours.doScroll(-3 * row);
		assertEquals(3, hours.getCurrentItem());
		// turning back further than the first item stops there
		hours.doScroll(6 * row);
		assertEquals(0, hours.getCurrentItem());
		assertEquals("[0>23, 23>0, 0>3, 3>0]", changes.toString());

		hours.setCyclic(true);
		hours.setCurrentItem(-1);
		assertEquals(23, hours.getCurrentItem());
		hours.setCurrentItem(25);
		assertEquals(1, hours.getCurrentItem());
		hours.doScroll(3 * row);
		assertEquals(22, hours.getCurrentItem());

		// past the ends of its range an adapter has no item
		assertNull(new NumericWheelAdapter(1, 12, "%02d").getItem(12));
	}
}
