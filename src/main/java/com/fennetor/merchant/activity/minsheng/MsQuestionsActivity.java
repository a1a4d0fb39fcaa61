/*
 * Shows the second questionnaire and folds its answers into the account request instead of sending
 * them. setupData queries the questions, and onResponse keeps the questionnaire id and builds one
 * list item per question with its default answer preselected. The title bar's next button encodes
 * every answer into perInfoAnswer on the request parsed from the intent. It then opens
 * MsOpenAccountTwoActivity with the updated request JSON and finishes.
 */
package com.fennetor.merchant.activity.minsheng;

import android.content.Intent;
import android.os.Bundle;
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

public class MsQuestionsActivity extends BaseLoadMoreActivity {
    /**
     * Null until the info response arrives, so the next button does nothing before then.
     */
    private List<WrapperObj<Map<String, Object>>> questionWrappers;

    private String request;
    /**
     * Questionnaire id from the info response, written as the prefix of the answer string.
     */
    private String queGuid;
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
        getOpenAccountModel().getInfo(CsCmbcAccountRequest.Operation.MEQryCustRiskPerInfoQuestion);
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
                queGuid = resObj.getQueGuid();
                List<Map<String, Object>> questions = resObj.getQuestionList();
                questionWrappers = new ArrayList<>();
                if(questions!=null) {
                    for (Map<String, Object> q : questions) {
                        WrapperObj<Map<String, Object>> wrapper = wrap(q, R.layout.item_ms_question);
                        try{
                            // Uses the same one-based scheme as the first questionnaire: a default
                            // of "0" selects the first answer. Parse failures are logged.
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
        }
    }

    @Override
    public void onItemChecked(Entry barItem, boolean isRight) {
        super.onItemChecked(barItem, isRight);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(R.id.btn_right == v.getId() && questionWrappers!=null) {
            StringBuffer answerBuf = new StringBuffer();
            // Builds "queGuid:issGuid|ansGuid,...". For queGuid "Q" and two answers, this yields
            // something like "Q:5|12,6|3".
            answerBuf.append(queGuid + ":");
            int answerCount = 0;
            for(WrapperObj<Map<String, Object>> wrapper:questionWrappers) {
                if(wrapper.getSelectedIndex() > 0) {
                    if(answerCount!=0){
                        answerBuf.append(",");
                    }
                    answerCount++;
                    // Ids are read as Double because Gson maps JSON numbers inside a Map<String,
                    // Object> to Double. intValue drops the fraction, so 5.0 is written as 5.
                    answerBuf.append(((Double)wrapper.getData().get("issGuid")).intValue());
                    answerBuf.append("|");
                    // The answer id comes from the "answerList" entry at the one-based selection
                    // minus one.
                    answerBuf.append(((Double)((Map)((List)wrapper.getData().get("answerList")).get(wrapper.getSelectedIndex() - 1)).get("ansGuid")).intValue());
                } else {
                    // Any unanswered question aborts with a toast, leaving the request untouched.
                    toaster.showToast("请完成所有题目选项");
                    return;
                }
            }

            // The request is parsed, given the answers and reserialized for the final account
            // screen. Nothing is sent to the server from this screen.
            CsCmbcAccountRequest req = new Gson().fromJson(request, CsCmbcAccountRequest.class);
            req.setPerInfoAnswer(answerBuf.toString());

            Intent intent = new Intent(this, MsOpenAccountTwoActivity.class);
            intent.putExtra("request", new Gson().toJson(req));
            startActivity(intent);
            finish();
        }
    }
}
