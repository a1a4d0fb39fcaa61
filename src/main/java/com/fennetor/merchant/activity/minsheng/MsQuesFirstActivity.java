/*
 * Shows the first risk questionnaire fetched from the server and submits the chosen answers
 * together with the identity card number taken from the incoming request JSON. setupData issues
 * the info query. onResponse turns each question into a list item with its default answer
 * preselected, and the title bar's next button collects the answers. Once the commit succeeds, the
 * same request JSON is forwarded unchanged to MsQuestionsActivity and this screen finishes.
 */
package com.fennetor.merchant.activity.minsheng;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.minsheng.OpenAccountModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCmbcAccountRequest;
import com.fennetor.protocol.CsCmbcAccountResponse;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ErrorLogger;

public class MsQuesFirstActivity extends BaseLoadMoreActivity {
    /**
     * One wrapper per question, in server order. It stays null until the info response arrives,
     * which keeps the next button inert.
     */
    private List<WrapperObj<Map<String, Object>>> questionWrappers;

    /**
     * The request JSON from the intent, kept as a string and parsed only when committing.
     */
    private String request;
    @Override
    protected JsonModel createModel() {
        return createOpenAccountModel();
    }

    @Override
    protected void loadData(boolean isloadMore, int pageOffset) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.hema_recycle_base_disable);
        showTitleBarWithText("开户", "下一步");
        setLoading(false);
        setSelectionCallback(this);
    }

    @Override
    protected void setupData() {
        super.setupData();
        request = getIntent().getStringExtra("request");
        showEmptyLoading();
        getOpenAccountModel().getInfo(CsCmbcAccountRequest.Operation.MERiskQuestionQry);
    }

    protected OpenAccountModel getOpenAccountModel() {
        return (OpenAccountModel) model;
    }

    protected OpenAccountModel createOpenAccountModel() {
        return new OpenAccountModel();
    }

    @Override
    public void onResponse(int code, ApiResponse response, Object source) {
        super.onResponse(code, response, source);
        hideLoading();
        if(code == LQRequestAction.CMBC_GET_INFO.getCode()) {
            CsCmbcAccountResponse resObj = (CsCmbcAccountResponse) response.getResult();
            if(resObj!=null) {
                List<Map<String, Object>> questions = resObj.getQuestionList();
                questionWrappers = new ArrayList<>();
                if(questions!=null) {
                    for (Map<String, Object> q : questions) {
                        WrapperObj<Map<String, Object>> wrapper = wrap(q, R.layout.item_ms_first_ques);
                        try{
                            // The selected index is stored one-based, so a default of "2" becomes
                            // 3 and 0 means nothing chosen. A missing or non-numeric default is
                            // logged and the wrapper keeps its initial selection.
                            int idx = Integer.parseInt((String)q.get("defaultAnswerIndex"));
                            wrapper.setSelectedIndex(idx + 1);
                        } catch (Exception e){
                            ErrorLogger.log(e);
                        }
                        questionWrappers.add(wrapper);
                    }
                }
                setListData(questionWrappers, false);
            }
        } else if(code == LQRequestAction.CMBC_QUES_COMMIT.getCode()) {
            CsCmbcAccountResponse resObj = (CsCmbcAccountResponse) response.getResult();
            if(resObj!=null) {
                // Only a non-null commit result advances. finish removes this screen so Back does
                // not return to it.
                Intent intent = new Intent(this, MsQuestionsActivity.class);
                intent.putExtra("request", request);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onItemChecked(Entry barItem, boolean isRight) {
        super.onItemChecked(barItem, isRight);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reacts only to the title bar's right button, and only once questions are loaded.
        if(R.id.btn_right == v.getId() && questionWrappers!=null) {
            StringBuffer answerBuf = new StringBuffer();
            int answerCount = 0;
            for(WrapperObj<Map<String, Object>> wrapper:questionWrappers) {
                // Any unanswered question aborts with a toast before anything is sent.
                if(wrapper.getSelectedIndex() > 0) {
                    if(answerCount!=0){
                        answerBuf.append("|");
                    }
                    answerCount++;
                    // Takes the "Selection" value of the chosen entry in "AnswersList" and joins
                    // the values with "|", so choices "A" and "C" give "A|C".
                    answerBuf.append((String)((Map)((List)wrapper.getData().get("AnswersList")).get(wrapper.getSelectedIndex() - 1)).get("Selection"));
                } else {
                    toaster.showToast("请完成所有题目选项");
                    return;
                }
            }

            // Without a request nothing is submitted. The id card number is read from the parsed
            // request.
            if(!TextUtils.isEmpty(request)) {
                showEmptyLoading();
                CsCmbcAccountRequest req = new Gson().fromJson(request, CsCmbcAccountRequest.class);
                getOpenAccountModel().commitQuestions(answerBuf.toString(), req.getIdCardNo());
            }
        }
    }
}
