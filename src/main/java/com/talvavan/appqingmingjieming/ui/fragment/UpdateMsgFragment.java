/*
 * Shows an update-info button for the current user case only when the case's gender value is the
 * literal "unkown" and the case's archive is marked as paid. It watches the activity-scoped
 * CaseViewModel and looks the archive up through AppPersonManager on each change to decide
 * visibility. A tap creates UpdateUserDialogFragment for the case. When that dialog reports an
 * update, the new archive and case are stored and an updateUserDataView broadcast is sent.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.dialog.UpdateUserDialogFragment;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import app.ui.base2.BaseDialogFragment;

import viewmodel.CaseViewModel;
import app.naming2.AppPersonManager;

public class UpdateMsgFragment extends BaseDialogFragment implements View.OnClickListener{

    private CaseViewModel viewModel;
    private UserCaseBean userCase;
    private View updateButton;
    private BaseArchiveBean archive;
    private AppPersonManager archiveManager;


    /**
     * Finds the contact by the case's archive id and converts it to a BaseArchiveBean. It needs a
     * gender value and unlock info to be present. Any gender other than the literal unkown hides
     * the button.
     */
    private void refreshUpdateButton() {
        if(userCase!=null) {
            archive = archiveManager.toArchiveBean(archiveManager.findContact(userCase.getArchiveId()));
            if (userCase.getGender().getValue().equals("unkown")) {
                if (archive.getUnlock().isPay()){
                    updateButton.setVisibility(View.VISIBLE);
                }else {
                    updateButton.setVisibility(View.GONE);
                }

            } else {
                updateButton.setVisibility(View.GONE);
            }
        }
    }

    private void observeUserCase() {
        if (getActivity() != null) {
            // The activity is the lifecycle owner; each emission reloads the case from the view
            // model.
            viewModel.getUserCaseLiveData().observe(getActivity(), new Observer<UserCaseBean>() {
                @Override
                public void onChanged(@Nullable UserCaseBean userCaseBean) {
                    reloadUserCase();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bazi_yuchanqi_fragment;
    }

    @Override
    protected void onViewReady() {
        observeUserCase();

    }

    /**
     * Skips when there is no view model (no activity in onCreate) or no case, which leaves the
     * button as it was.
     */
    protected void reloadUserCase() {
        if (viewModel == null || viewModel.getUserCase() == null) {
            return;
        }
        userCase = viewModel.getUserCase();
        refreshUpdateButton();

    }

    @Override
    protected void initView() {
        // The button starts hidden until a case arrives and refreshUpdateButton decides.
        updateButton = findView(R.id.update_msg_btn);
        updateButton.setOnClickListener(this);
        updateButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_msg_btn) {
            UpdateUserDialogFragment fragment = UpdateUserDialogFragment.newInstance(getActivity(), userCase);
            // When newInstance returns null, the tap does nothing.
            if (fragment != null) {
                fragment.setUpdateListener(new UpdateUserDialogFragment.OnUserUpdateListener() {
                    @Override
                    public void onUpdateUserCaseBeanAndView(BaseArchiveBean baseArchiveBean, UserCaseBean caseBean) {
                        archive = baseArchiveBean;
                        userCase = caseBean;
                        // A broadcast with only an action reaches receivers registered for
                        // updateUserDataView; the button's visibility is not recomputed here.
                        Intent intent = new Intent();
                        intent.setAction("updateUserDataView");
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(intent);
                        }
                    }
                });
            }

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity()!=null) {
            viewModel = ViewModelProviders.of(getActivity()).get(CaseViewModel.class);
        }
        // archiveManager is a shared singleton used by refreshUpdateButton for archive lookups.
        archiveManager = AppPersonManager.getInstance();


    }
}
