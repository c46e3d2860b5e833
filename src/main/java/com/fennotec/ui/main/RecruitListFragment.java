/*
 * Shows a filterable list of job postings, where three drop-down panels (area with streets, work
 * type, salary) and an "around" toggle write filter values into the RecruitListDataSource and then
 * start a pull refresh. The area and work type panels are built in onApiSuccess from two API
 * results. The salary panel is built locally from a string array. Opening a filter checkbox shows
 * its own panel and closes the other two. A box whose data has not arrived yet stays unchecked
 * while that data is requested. onResume compares the chosen city with the top bar label to decide
 * whether to reload areas and reset the region filter.
 */
package com.fennotec.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fennotec.R;
import com.fennotec.adapter.datasource.RecruitListDataSource;
import com.fennotec.base.BaseMultiTypeListFragment;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.DimedView;
import com.fennotec.model.CityAreaList;
import com.fennotec.model.PositionTypeList;
import com.fennotec.model.RecruitList;
import com.fennotec.model.Result;
import com.fennotec.template.RecruitBannerTpl;
import com.fennotec.template.RecruitLocErrorTpl;
import com.fennotec.template.RecruitTpl;
import com.fennotec.ui.recruit.ChooseCityActivity;
import com.fennotec.ui.recruit.RecruitSearchActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

/**
 * The fragment is its own click, choose and check listener, so onClick, OnChoose and
 * onCheckedChanged each branch on which view fired.
 */
public class RecruitListFragment extends BaseMultiTypeListFragment<RecruitList.Recruit> implements View.OnClickListener, DimedView.OnChooseListener, CompoundButton.OnCheckedChangeListener {


    private CTopbarView topbar;


    private DimedView addressDimedView;
    private DimedView workTypeDimedView;
    private DimedView salaryDimedView;

    private CheckBox address_cb;
    private CheckBox workType_cb;
    private CheckBox salary_cb;
    private CheckBox around_cb;

    /**
     * Static, so the last loaded area list lives at class level rather than per instance;
     * onViewCreated nulls it, and onCheckedChanged reads null as "not loaded yet".
     */
    public static CityAreaList cityAreaList;
    /**
     * Stays null until getPositionTypeList succeeds; the work type box checks it before opening
     * its panel.
     */
    private PositionTypeList positionTypeList;
    /**
     * Set when the address box is tapped before areas are loaded; onApiSuccess clears it and
     * checks the box, which opens the panel through onCheckedChanged.
     */
    private boolean isNeedShowAddressDim;

    //当前显示的列表状态
    public static final int LIST_STATE_NO_AROUND = 0; // 附近按钮未打开
    public static final int LIST_STATE_AROUND = 1;      // 附近按钮打开且已定位
    public static final int LIST_STATE_LOC_ERROR = 2;      // 附近按钮打开但定位失败


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        initTopbar(view);
        initCondition(view);
        // Both filter lists are requested as soon as the view exists; the address and work type
        // panels stay unconfigured until these calls succeed, and the shared area list stays
        // empty until this view's panel has it.
        cityAreaList = null;
        ac.api.getCityAreaList(this, ac.city_id, ac.city_name);
        ac.api.getPositionTypeList(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Another city was chosen: its areas are loaded, and the region filter starts over.
        if (!ac.city_name.equals(topbar.getLeft_tv().getText().toString())) {
            ac.api.getCityAreaList(this, ac.city_id, ac.city_name);
            // An empty value clears region_id and region_type_id in the data source, "区域" becomes
            // the box label, and OnChoose then starts a refresh.
            OnChoose(addressDimedView, true, "", "区域");
        }
        // Writing the current city back makes the comparison above false on later resumes until
        // the city changes again; on the first resume it compares against the "广州" set in
        // initTopbar.
        topbar.setLeftText(ac.city_name, this);

    }

    private void initCondition(View root) {


        address_cb = findView(root, R.id.address);
        workType_cb = findView(root, R.id.workType);
        salary_cb = findView(root, R.id.salary);
        around_cb = findView(root, R.id.around);

        address_cb.setOnCheckedChangeListener(this);
        workType_cb.setOnCheckedChangeListener(this);
        salary_cb.setOnCheckedChangeListener(this);
        // The three filter boxes react to check changes, but "around" uses a click listener, so
        // only taps on it reach onClick.
        around_cb.setOnClickListener(this);


        addressDimedView = findView(root, R.id.addressDimedView);
        workTypeDimedView = findView(root, R.id.workTypeDimedView);
        salaryDimedView = findView(root, R.id.salaryDimedView);


        //设置薪水配置，只有一级
        ArrayList<DimedView.LevelOne> salaryLevelOnes = new ArrayList<>();
        String[] salaryArr = getResources().getStringArray(R.array.salary2);
        for (int i = 0; i < salaryArr.length; i++) {
            // Each salary entry's value is its index as a string ("0", "1", ...), but OnChoose
            // derives the salary bounds from the entry's text, not from this value.
            DimedView.LevelOne levelOne = new DimedView.LevelOne(i + "", salaryArr[i], true);
            levelOne.setShowDivider(true);
            salaryLevelOnes.add(levelOne);
        }
        // Depth 0 plus the hidden flipper leaves the salary panel as one flat list with no second
        // level.
        salaryDimedView.config(salaryLevelOnes, salary_cb, 0,this,null);
        salaryDimedView.getViewFlipper().setVisibility(View.GONE);

    }



    private void initTopbar(View view) {

        topbar = findView(view, R.id.topbar);
        // "广州" is only the initial label; onResume replaces it with ac.city_name.
        topbar.setTitle("职位招聘").setLeftText("广州", this).setRightImageButton(R.drawable.icon_search, this)
                .showRight_ib();
        topbar.getLeft_tv().setCompoundDrawablePadding(Func.Dp2Px(_activity, 6));
        topbar.getLeft_tv().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_location_arrow_down), null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_recruitlist;
    }

    @Override
    protected IDataSource<ArrayList<RecruitList.Recruit>> getDataSource() {
        // onClick and OnChoose cast dataSource back to RecruitListDataSource, so this must return
        // that type.
        return new RecruitListDataSource(_activity);
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // These are the row layouts the multi-type list can use, including the row for a failed
        // location fix.
        ArrayList<Class> tpls = new ArrayList<>();
        tpls.add(RecruitTpl.class);
        tpls.add(RecruitBannerTpl.class);
        tpls.add(RecruitLocErrorTpl.class);
        return tpls;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                UIHelper.jump(_activity, ChooseCityActivity.class);

                // All panels are closed when leaving for the city chooser, so none is still open
                // on return.
                addressDimedView.close();
                workTypeDimedView.close();
                salaryDimedView.close();
                _activity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.right_ib:
                UIHelper.jump(_activity, RecruitSearchActivity.class);
                _activity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.around:

                addressDimedView.close();
                workTypeDimedView.close();
                salaryDimedView.close();
                // The other filters stay as they are; only the list state and the is_near flag
                // change before the refresh.
                RecruitListDataSource recruitListDataSource = (RecruitListDataSource) dataSource;
                if (around_cb.isChecked()) {                                    //（即按钮已打开） 如果lat为空则是定位失败显示提示
                    // An empty ac.lat counts as a failed location fix, so the state becomes
                    // LOC_ERROR while is_near is still sent as "1".
                    if (TextUtils.isEmpty(ac.lat)) {
                        recruitListDataSource.setList_state(LIST_STATE_LOC_ERROR);
                    } else {
                        recruitListDataSource.setList_state(LIST_STATE_AROUND);
                    }

                    recruitListDataSource.setIs_near("1");

                    listViewHelper.doPullRefreshing(true,0);

                } else {
                    // Turning "around" off resets the state to NO_AROUND and is_near to "0".
                    recruitListDataSource.setList_state(LIST_STATE_NO_AROUND);
                    recruitListDataSource.setIs_near("0");

                    listViewHelper.doPullRefreshing(true,0);
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void OnChoose(DimedView dimedView, boolean isAll, String value, String text) {

        // Each panel writes only its own fields, so filters set through the other panels carry
        // over into the refresh below.
        RecruitListDataSource ds = (RecruitListDataSource) dataSource;
        if (dimedView == addressDimedView) {
            address_cb.setText(text);
            // The empty value comes from the "全部" entry at the top of the area list and clears
            // both region fields.
            if (TextUtils.isEmpty(value)) {
                ds.setRegion_id("");
                ds.setRegion_type_id("");
            } else {
                // isAll picks the region type, "3" when true and "4" when false; region_id is the
                // chosen id either way.
                if (isAll) {
                    ds.setRegion_type_id("3");
                } else {
                    ds.setRegion_type_id("4");
                }
                ds.setRegion_id(value);
            }


        } else if (dimedView == workTypeDimedView) {
            workType_cb.setText(text);
            // The "全部" choice sets both fields to empty strings; otherwise exactly one of them
            // gets value and the other is set to null.
            if (TextUtils.isEmpty(value)) {
                ds.setPosition_id("");
                ds.setPosition_type_id("");
            } else if (isAll) {                 //isAll为true 表示选择的是工种类别，否则是具体职位
                ds.setPosition_id(null);
                ds.setPosition_type_id(value);
            } else {
                ds.setPosition_id(value);
                ds.setPosition_type_id(null);
            }

        } else if (dimedView == salaryDimedView) {
            salary_cb.setText(text);
            // Both bounds are parsed from the label text; the index value of the salary entry is
            // not used.
            String low_salary = Func.getLowSalay(text);
            String high_salary = Func.getHighSalary(text);
            ds.setLow_salary(low_salary);
            ds.setHigh_salary(high_salary);


        }

        // Each choice from any panel ends in a pull refresh with the updated data source fields.
        listViewHelper.doPullRefreshing(true, 100);
    }


    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        // Each of the three outcome callbacks below hides the bar again.
        topbar.showProgressBar();
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        topbar.hideProgressBar();
        if (res.isOK()) {

            // Results are matched by tag string; a successful result with any other tag changes
            // nothing here.
            if (tag.equals("getCityAreaList")) {
                cityAreaList = (CityAreaList) res;
                // The city id returned by the server replaces ac.city_id, which onViewCreated and
                // onResume pass to later area requests.
                ac.city_id = cityAreaList.getContent().getCity_id();

                //初始化的级联筛选数据
                ArrayList<DimedView.LevelOne> levelOnes = new ArrayList<>();
                // The first entry has an empty value, which OnChoose treats as clearing the region
                // filter.
                levelOnes.add(new DimedView.LevelOne("", "全部", true));
                for (int i = 0; i < cityAreaList.getContent().getAreas().size(); i++) {
                    CityAreaList.Area area = cityAreaList.getContent().getAreas().get(i);

                    DimedView.LevelOne levelOne = new DimedView.LevelOne(area.getArea_id(), area.getArea_name());
                    levelOne.setLevelTwos(new ArrayList<DimedView.LevelTwo>());
                    ArrayList<CityAreaList.Street> streets = area.getStreets();
                    // Index -1 adds a "全部" entry ahead of the streets that carries the area's own
                    // id, so an area with 2 streets gets 3 second-level entries.
                    for (int j = -1; j < streets.size(); j++) {
                        if (j == -1) {
                            DimedView.LevelTwo levelTwo = new DimedView.LevelTwo(area.getArea_id(), "全部", levelOne.getText());
                            levelOne.getLevelTwos().add(levelTwo);
                        } else {
                            DimedView.LevelTwo levelTwo = new DimedView.LevelTwo(streets.get(j).getStreet_id(), streets.get(j).getStreet_name());
                            levelOne.getLevelTwos().add(levelTwo);
                        }
                    }
                    levelOnes.add(levelOne);
                }


                // Each successful load rebuilds the panel from scratch, with depth 1 and this
                // fragment passed as both listeners.
                addressDimedView.config(levelOnes, address_cb, 1,this, this);

                // The flag is cleared before setChecked(true), and that call fires
                // onCheckedChanged, which now finds a loaded list and opens the panel the user
                // tapped earlier.
                if(isNeedShowAddressDim)
                {
                    isNeedShowAddressDim = false;
                    address_cb.setChecked(true);
                }




            } else if (tag.equals("getPositionTypeList")) {
                this.positionTypeList = (PositionTypeList) res;

                //初始化的级联筛选数据
                ArrayList<DimedView.LevelOne> levelOnes = new ArrayList<>();
                levelOnes.add(new DimedView.LevelOne("", "全部", true));
                for (int i = 0; i < positionTypeList.getContent().size(); i++) {
                    PositionTypeList.PositionType positionType = positionTypeList.getContent().get(i);

                    // Work types form a single level, and each type's id becomes the value
                    // OnChoose later receives.
                    DimedView.LevelOne level = new DimedView.LevelOne(positionType.getType_id(), positionType.getType_name());
                    levelOnes.add(level);

                }


                workTypeDimedView.config(levelOnes, workType_cb, 1,this, this);





            }
        } else {
            // A non-OK result from either request goes to the shared error code handler and leaves
            // the panels as they were.
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        topbar.hideProgressBar();
    }

    @Override
    public void onParseError(String tag) {
        super.onParseError(tag);
        topbar.hideProgressBar();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.address:

                // With no areas loaded, the tap requests them by city name with a null id and sets
                // the flag so the panel opens once they arrive.
                if(cityAreaList != null) {

                    addressDimedView.toggle(address_cb.isChecked());                }else {
                    isNeedShowAddressDim = true;
                    ac.api.getCityAreaList(this, null, ac.city_name);
                    // Unchecking keeps the box in step with the closed panel; it calls this
                    // listener again with isChecked false.
                    address_cb.setChecked(false);

                }

                // Opening any panel closes the other two, so at most one is shown at a time.
                if (isChecked) {
                    workTypeDimedView.close();
                    salaryDimedView.close();
                }
                break;
            case R.id.workType:
                if (positionTypeList != null) {
                    workTypeDimedView.toggle(workType_cb.isChecked());

                } else {
                    // No flag is set here, unlike the address case, so the work type panel does
                    // not open by itself when the list arrives.
                    ac.api.getPositionTypeList(this);
                    workType_cb.setChecked(false);
                }
                if (isChecked) {
                    addressDimedView.close();
                    salaryDimedView.close();

                }

                break;

            case R.id.salary:


                if (isChecked) {
                    addressDimedView.close();
                    workTypeDimedView.close();
                }

                // The salary panel is already filled in initCondition, so it needs no loaded-data
                // check.
                salaryDimedView.toggle(salary_cb.isChecked());

                break;


        }

    }

}
