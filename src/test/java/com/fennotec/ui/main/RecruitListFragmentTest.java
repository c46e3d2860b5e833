/*
 * Drives the job-list fragment against the test server inside a plain host activity. Each test
 * seeds companies and jobs through the static Jobs helpers, builds the fragment with show(), then
 * taps the filter checkboxes, panels, banner, rows and title buttons and checks the rows and the
 * activities started. The fields hold the one fragment and its views for the current test, so
 * show() must run before panel(), jobs(), has() or filter(). Loading runs off the main thread, so
 * every check polls with waitFor, and filter() idles the main looper first so posted clicks and
 * reloads get to run.
 */
package com.fennotec.ui.main;

import static com.fennotec.TestServer.waitFor;
import static com.fennotec.ui.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.adapter.datasource.RecruitListDataSource;
import com.fennotec.TestServer;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.DimedView;
import com.fennotec.model.RecruitList.Recruit;
import com.fennotec.template.CityHeaderTpl;
import com.fennotec.ui.common.WebViewActivity;
import com.fennotec.ui.recruit.ChooseCityActivity;
import com.fennotec.ui.recruit.RecruitDetailActivity;
import com.fennotec.ui.recruit.RecruitSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class RecruitListFragmentTest {
	/**
	 * Only ac is set in setUp; the host, fragment and view fields are set by show() and read by
	 * every helper after it.
	 */
	private AppContext ac;
	private ActivityController<BaseActivity> host;
	private RecruitListFragment fragment;
	private View frag;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		// The server is started before each test so that the seeding calls in the test body and
		// the AppContext read next both go to it.
		TestServer.start();
		ac = TestServer.ac();
	}

	/** The fragment in a plain activity, as MainActivity's pager holds it, with its filters loaded. */
	private void show() {
		// The list is shown signed out, whatever user an earlier step left saved.
		ac.clearUser();
		host = Robolectric.buildActivity(BaseActivity.class).setup();
		fragment = new RecruitListFragment();
		// commitNow runs the transaction at once, so the fragment's view exists when getView() is
		// called on the next line.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		frag = fragment.getView();
		list = list(frag);
		// The list and both filter panels load separately; the wait ends only when the area panel
		// has 4 first-level rows and the work-type panel has 5, so every later tap finds its panel
		// filled.
		waitFor(() -> list.getCount() > 0 && panel(R.id.addressDimedView).getLeftListView().getCount() == 4
				&& panel(R.id.workTypeDimedView).getLeftListView().getCount() == 5);
	}

	private DimedView panel(int id) {
		return frag.findViewById(id);
	}

	private ArrayList<Recruit> jobs() {
		ArrayList<Recruit> jobs = new ArrayList<Recruit>();
		// Only rows of view type 0 are jobs. The banner row at position 0 and other row kinds are
		// skipped, so jobs().get(0) is the first job and not the first row.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getAdapter().getItemViewType(i) == 0)
				jobs.add((Recruit) list.getAdapter().getItem(i));
		return jobs;
	}

	private boolean has(String id) {
		// False for an empty list as well as for a list without that id.
		return jobs().stream().anyMatch(r -> r.getRecruit_id().equals(id));
	}

	/** Chooses row first in the panel and (if not -1) row second in its second list; waits until each job passes. */
	private void filter(int checkbox, int panelId, int first, int second, Predicate<Recruit> each) {
		// Tapping the checkbox is what opens the panel, and the assertion stops the test if it did
		// not.
		tap(frag, checkbox);
		DimedView panel = panel(panelId);
		assertEquals(View.VISIBLE, panel.getVisibility());
		panel.getLeftListView().performItemClick(null, first, first);
		if (second >= 0) {
			// The right list still shows the previous parent's rows until the new ones arrive. The
			// wait holds until its first row carries the chosen parent's value, so a stale row is
			// never clicked.
			String parent = ((DimedView.LevelOne) panel.getLeftListView().getAdapter().getItem(first)).getValue();
			waitFor(() -> panel.getRightListView().getCount() > second && parent.equals(
					((DimedView.LevelTwo) panel.getRightListView().getAdapter().getItem(0)).getValue()));
			panel.getRightListView().performItemClick(null, second, second);
		}
		// The idle lets the clicks' posted work start a reload. The wait then needs loading to
		// have ended and every job to pass; allMatch is true on an empty list, so a filter that
		// empties the list still passes here.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		waitFor(() -> !fragment.getListViewHelper().isLoading() && jobs().stream().allMatch(each));
	}

	@Test
	public void pagesFromTheServerAndTheBannerOpensItsPage() throws Exception {
		// Eleven jobs are more than the first load shows, so the first wait ends at 11 rows (the
		// banner row plus ten jobs) and loadMore must add the rest.
		company("翔宇装饰", "102", "1021", "22.5", "114.0");
		for (int i = 0; i < 11; i++)
			recruit("31", "2000", "3000");
		show();
		waitFor(() -> list.getCount() == 11);
		// Row 1 is the first job because row 0 holds the banner pager.
		assertEquals("操作工", text(row(list, 1), R.id.recruitName));
		fragment.getListViewHelper().loadMore();
		waitFor(() -> list.getCount() > 11);

		// The idle lets the banner pager lay out its pages, so its first child exists before it is
		// clicked.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		((ViewGroup) list.getChildAt(0).findViewById(R.id.pager)).getChildAt(0).performClick();
		WebViewActivity page = open(host.get(), WebViewActivity.class);
		assertEquals(AppContext.server("http://203.0.113.10/RecruitApp/page/banner1.html"),
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		// Tapping row 1 opens the first job, so the detail's "id" extra must equal jobs().get(0)'s
		// id.
		tapRow(list, 1);
		Intent detail = started(host.get());
		assertEquals(RecruitDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(jobs().get(0).getRecruit_id(), detail.getStringExtra("id"));
	}

	@Test
	public void eachFilterNarrowsTheList() throws Exception {
		company("天河木作", "101", "1011", "23.1", "113.3");
		// The two jobs differ in area, street, work type and pay, so each filter below keeps one
		// of them and can drop the other.
		String tianhe = recruit("21", "3000", "5000");
		company("海珠木作", "103", "1032", "23.09", "113.32");
		String haizhu = recruit("11", "8000", "9000");
		show();
		int area = R.id.addressDimedView, type = R.id.workTypeDimedView, pay = R.id.salaryDimedView;

		// Area row 1 with street row 1 keeps only jobs on 街1011, and the checkbox label turns to
		// that street's name.
		filter(R.id.address, area, 1, 1, r -> r.getStreet_name().equals("街1011"));
		assertEquals("石牌街", text(frag, R.id.address));
		assertTrue(has(tianhe));
		// Right row 0 takes the whole area, so every job must be in 区101, not just one street.
		filter(R.id.address, area, 1, 0, r -> r.getArea_name().equals("区101"));
		// Left row 0 with no second pick clears the area filter, so the other area's job comes
		// back.
		filter(R.id.address, area, 0, -1, r -> true);
		waitFor(() -> has(haizhu));

		// This work-type pick is a group, so a job of any of the three listed positions passes.
		filter(R.id.workType, type, 2, 0, r -> r.getPosition_name().matches("油漆工|泥瓦工|水电工"));
		assertTrue(has(tianhe));
		// The second type pick drops tianhe but has to keep haizhu, which the next line checks.
		filter(R.id.workType, type, 1, 1, r -> r.getPosition_name().equals("木工师傅"));
		assertTrue(has(haizhu));
		filter(R.id.workType, type, 0, -1, r -> true);

		// Salary row 5 drops the 3000–5000 job and keeps the 8000–9000 one; row 1 then drops the
		// 8000–9000 one.
		filter(R.id.salary, pay, 5, -1, r -> !r.getRecruit_id().equals(tianhe));
		assertEquals("8000元以上", text(frag, R.id.salary));
		assertTrue(has(haizhu));
		filter(R.id.salary, pay, 1, -1, r -> !r.getRecruit_id().equals(haizhu));
	}

	@Test
	public void nearbyWithoutAndWithALocation() throws Exception {
		company("附近木作", "102", "1022", "23.0417", "113.1977");
		String near = recruit("12", "3000", "5000");
		show();
		tap(frag, R.id.around);
		// With no location known yet, nearby shows two rows, and row 1 is of view type 2, not a
		// job.
		waitFor(() -> list.getCount() == 2 && list.getAdapter().getItemViewType(1) == 2);

		// The fix is set, then delivered by requestLocation; ac.lat holds it once the wait ends.
		locate(23.0417, 113.1977);
		ac.mLocationClient.requestLocation();
		waitFor(() -> ac.lat.equals("23.0417"));
		// Two taps leave nearby in the same state as after the first tap, and the list reloads now
		// that a location is known.
		tap(frag, R.id.around);
		tap(frag, R.id.around);
		waitFor(() -> jobs().size() > 0 && jobs().get(0).getRecruit_id().equals(near));
		// The job's company and the fix share the same coordinates, so its distance reads 0.0km.
		assertEquals("0.0km", jobs().get(0).getDistance());
	}

	@Test
	public void chooseACityAndTheAreasFollow() throws Exception {
		show();
		assertEquals("广州", text(frag, R.id.left_tv));
		// Area row 1, right row 0, sets a region filter, so the test can see it cleared after the
		// city changes.
		filter(R.id.address, R.id.addressDimedView, 1, 0, r -> true);
		// The listener count is taken before the chooser opens, so the check after its destroy
		// shows the chooser removed every location listener it added.
		int listening = listeners();
		tap(frag, R.id.left_tv);
		// The chooser is built from the very intent the fragment started, as the system would do.
		ActivityController<ChooseCityActivity> chooser = Robolectric.buildActivity(ChooseCityActivity.class, started(host.get())).setup();
		ChooseCityActivity city = chooser.get();
		ListView cities = list(city);
		waitFor(() -> cities.getCount() == 3);
		tapRow(cities, 2);
		assertEquals("深圳", ac.city_name);
		assertTrue(city.isFinishing());
		chooser.pause().stop().destroy();
		assertEquals(listening, listeners());
		// Pausing and resuming the host makes the fragment read the newly chosen city.
		host.pause().resume();
		assertEquals("深圳", text(frag, R.id.left_tv));
		// the panel and the region filter are the new city's without a tap
		waitFor(() -> "南山区".equals(((DimedView.LevelOne) panel(R.id.addressDimedView).getLeftListView().getAdapter().getItem(1)).getText()));
		assertEquals("区域", text(frag, R.id.address));
		assertEquals("", ((RecruitListDataSource) fragment.getListViewHelper().getDataSource()).getRegion_id());
		// Shenzhen's id is kept to compare with the id found later from the city name alone.
		String shenzhen = ac.city_id;
		tap(frag, R.id.address);
		waitFor(() -> panel(R.id.addressDimedView).getVisibility() == View.VISIBLE);
		assertEquals("南山区", text(row(panel(R.id.addressDimedView).getLeftListView(), 1), R.id.text));

		// A second chooser, built with no intent, is used to pick by search: typing "g" leaves one
		// result, which is 广州.
		ChooseCityActivity byName = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		waitFor(() -> list(byName).getCount() == 3);
		type(byName, R.id.search_text, "g");
		ListView result = byName.findViewById(R.id.searchResult);
		assertEquals(1, result.getCount());
		tapRow(result, 0);
		assertEquals("广州", ac.city_name);
		// Changing the city drops the cached areas held in the static cityAreaList, so the next
		// resume must load the new city's areas.
		assertNull(RecruitListFragment.cityAreaList);
		host.pause().resume();

		ChooseCityActivity located = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		waitFor(() -> list(located).getCount() == 3);
		CityHeaderTpl header = (CityHeaderTpl) row(list(located), 0);
		// Before any fix, tapping the located city does nothing and the chooser stays open.
		tap(header, R.id.loc);
		assertFalse(located.isFinishing());
		// the location stand-in's fix, as it reports one once a geocoder has named the city
		BDLocation fix = new BDLocation(22.54, 114.05, 30f);
		fix.setCity("深圳");
		// The fix is handed straight to the header, which then offers 深圳 as the located city.
		header.onReceiveLocation(fix);
		tap(header, R.id.loc);
		assertEquals("深圳", ac.city_name);
		assertTrue(located.isFinishing());
		// the list finds the located city's id by its name
		host.pause().resume();
		// The located city came with a name only, so the wait shows the resumed list looked up its
		// id and found the same one the list chooser gave.
		waitFor(() -> shenzhen.equals(ac.city_id));
	}

	/** The location listeners registered now, in the location stand-in. */
	private int listeners() throws Exception {
		// Reads the private "listeners" list of the location client's class by reflection; the
		// count is that list's size.
		java.lang.reflect.Field f = ac.mLocationClient.getClass().getDeclaredField("listeners");
		f.setAccessible(true);
		return ((java.util.List<?>) f.get(ac.mLocationClient)).size();
	}

	@Test
	public void searchByKeywordAndAnEmptyOneIsRefused() throws Exception {
		company("宏达木业", "101", "1012", "23.2", "113.4");
		String id = recruit("13", "4000", "6000");
		show();
		// The right title button opens the search screen from the host.
		tap(frag, R.id.right_ib);
		RecruitSearchActivity search = open(host.get(), RecruitSearchActivity.class);
		// A keyword of blanks only is refused with a toast.
		type(search, R.id.input, "  ");
		tap(search, R.id.right_ib);
		toast("请输入关键字");
		type(search, R.id.input, "宏达木业");
		tap(search, R.id.right_ib);
		ListView found = list(search);
		waitFor(() -> found.getCount() > 0);
		// Every result row must show the searched company's name.
		for (int i = 0; i < found.getCount(); i++)
			assertEquals("宏达木业", text(row(found, i), R.id.companyName));
		tapRow(found, 0);
		// Tapping the first result starts the job detail with the seeded job's id.
		assertEquals(id, started(search).getStringExtra("id"));
	}
}
