package com.hyphenate.easeui.domain;

import java.util.List;

/**
 * The "weichat" attribute of a customer-service message, read with Gson. Only the satisfaction
 * survey part is kept: ctrlType "inviteEnquiry" carries the rating choices.
 */
public class WeiChat {

    private String ctrlType;
    private CtrlArgsBean ctrlArgs;

    public String getCtrlType() {
        return ctrlType;
    }

    public CtrlArgsBean getCtrlArgs() {
        return ctrlArgs;
    }

    public static class CtrlArgsBean {

        private List<EvaluationDegreeBean> evaluationDegree;

        public List<EvaluationDegreeBean> getEvaluationDegree() {
            return evaluationDegree;
        }

        public static class EvaluationDegreeBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
