/*
 * Carries an update outcome as a public SUCCESS or FAIL status.
 */
package app.update;

import unnamed.BaseUpdater;

public  class UpdateResult extends BaseUpdater {


    public enum ResultCode {
        SUCCESS, FAIL
    }

    public ResultCode status;
}
