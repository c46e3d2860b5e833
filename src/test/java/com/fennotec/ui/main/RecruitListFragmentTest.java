package com.fennotec.ui.main;

import static com.fennotec.ui.Jobs.open;
import static com.fennotec.ui.Jobs.tap;
import static com.fennotec.ui.Jobs.text;
import static com.fennotec.ui.Jobs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.base.BaseActivity;
import com.fennotec.component.DimedView;
import com.fennotec.model.RecruitList.Recruit;
import com.fennotec.template.CityHeaderTpl;
import com.fennotec.ui.Jobs;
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
	private AppContext ac;
	private ActivityController<BaseActivity> host;
	private RecruitListFragment frag;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
	}

	/** The fragment in a plain activity, as MainActivity's pager holds it, with its filters loaded. */
	private void show() {
		ac.clearUser();
		host = Robolectric.buildActivity(BaseActivity.class).setup();
		frag = new RecruitListFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
		list = Jobs.list(frag.getView());
		TestServer.waitFor(() -> list.getCount() > 0 && panel(R.id.addressDimedView).getLeftListView().getCount() == 4
				&& panel(R.id.workTypeDimedView).getLeftListView().getCount() == 5);
	}

	private DimedView panel(int id) {
		return frag.getView().findViewById(id);
	}

	private ArrayList<Recruit> jobs() {
		ArrayList<Recruit> jobs = new ArrayList<Recruit>();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getAdapter().getItemViewType(i) == 0)
				jobs.add((Recruit) list.getAdapter().getItem(i));
		return jobs;
	}

	private boolean has(String id) {
		for (Recruit r : jobs())
			if (r.getRecruit_id().equals(id))
				return true;
		return false;
	}

	/** Chooses row in the panel's first list and (if not -1) row in its second list; waits for the list to hold. */
	private void filter(int checkbox, int first, int second, Predicate<Recruit> each) {
		frag.getView().findViewById(checkbox).performClick();
		DimedView panel = (DimedView) frag.getView().findViewById(checkbox == R.id.address ? R.id.addressDimedView
				: checkbox == R.id.workType ? R.id.workTypeDimedView : R.id.salaryDimedView);
		assertEquals(View.VISIBLE, panel.getVisibility());
		panel.getLeftListView().performItemClick(null, first, first);
		if (second >= 0) {
			String parent = ((DimedView.LevelOne) panel.getLeftListView().getAdapter().getItem(first)).getValue();
			TestServer.waitFor(() -> panel.getRightListView().getCount() > second && parent.equals(
					((DimedView.LevelTwo) panel.getRightListView().getAdapter().getItem(0)).getValue()));
			panel.getRightListView().performItemClick(null, second, second);
		}
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		TestServer.waitFor(() -> !frag.getListViewHelper().isLoading() && jobs().stream().allMatch(each));
	}

	@Test
	public void pagesFromTheServerAndTheBannerOpensItsPage() throws Exception {
		Jobs.company("翔宇装饰", "102", "1021", "22.5", "114.0");
		for (int i = 0; i < 11; i++)
			Jobs.recruit("31", "2000", "3000");
		show();
		TestServer.waitFor(() -> list.getCount() == 11);
		assertEquals(1, list.getAdapter().getItemViewType(0));
		assertEquals("操作工", text(Jobs.row(list, 1), R.id.recruitName));
		frag.getListViewHelper().loadMore();
		TestServer.waitFor(() -> list.getCount() > 11);
		assertTrue(list.getCount() <= 21);

		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		((ViewGroup) list.getChildAt(0).findViewById(R.id.pager)).getChildAt(0).performClick();
		WebViewActivity page = open(host.get(), WebViewActivity.class);
		assertEquals(AppContext.server("http://203.0.113.10/RecruitApp/page/banner1.html"),
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		Jobs.tapRow(list, 1);
		Intent detail = Jobs.started(host.get());
		assertEquals(RecruitDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(jobs().get(0).getRecruit_id(), detail.getStringExtra("id"));
	}

	@Test
	public void eachFilterNarrowsTheList() throws Exception {
		Jobs.company("天河木作", "101", "1011", "23.1", "113.3");
		String tianhe = Jobs.recruit("21", "3000", "5000");
		Jobs.company("海珠木作", "103", "1032", "23.09", "113.32");
		String haizhu = Jobs.recruit("11", "8000", "9000");
		show();

		filter(R.id.address, 1, 1, r -> r.getStreet_name().equals("街1011"));
		assertEquals("石牌街", text(frag.getView(), R.id.address));
		assertTrue(has(tianhe));
		filter(R.id.address, 1, 0, r -> r.getArea_name().equals("区101"));
		filter(R.id.address, 0, -1, r -> true);
		assertTrue(has(haizhu));

		filter(R.id.workType, 2, 0, r -> r.getPosition_name().matches("油漆工|泥瓦工|水电工"));
		assertTrue(has(tianhe));
		filter(R.id.workType, 1, 1, r -> r.getPosition_name().equals("木工师傅"));
		assertTrue(has(haizhu));
		filter(R.id.workType, 0, -1, r -> true);

		filter(R.id.salary, 5, -1, r -> !r.getRecruit_id().equals(tianhe));
		assertEquals("8000以上", text(frag.getView(), R.id.salary));
		assertTrue(has(haizhu));
		filter(R.id.salary, 1, -1, r -> !r.getRecruit_id().equals(haizhu));
		filter(R.id.salary, 0, -1, r -> true);
		assertTrue(has(haizhu) && has(tianhe));
	}

	@Test
	public void nearbyWithoutAndWithALocation() throws Exception {
		Jobs.company("附近木作", "102", "1022", "23.0417", "113.1977");
		String near = Jobs.recruit("12", "3000", "5000");
		show();
		assertEquals("", ac.lat);
		tap(frag.getView(), R.id.around);
		TestServer.waitFor(() -> list.getCount() == 2 && list.getAdapter().getItemViewType(1) == 2);

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.0417);
		here.setLongitude(113.1977);
		shadowOf((LocationManager) ac.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ac.mLocationClient.requestLocation();
		TestServer.waitFor(() -> ac.lat.equals("23.0417"));
		tap(frag.getView(), R.id.around);
		tap(frag.getView(), R.id.around);
		TestServer.waitFor(() -> jobs().size() > 0 && jobs().get(0).getRecruit_id().equals(near));
		assertEquals("0.0km", jobs().get(0).getDistance());
	}

	@Test
	public void chooseACityAndTheAreasFollow() {
		show();
		assertEquals("广州", text(frag.getView(), R.id.left_tv));
		tap(frag.getView(), R.id.left_tv);
		ChooseCityActivity city = open(host.get(), ChooseCityActivity.class);
		ListView cities = Jobs.list(city);
		TestServer.waitFor(() -> cities.getCount() == 3);
		assertEquals("S", text(Jobs.row(cities, 2), R.id.letter));
		Jobs.tapRow(cities, 2);
		assertEquals("深圳", ac.city_name);
		assertTrue(city.isFinishing());
		host.pause().resume();
		assertEquals("深圳", text(frag.getView(), R.id.left_tv));
		tap(frag.getView(), R.id.address);
		DimedView areas = panel(R.id.addressDimedView);
		TestServer.waitFor(() -> areas.getVisibility() == View.VISIBLE);
		assertEquals("南山区", text(Jobs.row(areas.getLeftListView(), 1), R.id.text));
		assertEquals("2", ac.city_id);

		city = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		ListView result = city.findViewById(R.id.searchResult);
		ListView all = Jobs.list(city);
		TestServer.waitFor(() -> all.getCount() == 3);
		((EditText) city.findViewById(R.id.search_text)).setText("g");
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals(1, result.getCount());
		Jobs.tapRow(result, 0);
		assertEquals("广州", ac.city_name);
		assertNull(RecruitListFragment.cityAreaList);

		city = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		ListView located = Jobs.list(city);
		TestServer.waitFor(() -> located.getCount() == 3);
		CityHeaderTpl header = (CityHeaderTpl) Jobs.row(located, 0);
		tap(header, R.id.loc);
		assertFalse(city.isFinishing());
		BDLocation fix = new BDLocation(22.54, 114.05, 30f);
		fix.setCity("深圳");
		header.onReceiveLocation(fix);
		tap(header, R.id.loc);
		assertEquals("深圳", ac.city_name);
		assertTrue(city.isFinishing());
	}

	@Test
	public void searchByKeywordAndAnEmptyOneIsRefused() throws Exception {
		Jobs.company("宏达木业", "101", "1012", "23.2", "113.4");
		String id = Jobs.recruit("13", "4000", "6000");
		show();
		tap(frag.getView(), R.id.right_ib);
		RecruitSearchActivity search = open(host.get(), RecruitSearchActivity.class);
		((EditText) search.findViewById(R.id.input)).setText("  ");
		tap(search, R.id.right_ib);
		toast("请输入关键字");
		((EditText) search.findViewById(R.id.input)).setText("宏达木业");
		tap(search, R.id.right_ib);
		ListView found = Jobs.list(search);
		TestServer.waitFor(() -> found.getCount() > 0);
		for (int i = 0; i < found.getCount(); i++)
			assertEquals("宏达木业", text(Jobs.row(found, i), R.id.companyName));
		Jobs.tapRow(found, 0);
		assertEquals(id, Jobs.started(search).getStringExtra("id"));
	}
}
