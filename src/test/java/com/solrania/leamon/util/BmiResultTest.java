package com.solrania.leamon.util;

import static org.junit.Assert.assertEquals;

import com.solrania.leamon.AppTestBase;

import org.junit.Test;

/** The BMI class sent with each weight to QQ Health follows the bands the scale screen shows. */
public class BmiResultTest extends AppTestBase {

	@Test
	public void bmiClassFollowsTheScreensBands() {
		float[] bmi = { 0f, 14.5f, 18.6f, 18.7f, 24.9f, 25f, 29.3f, 29.4f, 41f };
		int[] expected = { 0, 1, 1, 2, 2, 3, 3, 4, 4 };
		for (int i = 0; i < bmi.length; i++) {
			assertEquals("BMI " + bmi[i], expected[i], AccountHelper.getBmiResult(bmi[i]));
		}
	}
}
