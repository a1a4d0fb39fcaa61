/*
 * Collects a deliverer's education, work experience and a free-text skill description, and submits
 * them as an updated user record. setupView binds the views and makes a tapped skill tag append to
 * the description. setupData loads the tag options, attaches a length watcher that disables submit
 * above 80 characters, and prefills fields from the current user. submitInfo copies the current
 * user, overlays only non-empty fields and runs SubmitInfoTask. When the server reports success,
 * the same fields are written into the in-memory user and the screen finishes. The education label
 * also holds state: its placeholder text means nothing has been chosen.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.DeliverUser;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import me.next.tagview.TagCloudView;

import unnamed.AppUtils;
import unnamed.OptionPicker;
import unnamed.OptionSelectListener;
import unnamed.UpdateUserTask;

public class PersonalInformationActivity extends ParentActivity implements View.OnClickListener {

    private LinearLayout educationLayout;
    private TextView educationText;
    private EditText workExperienceInput;
    private TagCloudView tagCloudView;
    private EditText describeInput;
    private Button submitButton;
    private TextView wordCountText;

    /**
     * Skill tag texts shown in the tag cloud, replaced in setupData. The click listener indexes
     * into this list by position, so the cloud and the list must keep the same order.
     */
    ArrayList<String> tags = new ArrayList<>();

    /**
     * Shown in the education label until a choice is made. isEducationEmpty treats it as no value,
     * so it is never submitted.
     */
    private String educationPlaceholder = "选择";

    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_personal_information);
        setTitle("个人信息完善");
    }

    @Override
    protected void setupView() {
        educationLayout = (LinearLayout) findViewById(R.id.ll_education_background);
        educationLayout.setOnClickListener(this);
        educationText = (TextView) findViewById(R.id.tv_education_background);
        wordCountText = (TextView) findViewById(R.id.tv_et_text_size);
        workExperienceInput = (EditText) findViewById(R.id.et_work_experience);
        tagCloudView = (TagCloudView) findViewById(R.id.tcv);
        tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // A tag gets a leading space unless the description is empty. For example, tapping
                // A and then B on an empty field yields "A B".
                String text = tags.get(position);
                if (!EmptyUtils.isEmpty(describeInput.getText())) {
                    text = " " + text;
                }
                describeInput.append(text);
            }
        });
        // The tag listener reads this field only when a tag is tapped, which happens after
        // setupView has assigned it.
        describeInput = (EditText) findViewById(R.id.et_describe);
        submitButton = (Button) findViewById(R.id.btn_1);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void setupData() {
        educationText.setText(educationPlaceholder);
        tags = AppUtils.getSkillTagOptions();
        // A missing or empty tag list closes the screen with a toast, and none of the setup below
        // runs.
        if (EmptyUtils.isEmpty(tags)){
            toaster.showToast("数据初始化错误，请重新登录");
            finish();
        } else {
            tagCloudView.setTags(tags);
            TextWatcher watcher = new TextWatcher() {

                private CharSequence lastText;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Records the pre-change sequence for the length test in afterTextChanged.
                    lastText = charSequence;
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Above 80 characters, submit is disabled and the count is painted red; at 80
                    // or fewer, submit is re-enabled and the plain count is shown. The test uses
                    // the sequence captured in beforeTextChanged, while the displayed count uses
                    // the current text.
                    if (lastText.length() > 80) {
                        submitButton.setEnabled(false);
                        wordCountText.setText(new SpanUtils()
                                .append("" + editable.toString().length())
                                .setForegroundColor(Color.parseColor("#F5554A"))
                                .create());
                    } else {
                        submitButton.setEnabled(true);
                        String content = String.format(Locale.CHINA, "%d", editable.toString().length());
                        wordCountText.setText(content);
                    }
                }
            };

            // The watcher is attached before the prefill below, so setting saved skill tags runs
            // it and replaces the initial "0" with the real count.
            describeInput.addTextChangedListener(watcher);
            wordCountText.setText("0");

            // Prefills only the fields the saved user has non-empty. The others keep the
            // placeholder or stay blank.
            DeliverUser deliverUser = AppUtils.getDeliverUser();
            if (!EmptyUtils.isEmpty(deliverUser)){
                String education = deliverUser.getEducation();
                String work = deliverUser.getWork();
                String skillTags = deliverUser.getSkillTags();
                if (!EmptyUtils.isEmpty(education)){
                    educationText.setText(education);
                }
                if (!EmptyUtils.isEmpty(work)){
                    workExperienceInput.setText(work);
                }
                if (!EmptyUtils.isEmpty(skillTags)){
                    describeInput.setText(skillTags);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_1:
                submitInfo();
                break;
            case R.id.ll_education_background:
                showEducationPicker();
                break;
            default:
                break;
        }
    }

    private void submitInfo() {
        String education = educationText.getText().toString();
        String work = workExperienceInput.getText().toString();
        String describe = describeInput.getText().toString();
        // Submission is refused only when all three fields are empty, with the placeholder
        // counting as empty. Any one filled field is enough to proceed.
        if (isEducationEmpty(education) && EmptyUtils.isEmpty(work) && EmptyUtils.isEmpty(describe)) {
            toaster.showToast("请完善有效的个人信息");
        } else {
            // The edit goes into a copy, so the stored user changes only after the server confirms
            // in SubmitInfoTask. Empty fields keep the copy's existing values instead of clearing
            // them.
            DeliverUser deliverUser = AppUtils.copyDeliverUser();
            if (!isEducationEmpty(education)) {
                deliverUser.setEducation(education);
            }
            if (!EmptyUtils.isEmpty(work)) {
                deliverUser.setWork(work);
            }
            if (!EmptyUtils.isEmpty(describe)) {
                deliverUser.setSkillTags(describe);
            }
            new SubmitInfoTask(this).execute(deliverUser);
        }
    }

    private boolean isEducationEmpty(String education) {
        // Either the placeholder text or an empty string counts as no education chosen.
        return educationPlaceholder.equals(education) || EmptyUtils.isEmpty(education);
    }

    public void showEducationPicker() {
        ArrayList<String> options = AppUtils.getEducationOptions();
        if (EmptyUtils.isEmpty(options)) {
            toaster.showToast("数据初始化错误，请重新登录");
        } else {
            OptionPicker<String> picker = new OptionPicker<>(this, options);
            picker.setCyclic(true);
            picker.setTitle("选择学历");
            picker.setTitleColor(0xff999999);
            picker.setOutSideCancelable(false);
            picker.setBgColor(0xfff2f2f2);
            picker.setTextSize(16);
            String education = educationText.getText().toString();
            // An empty label starts the picker at index 1; otherwise the picker preselects the
            // label's current text.
            if (EmptyUtils.isEmpty(education)) {
                picker.setSelectedIndex(1);
            } else {
                picker.setSelectedItem(education);
            }
            picker.setShowTopBar(true);
            picker.setTopBarColor(0xffe8e8e8);
            picker.setWidth(ScreenUtils.getScreenWidth());
            picker.setSubmitColor(0xff333333);
            picker.setCancelColor(0xff999999);
            picker.setOnSelectListener(new OptionSelectListener<String>() {
                @Override
                public void onSelect(int position, String option) {
                    // The choice is held only in the label, and submitInfo reads it back from
                    // there.
                    educationText.setText(option);
                }
            });
            picker.show();
        }
    }

    /**
     * Reuses UpdateUserTask for the request. onPostExecute routes the reply into
     * handleUpdateResult, which adds this screen's step after the parent's handling.
     */
    class SubmitInfoTask extends UpdateUserTask{

        public SubmitInfoTask(Activity activity) {
            super(activity);
        }

        protected void onPostExecute(Map<String, Object> parameters) {
            handleUpdateResult(parameters);
        }

        @Override
        protected void handleUpdateResult(Map<String, Object> result) {
            super.handleUpdateResult(result);
            // On STATUS 0, the current user gets the same non-empty fields as the submitted copy,
            // read again from the views, and the screen closes. The screen finishes only when a
            // current user exists; any other status leaves it open.
            int status = (Integer) result.get("STATUS");
            if (status == 0 ){
                DeliverUser deliverUser = AppUtils.getDeliverUser();
                if (!EmptyUtils.isEmpty(deliverUser)){
                    String education = educationText.getText().toString();
                    String work = workExperienceInput.getText().toString();
                    String describe = describeInput.getText().toString();
                    if (!isEducationEmpty(education)) {
                        deliverUser.setEducation(education);
                    }
                    if (!EmptyUtils.isEmpty(work)) {
                        deliverUser.setWork(work);
                    }
                    if (!EmptyUtils.isEmpty(describe)) {
                        deliverUser.setSkillTags(describe);
                    }
                    finish();
                }
            }
        }
    }
}
