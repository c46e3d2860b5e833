/*
 * Tests the Me pages of the main screen for a personal account, a company account and a signed-out
 * user. entries taps each entry on a Me page and checks the screen started from the main screen;
 * page reads the pager's position. Answers from settings and sign-in are fed back with
 * Screens.answer to check which page the main screen lands on.
 */
package com.fennotec.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.Screens;
import com.fennotec.TestServer;
import com.fennotec.component.XViewPager;
import com.fennotec.ui.MainActivity;
import com.fennotec.ui.common.SettingActivity;
import com.fennotec.ui.me.*;
import com.fennotec.ui.resume.CreateResumeTipActivity;
import com.fennotec.ui.resume.MyResumeDetailActivity;
import com.fennotec.ui.resume.UpdateToEnterpriseActivity;
import com.fennotec.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
	private AppContext ac;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
	}

	/**
	 * Pages are numbered one below their tabs: tab_6 is page 5 and tab_5 is page 4.
	 */
	static int page(MainActivity main) {
		return ((XViewPager) main.findViewById(R.id.pager)).getCurrentItem();
	}

	/** Taps each entry (id, screen, ...) and checks the screen it opens from the main screen. */
	static void entries(MainActivity main, View me, Object... entries) {
		for (int i = 0; i < entries.length; i += 2) {
			me.findViewById((Integer) entries[i]).performClick();
			Screens.started(main, (Class<?>) entries[i + 1], -1);
		}
	}

	/** The header shows the name and the avatar the server keeps; every entry opens its screen. */
	@Test
	public void personalHeaderAndEntries() throws Exception {
		String phone = TestServer.signUp().getName();
		TestServer.Reply avatar = new TestServer.Reply();
		// Only the avatar file is sent and the other fields are null; the reply is awaited so the
		// header can load the avatar.
		ac.api.updateInfo(avatar, null, null, null, null, null, null, new File("stubs/server/recruitapp/files/banner2.png"));
		avatar.await();
		Screens.signIn(phone);
		MainActivity main = Screens.open(MainActivity.class);
		main.findViewById(R.id.tab_6).performClick();
		View me = Screens.fragment(main, MePersonalFragment.class).getView();
		assertEquals(phone, ((TextView) me.findViewById(R.id.name)).getText().toString());
		ImageView avatar_iv = me.findViewById(R.id.avatar);
		// The avatar arrives asynchronously and only becomes a BitmapDrawable once it is loaded.
		TestServer.waitFor(() -> avatar_iv.getDrawable() instanceof BitmapDrawable);

		entries(main, me, R.id.brief, EditPersonalProfileActivity.class, R.id.favorite, MyFavorListActivity.class,
				R.id.message, MyMessageListActivity.class, R.id.myhuodong, MyHuoDongActivity.class,
				R.id.mycomment, MyCommetActivity.class, R.id.myapply, MySendedRecordListActivity.class,
				R.id.myresume, CreateResumeTipActivity.class, R.id.toenterprise, UpdateToEnterpriseActivity.class);
		// With a resume id set, the resume entry opens the resume detail instead of the create
		// tip.
		ac.resume_id = "1";
		entries(main, me, R.id.myresume, MyResumeDetailActivity.class);
		// signing out in the settings brings the main screen back to its first tab
		me.findViewById(R.id.setting).performClick();
		// Settings answers OK when it signs out, which sends the main screen back to page 0.
		Screens.answer(main, Screens.started(main, SettingActivity.class, 3000));
		assertEquals(0, page(main));
	}

	/** A company: no invitation, the company Me tab, its entries. */
	@Test
	public void companyHeaderAndEntries() throws Exception {
		String phone = Screens.signUpCompany();
		MainActivity main = Screens.open(MainActivity.class);
		// Signed in as a company, no invitation dialog is shown and the personal tab is hidden.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, main.findViewById(R.id.tab_6).getVisibility());
		main.findViewById(R.id.tab_5).performClick();
		View me = Screens.fragment(main, MeEnterpriseFragment.class).getView();
		assertEquals(phone, ((TextView) me.findViewById(R.id.name)).getText().toString());
		// Company entries differ from the personal ones: favorites are saved resumes, and the
		// company, recruit and VIP entries replace resume and application.
		entries(main, me, R.id.brief, EditPersonalProfileActivity.class, R.id.favorite, MyResumeFavorActivity.class,
				R.id.message, MyMessageListActivity.class, R.id.myhuodong, MyHuoDongActivity.class,
				R.id.mycomment, MyCommetActivity.class, R.id.myenterprise, EnterpriseProfileActivity.class,
				R.id.myrecruit, MyRecruitActivity.class, R.id.vip, EnterpriseVipActivity.class);
	}

	/** Signed out, every entry but the settings asks to sign in; signed in, the pager shows the account's Me page. */
	@Test
	public void signedOutEntriesAskToSignIn() throws Exception {
		MainActivity main = Screens.open(MainActivity.class);
		main.findViewById(R.id.tab_6).performClick();
		View me = Screens.fragment(main, MePersonalFragment.class).getView();
		me.findViewById(R.id.setting).performClick();
		// Settings opens even when signed out, under request code 3000.
		Screens.started(main, SettingActivity.class, 3000);
		me.findViewById(R.id.favorite).performClick();
		// Signed out, the favorite entry starts sign-in with request code 5000.
		Intent login = Screens.started(main, LoginActivity.class, 5000);
		// Moving to the first tab before answering shows that the jump to page 5 comes from the
		// sign-in result.
		main.findViewById(R.id.tab_1).performClick();
		TestServer.signUp();
		Screens.answer(main, login);
		assertEquals(5, page(main));

		// the company page asks from itself, and a company sign-in lands on the company Me page
		ac.clearUser();
		Screens.fragment(main, MeEnterpriseFragment.class).getView().findViewById(R.id.vip).performClick();
		Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
		main.findViewById(R.id.tab_1).performClick();
		Screens.signUpCompany();
		Screens.answer(main, asked);
		// A company sign-in lands on page 4, the company Me page.
		assertEquals(4, page(main));
	}
}
