/*
 * Response that extends AbstractActionResponse with a list of CsDeliverDepositHandle entries, held
 * by reference and null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsDeliverDepositHandleResponse extends AbstractActionResponse {

  private List<CsDeliverDepositHandle> csDeliverDepositHandleList;

  public List<CsDeliverDepositHandle> getCsDeliverDepositHandleList() {
    return csDeliverDepositHandleList;
  }

  public void setCsDeliverDepositHandleList(List<CsDeliverDepositHandle> csDeliverDepositHandleList) {
    this.csDeliverDepositHandleList = csDeliverDepositHandleList;
  }
}
