/*
 * Shows the worker resume list with address, work type and sex filter panels, which write into the
 * ResumeListDataSource and then start a pull refresh. The address and work type panels are built
 * in onApiSuccess from API results, and those results are requested again each time a list refresh
 * ends. The sex panel is built locally. Opening a resume and posting a job both require a company
 * VIP; otherwise a dialog offers the VIP upgrade page. The checkbox handling keeps at most one
 * panel open and leaves a box unchecked while its data is missing.
 */
package com.fennotec.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fennotec.R;
import com.fennotec.adapter.datasource.ResumeListDataSource;
import com.fennotec.base.BaseListFragment;
import com.fennotec.component.CTopbarView;
import com.fennotec.component.ConfirmDialog;
import com.fennotec.component.DimedView;
import com.fennotec.model.CityAreaList;
import com.fennotec.model.PositionTypeList;
import com.fennotec.model.Result;
import com.fennotec.model.ResumeList;
import com.fennotec.template.ResumeTpl;
import com.fennotec.ui.me.EnterpriseVipActivity;
import com.fennotec.ui.worker.CreateRecruitActivity;
import com.fennotec.ui.worker.WorkerDetailActivity;
import com.fennotec.utils.Func;
import com.fennotec.utils.UIHelper;
import com.shizhefei.view.listviewhelper.IDataAdapter;
import com.shizhefei.view.listviewhelper.IDataSource;

import java.util.ArrayList;

public class ResumeListFragment extends BaseListFragment<ResumeList.Resume> implements View.OnClickListener, DimedView.OnChooseListener, CompoundButton.OnCheckedChangeListener {


    private CTopbarView topbar;


    private DimedView addressDimedView;
    private DimedView workTypeDimedView;
    private DimedView sexDimedView;
    private CheckBox address_cb;
    private CheckBox workType_cb;
    private CheckBox sex_cb;

    /**
     * An instance field here, null until the first area list arrives; the address box checks it
     * before opening its panel.
     */
    private CityAreaList cityAreaList;
    private PositionTypeList positionTypeList;


    @Override
    public void onEndRefresh(IDataAdapter<ArrayList<ResumeList.Resume>> adapter, ArrayList<ResumeList.Resume> result) {
        super.onEndRefresh(adapter, result);
        // This runs after every refresh, so both panels are rebuilt each time the list reloads.
        // They are first filled only when a refresh ends, unless a box tap requested the data
        // earlier.
        ac.api.getCityAreaList(this, ac.city_id, ac.city_name);
        ac.api.getPositionTypeList(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopbar(view);

        initCondition(view);






    }






    private void initCondition(View root) {


        address_cb = findView(root, R.id.address);
        workType_cb = findView(root, R.id.workType);
        sex_cb = findView(root, R.id.sex);

        address_cb.setOnCheckedChangeListener(this);
        workType_cb.setOnCheckedChangeListener(this);
        sex_cb.setOnCheckedChangeListener(this);

        addressDimedView = findView(root, R.id.addressDimedView);
        workTypeDimedView = findView(root, R.id.workTypeDimedView);
        sexDimedView = findView(root, R.id.sexDimedView);


        //设置性别配置，只有一级
        ArrayList<DimedView.LevelOne> sexLevelOnes = new ArrayList<>();

        // Sex values are "" for no limit, "1" for male and "0" for female, and OnChoose passes
        // them on unchanged.
        DimedView.LevelOne levelOne1 = new DimedView.LevelOne("", "不限");
        levelOne1.setHideArrow(true);
        levelOne1.setShowDivider(true);

        DimedView.LevelOne levelOne2 = new DimedView.LevelOne("1", "男");
        levelOne2.setHideArrow(true);
        levelOne2.setShowDivider(true);

        DimedView.LevelOne levelOne3 = new DimedView.LevelOne("0", "女");
        levelOne3.setHideArrow(true);
        levelOne3.setShowDivider(true);


        sexLevelOnes.add(levelOne1);
        sexLevelOnes.add(levelOne2);
        sexLevelOnes.add(levelOne3);

        // Depth 0 with the flipper hidden keeps the sex panel a single flat list.
        sexDimedView.config(sexLevelOnes, sex_cb, 0,this, null);
        sexDimedView.getViewFlipper().setVisibility(View.GONE);

    }




    private void initTopbar(View view) {

        topbar = findView(view, R.id.topbar);
        // Only the right text is wired to this fragment's onClick; the left label gets the arrow
        // icon but no listener here.
        topbar.setTitle("工人列表").setRightText("发布招聘",this).showRight_tv();
        topbar.getLeft_tv().setCompoundDrawablePadding(Func.Dp2Px(_activity,2));
        topbar.getLeft_tv().setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_location_arrow_down),null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_workerlist;
    }

    @Override
    protected IDataSource getDataSource() {
        // OnChoose casts dataSource back to ResumeListDataSource, so this must return that type.
        return new ResumeListDataSource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return ResumeTpl.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Companies without VIP get a confirm dialog instead, whose upgrade button dismisses it
        // and opens EnterpriseVipActivity.
        if(ac.isCompanyVip()){
            Bundle bundle = new Bundle();
            // position indexes resultList directly, and the resume id goes to the detail page
            // under the key "id".
            bundle.putString("id",resultList.get(position).getResume_id());
            UIHelper.jump(_activity,WorkerDetailActivity.class,bundle);
        }else
        {
            // Declared final so the two click listeners can dismiss the dialog they belong to.
            final ConfirmDialog dialog =  new ConfirmDialog(_activity,R.style.confirm_dialog);
            dialog.config("提示","亲，您还不是会员哦","取消","升级", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UIHelper.jump(_activity,EnterpriseVipActivity.class);
                }
            }).show();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.right_tv:

                // Posting a job is guarded by the same VIP check and upgrade dialog as opening a
                // resume.
                if(ac.isCompanyVip()) {
                    UIHelper.jump(_activity, CreateRecruitActivity.class);
                }else {

                    final ConfirmDialog dialog =  new ConfirmDialog(_activity,R.style.confirm_dialog);
                    dialog.config("提示","亲，您还不是会员哦","取消","升级", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            UIHelper.jump(_activity,EnterpriseVipActivity.class);
                        }
                    }).show();


                }

                break;
                default: break;
        }
    }

    @Override
    public void OnChoose(DimedView dimedView, boolean isAll, String value, String text) {

        ResumeListDataSource ds = (ResumeListDataSource) dataSource;
        if (dimedView == addressDimedView) {
            address_cb.setText(text);
            if (TextUtils.isEmpty(value)) {
                ds.setRegion_id("");
                ds.setRegion_type_id("");
            } else {
                // This is the same mapping as the job list: a non-empty value with isAll true
                // gives region type "3", otherwise "4".
                if (isAll) {
                    ds.setRegion_type_id("3");
                } else {
                    ds.setRegion_type_id("4");
                }
                ds.setRegion_id(value);
            }


        } else if (dimedView == workTypeDimedView) {
            workType_cb.setText(text);
            // The "全部" entry clears both fields to empty strings; otherwise exactly one is set to
            // value and the other to null.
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

        } else if (dimedView == sexDimedView) {
            sex_cb.setText(text);
           // The sex panel has one level, so isAll is ignored and only value is sent; choosing 不限
           // sends an empty string.
           ds.setSex(value);

        }

        // The refresh started here ends in onEndRefresh, which requests both filter lists again.
        listViewHelper.doPullRefreshing(true, 100);
    }


    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        topbar.showProgressBar();
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        topbar.hideProgressBar();
        if (res.isOK()) {

               // Results are told apart by their type rather than their tag, so any successful
               // CityAreaList or PositionTypeList result rebuilds its panel.
               if (res instanceof CityAreaList) {
                this.cityAreaList = (CityAreaList) res;
                // The city id returned by the server replaces ac.city_id, which onEndRefresh
                // passes to later area requests.
                ac.city_id = cityAreaList.getContent().getCity_id();

                //初始化的级联筛选数据
                ArrayList<DimedView.LevelOne> levelOnes = new ArrayList<>();
                levelOnes.add(new DimedView.LevelOne("", "全部", true));
                for (int i = 0; i < cityAreaList.getContent().getAreas().size(); i++) {
                    CityAreaList.Area area = cityAreaList.getContent().getAreas().get(i);

                    DimedView.LevelOne levelOne = new DimedView.LevelOne(area.getArea_id(), area.getArea_name());
                    levelOne.setLevelTwos(new ArrayList<DimedView.LevelTwo>());
                    ArrayList<CityAreaList.Street> streets = area.getStreets();
                    // Starting j at -1 puts a "全部" entry with the area's own id before the
                    // streets, so 3 streets give 4 entries.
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


                // The panel is rebuilt on every successful load, which onEndRefresh brings about
                // after each refresh.
                addressDimedView.config(levelOnes, address_cb, 1,this, this);


            } else if (res instanceof PositionTypeList) {
                this.positionTypeList = (PositionTypeList) res;

                //初始化的级联筛选数据
                ArrayList<DimedView.LevelOne> levelOnes = new ArrayList<>();
                levelOnes.add(new DimedView.LevelOne("", "全部", true));
                for (int i = 0; i < positionTypeList.getContent().size(); i++) {
                    PositionTypeList.PositionType positionType = positionTypeList.getContent().get(i);

                    DimedView.LevelOne level = new DimedView.LevelOne(positionType.getType_id(), positionType.getType_name());
                    levelOnes.add(level);

                }


                workTypeDimedView.config(levelOnes, workType_cb, 1,this, this);
            }
        } else {
            // Non-OK results go to the shared error code handler, and the panels stay as they
            // were.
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

                if(cityAreaList != null) {

                    addressDimedView.toggle(address_cb.isChecked());                }else {

                    // Areas are requested by city name with a null id; no flag is kept, so the
                    // panel stays closed when they arrive.
                    ac.api.getCityAreaList(this, null, ac.city_name);
                    // Unchecking calls this listener again with isChecked false.
                    address_cb.setChecked(false);

                }

                // Closing the other two panels keeps at most one open.
                if (isChecked) {
                    workTypeDimedView.close();
                    sexDimedView.close();
                }
                break;
            case R.id.workType:
                if (positionTypeList != null) {
                    workTypeDimedView.toggle(workType_cb.isChecked());

                } else {
                    ac.api.getPositionTypeList(this);
                    workType_cb.setChecked(false);
                }
                if (isChecked) {
                    addressDimedView.close();
                    sexDimedView.close();

                }

                break;

            case R.id.sex:


                if (isChecked) {
                    addressDimedView.close();
                    workTypeDimedView.close();
                }

                // The sex options are set in initCondition, so this panel opens without any data
                // check.
                sexDimedView.toggle(sex_cb.isChecked());

                break;


        }

    }
}
