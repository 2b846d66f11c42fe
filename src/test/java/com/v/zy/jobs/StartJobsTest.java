package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;

import com.v.junior.R;
import com.v.zy.mobile.activity.VZyGuidePage1Activity;
import com.v.zy.mobile.activity.VZyJumpActivity;
import com.v.zy.mobile.activity.VZyMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1, 2 and 3 of jobs.md: the app starts from its launcher. */
public class StartJobsTest extends VZyJobTest {
	@Test
	public void firstRunShowsTheGuide() {
		Robolectric.buildActivity(VZyJumpActivity.class).setup();
		VZyGuidePage1Activity page1 = next(VZyGuidePage1Activity.class);
		assertEquals(VZyGuidePage1Activity.class, page1.getClass());
	}
}
