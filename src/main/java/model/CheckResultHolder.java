/*
 * Event that carries a CheckResultBean; CloudPage receives it as a sticky event but rereads the
 * stored result instead of this field.
 */
package model;

import com.syvenor.bean.CheckResultBean;

public class CheckResultHolder {
    public CheckResultBean checkResult;

    public CheckResultHolder(CheckResultBean checkResultBean) {
        this.checkResult = checkResultBean;
    }
}
