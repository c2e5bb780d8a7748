package com.solrania.leamon.data.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrania.leamon.AppTestBase;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.util.BmiRecord;
import com.solrania.leamon.util.JsonMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A day's weighings as the scale screen saves them (WeightDataHelper.saveMeasurement): one row a person a
 * day, each reading appended to its readings JSON, the row showing the last weight and BMI, not yet sent.
 */
public class DayReadingsTest extends AppTestBase {

	@Test
	public void readingsOfADayMergeIntoOneRowPerPerson() {
		Context app = RuntimeEnvironment.getApplication();
		// the user and a family member
		WeightDataHelper.saveMeasurement(app, "321", 70f, 1.75f, 0);
		WeightDataHelper.saveMeasurement(app, "7", 30f, 1.2f, 1);
		WeightDataHelper.saveMeasurement(app, "321", 71.5f, 1.75f, 0);
		WeightDataHelper.saveMeasurement(app, "321", 72f, 1.75f, 0);

		List<?> own = WeightDataHelper.loadRecordsByDate(app, "321", 0);
		assertEquals(1, own.size());
		DayWeightRecord day = (DayWeightRecord) own.get(0);
		assertEquals(WeightDataHelper.getCurrentDate(), day.getDate());
		assertEquals(72f, day.getWeight(), 0f);
		assertEquals(23.5f, day.getBmi(), 0f);
		assertEquals(0, day.getSent());
		assertEquals("[70.0/22.9, 71.5/23.3, 72.0/23.5]", readings(day).toString());

		List<?> member = WeightDataHelper.loadRecordsByDate(app, "7", 1);
		assertEquals(1, member.size());
		assertEquals("[30.0/20.8]", readings((DayWeightRecord) member.get(0)).toString());
	}

	/** A family member weighs, then the user with the same number weighs twice the same day: the member keeps its own row. */
	@Test
	public void memberAndUserOfTheSameNumberKeepTheirOwnRows() {
		Context app = RuntimeEnvironment.getApplication();
		WeightDataHelper.saveMeasurement(app, "55", 30f, 1.2f, 1);
		WeightDataHelper.saveMeasurement(app, "55", 70f, 1.75f, 0);
		WeightDataHelper.saveMeasurement(app, "55", 71.5f, 1.75f, 0);

		List<?> member = WeightDataHelper.loadRecordsByDate(app, "55", 1);
		assertEquals(1, member.size());
		assertEquals("[30.0/20.8]", readings((DayWeightRecord) member.get(0)).toString());
		List<?> own = WeightDataHelper.loadRecordsByDate(app, "55", 0);
		assertEquals("[70.0/22.9, 71.5/23.3]", readings((DayWeightRecord) own.get(0)).toString());
	}

	/** The readings JSON of a day as the server sends it back (numbers as text or as numbers), and its error reply. */
	@Test
	public void readingsJsonIsReadValueByValue() {
		List<?> records = JsonMap.parseRecords(
				"{\"datainfo\":[{\"value\":\"65.5\",\"bmi\":\"22.7\",\"time\":\"07:10:00\"},{\"value\":64.9,\"bmi\":22.5,\"time\":\"21:40:05\"}]}");
		assertEquals(2, records.size());
		BmiRecord last = (BmiRecord) records.get(1);
		assertEquals("21:40:05", last.getTime());
		assertEquals(64.9f, last.getValue(), 0f);
		assertEquals(22.5f, last.getBmi(), 0f);
		assertTrue(JsonMap.parseRecords("error: no data").isEmpty());
	}

	private static List<String> readings(DayWeightRecord day) {
		List<String> readings = new ArrayList<>();
		for (Object o : JsonMap.parseRecords(day.getDataInfo())) {
			BmiRecord reading = (BmiRecord) o;
			readings.add(reading.getValue() + "/" + reading.getBmi());
		}
		return readings;
	}
}
