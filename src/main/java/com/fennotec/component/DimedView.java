/*
 * A two-level filter panel: the left ListView shows LevelOne entries, and the right one shows the
 * LevelTwo entries of the tapped left entry. The ViewFlipper shows child 0 while second-level data
 * loads and child 1 otherwise. show and close switch the panel's visibility and mirror the change
 * into an optional CheckBox and OpenCloseListener. config or setLevelOnes fills the left list. A
 * left tap either reports that entry and closes the panel, or fills the right list from the
 * entry's cached LevelTwos or from ac.api.getPositionList. A right tap reports the entry, stores
 * its value in rightListView's tag as the single checked choice, and closes the panel.
 */
package com.fennotec.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.adapter.BaseListAdapter;
import com.fennotec.api.BaseApiCallback;
import com.fennotec.model.PositionList;
import com.fennotec.model.Result;
import com.fennotec.template.DimViewLevelOneTpl;
import com.fennotec.template.DimViewLevelTwoTpl;

import java.util.ArrayList;

public class DimedView extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private CheckBox checkBox;
	private ListView leftListView, rightListView;
	private ViewFlipper viewFlipper;

	/**
	 * With 0, every left tap reports and closes. With 1, left taps other than position 0 open the
	 * second level. With any other value, a left tap past position 0 only refreshes the lists.
	 */
	private int chooseLevel = 1;
	private OpenCloseListener openCloseListener;
	private BaseListAdapter<LevelOne> levelOneAdapter;
	private BaseListAdapter<LevelTwo> levelTwoAdapter;
	/**
	 * These are the list objects handed to the adapters in init; the code clears and refills them
	 * but never reassigns them.
	 */
	private ArrayList<LevelOne> levelOnes = new ArrayList<LevelOne>();
	private ArrayList<LevelTwo> levelTwos = new ArrayList<LevelTwo>();
	private OnChooseListener onChooseLevelOneListener;
	private OnChooseListener onChooseLevelTwoListener;

	private AppContext ac;
	private Activity _activity;

	public DimedView(Context context) {
		super(context);
		init(context);
	}

	public DimedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The context must be an Activity, and its application context must be an AppContext, or
		// these casts throw.
		this._activity = (Activity) context;
		this.ac = (AppContext) context.getApplicationContext();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_main_dim_condition, this);
		leftListView = (ListView) findViewById(R.id.list_1);
		rightListView = (ListView) findViewById(R.id.list_2);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		// The panel starts on child 1, the lists, not the loading child.
		viewFlipper.setDisplayedChild(1);
		// Clicks that reach this layout itself, rather than a list row, close the panel.
		setOnClickListener(this);
		levelOneAdapter = new BaseListAdapter<LevelOne>(leftListView, context,
				levelOnes, DimViewLevelOneTpl.class, null);
		leftListView.setAdapter(levelOneAdapter);
		leftListView.setOnItemClickListener(this);
		levelTwoAdapter = new BaseListAdapter<LevelTwo>(rightListView, context,
				levelTwos, DimViewLevelTwoTpl.class, null);
		rightListView.setAdapter(levelTwoAdapter);
		rightListView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		close();

	}

	public ListView getLeftListView() {
		return leftListView;
	}

	public ListView getRightListView() {
		return rightListView;
	}

	/**
	 * The listener is told first, then the linked CheckBox is unchecked, and then the panel is
	 * hidden; show() runs the same steps in reverse sense.
	 */
	public void close() {
		if (openCloseListener != null) {
			openCloseListener.close();
		}
		if (checkBox != null) {
			checkBox.setChecked(false);
		}
		this.setVisibility(GONE);
	}

	public void show() {
		if (openCloseListener != null) {
			openCloseListener.open();
		}
		if (checkBox != null) {
			checkBox.setChecked(true);
		}
		this.setVisibility(VISIBLE);
	}

	public void toggle(boolean show) {
		if (show) {
			this.show();
		} else {
			this.close();
		}
	}

	/** 开关 start **/
	public static interface OpenCloseListener {
		public void open();

		public void close();
	}

	public OpenCloseListener getOpenCloseListener() {
		return openCloseListener;
	}

	public DimedView setOpenCloseListener(OpenCloseListener openCloseListener) {
		this.openCloseListener = openCloseListener;
		return this;
	}

	/** 开关 end **/
	/** onChooseListener start **/
	public static interface OnChooseListener {
		public void OnChoose(DimedView dimedView, boolean isAll, String value,
				String text);
	}

	public DimedView setOnChooseLevelOneListener(
			OnChooseListener onChooseLevelOneListener) {
		this.onChooseLevelOneListener = onChooseLevelOneListener;
		return this;
	}

	public DimedView setOnChooseLevelTwoListener(
			OnChooseListener onChooseLevelTwoListener) {
		this.onChooseLevelTwoListener = onChooseLevelTwoListener;
		return this;
	}

	/** onChooseListener end **/

	public DimedView setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
		return this;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public DimedView setChooseLevel(int chooseLevel) {
		this.chooseLevel = chooseLevel;
		return this;
	}

	public int getChooseLevel() {
		return this.chooseLevel;
	}

	/**
	 * A null levelOnes keeps the current left entries. The other arguments always overwrite their
	 * fields, even with null.
	 */
	public DimedView config(ArrayList<LevelOne> levelOnes, CheckBox checkBox,
			int chooseLevel, OnChooseListener onChooseLevelOneListener,
			OnChooseListener onChooseLevelTwoListener) {
		if (levelOnes != null) {
			this.levelOnes.clear();
			this.levelOnes.addAll(levelOnes);
		}
		this.checkBox = checkBox;
		this.chooseLevel = chooseLevel;
		this.onChooseLevelOneListener = onChooseLevelOneListener;
		this.onChooseLevelTwoListener = onChooseLevelTwoListener;
		levelOneAdapter.notifyDataSetChanged();
		levelTwoAdapter.notifyDataSetChanged();
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if (parent == leftListView) {
			leftListView.setTag(new Integer(position));
			// This path clears every second-level mark: it unchecks all cached LevelTwos under
			// every LevelOne, resets the remembered right value to an empty string, and empties
			// the right list before reporting the left entry with isAll false.
			if (chooseLevel == 0 || position == 0) {
				for (int i = 0; i < levelOnes.size(); i++) {
					ArrayList<LevelTwo> levelTwos = levelOnes.get(i)
							.getLevelTwos();
					if (levelTwos == null) {
						continue;
					}
					for (int j = 0; j < levelTwos.size(); j++) {
						levelTwos.get(j).setChecked(false);
					}
				}
				rightListView.setTag("");
				levelTwos.clear();
				if (onChooseLevelOneListener != null) {
					LevelOne levelOne = levelOnes.get(position);
					onChooseLevelOneListener.OnChoose(this, false,
							levelOne.getValue(), levelOne.getText());
				}
				close();
			} else if (chooseLevel == 1) {
				// The entry is fetched when its LevelTwos are null or empty; a non-empty cache is
				// reused without a request.
				boolean isLoadFromNet = !(levelOnes.get(position)
						.getLevelTwos() != null && levelOnes.get(position)
						.getLevelTwos().size() != 0);
				if (isLoadFromNet) {// 如果二级没有数据，则显示二级加载提示
					// The request is keyed by the tapped LevelOne's value, which is passed as the
					// last argument.
					ac.api.getPositionList(new BaseApiCallback() {
						@Override
						public void onApiStart(String tag) {
							super.onApiStart(tag);
							viewFlipper.setDisplayedChild(0);
						}

						@Override
						public void onApiSuccess(Result res, String tag) {
							super.onApiSuccess(res, tag);
							// The lists come back into view whether the result is OK or an error.
							viewFlipper.setDisplayedChild(1);
							if (res.isOK()) {
								PositionList positionList = (PositionList) res;
								// Creates the cache list if it is missing. An existing empty list
								// is reused and appended to.
								if (levelOnes.get(position).getLevelTwos() == null) {
									levelOnes
											.get(position)
											.setLevelTwos(
													new ArrayList<DimedView.LevelTwo>());
								}
								levelTwos.clear();
								// Index -1 adds a synthetic 全部 entry first, whose value is the
								// LevelOne's value and whose tag is its text. For example, three
								// returned positions give four right entries.
								for (int i = -1; i < positionList.getContent().size(); i++) {
									if (i == -1) {// 第一项默认为全部
										LevelTwo levelTwo = new LevelTwo(levelOnes
												.get(position).getValue(), "全部",
												levelOnes.get(position).getText());
										// The entry whose value matches the tag is checked. Before
										// any right tap the tag is null, so nothing matches.
										String checkId = (String) rightListView
												.getTag();
										if (levelTwo.getValue().equals(checkId)) {
											levelTwo.setChecked(true);
										} else {
											levelTwo.setChecked(false);
										}
										// Each entry goes into both the LevelOne cache and the
										// shown list, so the next tap on this left entry takes the
										// cached branch.
										levelOnes.get(position).getLevelTwos()
												.add(levelTwo);
										levelTwos.add(levelTwo);
									} else {
										PositionList.Position pos = positionList
												.getContent().get(i);
										LevelTwo levelTwo = new LevelTwo(
												pos.getPosition_id(),
												pos.getPosition_name());
										String checkId = (String) rightListView
												.getTag();
										if (levelTwo.getValue().equals(checkId)) {
											levelTwo.setChecked(true);
										} else {
											levelTwo.setChecked(false);
										}
										levelOnes.get(position).getLevelTwos()
												.add(levelTwo);
										levelTwos.add(levelTwo);
									}
								}
								levelTwoAdapter.notifyDataSetChanged();
							} else {
								ac.handleErrorCode(_activity, res.error_code);
							}
						}
					}, levelOnes.get(position).getValue());
				} else {
					// The cached entries are copied into the shown list, and their checked flags
					// are recomputed from the current tag.
					levelTwos.clear();
					levelTwos.addAll(levelOnes.get(position).getLevelTwos());
					for (int i = 0; i < levelTwos.size(); i++) {
						LevelTwo levelTwo = levelTwos.get(i);
						String checkId = (String) rightListView.getTag();
						if (levelTwo.getValue().equals(checkId)) {
							levelTwo.setChecked(true);
						} else {
							levelTwo.setChecked(false);
						}
					}
					levelTwoAdapter.notifyDataSetChanged();
				}
			}
		} else if (parent == rightListView) {
			if (onChooseLevelTwoListener != null) {
				LevelTwo levelTwo = levelTwos.get(position);
				boolean isAll = false;
				// The synthetic all-entry is recognised by its text. It reports isAll true, with
				// the parent LevelOne's text (kept in its tag) as the label.
				if ("全部".equals(levelTwo.getText())) {
					isAll = true;
					onChooseLevelTwoListener.OnChoose(this, isAll,
							levelTwo.getValue(), levelTwo.getTag());
				} else {
					onChooseLevelTwoListener.OnChoose(this, isAll,
							levelTwo.getValue(), levelTwo.getText());
				}
				rightListView.setTag(levelTwo.getValue());// 单选限制，保持点击值
				// Recomputes the flags so that exactly the entries with the tapped value are
				// checked.
				for (int i = 0; i < levelTwos.size(); i++) {
					LevelTwo lt = levelTwos.get(i);
					String checkId = (String) rightListView.getTag();
					if (lt.getValue().equals(checkId)) {
						lt.setChecked(true);
					} else {
						lt.setChecked(false);
					}
				}
			}
			// The panel closes on any right tap, even with no listener set.
			close();
		}
		// Both adapters refresh after every tap; the network branch refreshes the right list again
		// when data arrives.
		levelOneAdapter.notifyDataSetChanged();
		levelTwoAdapter.notifyDataSetChanged();
	}

	/**
	 * A left-list entry. It carries display flags and a cache of its LevelTwo entries, which stays
	 * null until it is set or first fetched.
	 */
	public static class LevelOne extends Result {
		private String value;
		private String text;
		private boolean isChecked, isShowDivider, isHideArrow;
		private ArrayList<DimedView.LevelTwo> levelTwos;

		public LevelOne(String value, String text) {
			super();
			this.value = value;
			this.text = text;
		}

		public LevelOne() {
			super();
		}

		public LevelOne(String value, String text, boolean isHideArrow) {
			super();
			this.value = value;
			this.text = text;
			this.isHideArrow = isHideArrow;
		}

		public void setShowDivider(boolean isShowDivider) {
			this.isShowDivider = isShowDivider;
		}

		public boolean isShowDivider() {
			return isShowDivider;
		}

		public void setHideArrow(boolean isHideArrow) {
			this.isHideArrow = isHideArrow;
		}

		public boolean isHideArrow() {
			return isHideArrow;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public ArrayList<DimedView.LevelTwo> getLevelTwos() {
			return levelTwos;
		}

		public void setLevelTwos(ArrayList<DimedView.LevelTwo> levelTwos) {
			this.levelTwos = levelTwos;
		}
	}

	/**
	 * A right-list entry. For the synthetic 全部 entry, tag holds the parent LevelOne's text.
	 */
	public static class LevelTwo extends Result {
		private String value;
		private String text;
		private String tag;
		private boolean isChecked;

		public LevelTwo(String value, String text) {
			super();
			this.value = value;
			this.text = text;
		}

		public LevelTwo() {
			super();
		}

		public LevelTwo(String value, String text, String tag) {
			super();
			this.value = value;
			this.text = text;
			this.tag = tag;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

	}

	/**
	 * Unlike config, this needs a non-null list, because addAll(null) throws NullPointerException.
	 */
	public void setLevelOnes(ArrayList<LevelOne> levelOnes) {
		this.levelOnes.clear();
		this.levelOnes.addAll(levelOnes);
		levelOneAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces only the shown right entries; checked flags and the LevelOne caches are left as
	 * they are.
	 */
	public void setLevelTwos(ArrayList<LevelTwo> levelTwos) {
		this.levelTwos.clear();
		this.levelTwos.addAll(levelTwos);
		levelTwoAdapter.notifyDataSetChanged();
	}

	public ViewFlipper getViewFlipper() {
		return viewFlipper;
	}
}
